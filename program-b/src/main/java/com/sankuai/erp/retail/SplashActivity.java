/*
 * Splash screen that holds the user until permissions, a secondary-display setup and a startup
 * check are all handled, then opens the main screen. onCreate asks for four runtime permissions
 * when any is missing, and otherwise goes straight to checkOtherPermission. That method runs once:
 * it checks the overlay permission, asking through a dialog and the system settings screen when
 * needed, whose answer returns in onActivityResult. Either overlay outcome calls initCheck, which
 * runs CheckManager behind a loading dialog. beforeFinishSplash navigates only after both the 2000
 * ms timer has fired and the check has succeeded.
 */
package com.sankuai.erp.retail;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.view.Display;
import android.widget.TextView;

import com.sankuai.erp.base.platform.easypermissions.RequestPermission;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.dialog.LoadingDialog;
import com.sankuai.erp.base.service.utils.ColdLauncherUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.vicedisplay.ViceDisplayManager;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.retail.business.check.CheckManager;
import com.sankuai.erp.retail.business.check.core.CheckListener;
import com.sankuai.erp.retail.business.check.core.CheckResult;
import com.sankuai.erp.retail.business.hardware.utils.EventReporter;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.time.TimeErrorDialogManager;
import com.sankuai.erp.retail.business.ui.dialog.BusinessDialog;
import com.sankuai.erp.retail.business.vicedisplay.PosViceDisplayService;
import com.sankuai.erp.retail.business.vicedisplay.ViceDisplayListener;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

@Route("/retail/business/SplashActivity")
public class SplashActivity extends RxAppCompatActivity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    /**
     * Minimum time in milliseconds the splash stays visible, posted once from onCreate.
     */
    private static final int SPLASH_TIME = 2000;
    private static final int PERMISSIONS_REQUEST_CODE = 0x0000C0DE;
    /**
     * Matched in onActivityResult to recognise the return from the overlay settings screen.
     */
    private static final int OVERLAY_PERMISSION_REQUEST_CODE = 0x0000C0DD;

    private LoadingDialog loadingDialog;

    /**
     * Created in initCheck and used in onResult to record and report the data-loading step.
     */
    private com.meituan.metrics.speedmeter.SpeedMeterTask mInitTask;
    /**
     * Kept so onActivityResult can report the overlay outcome to the listener built in
     * checkOtherPermission.
     */
    private ViceDisplayListener mPosPermissionListener;
    /**
     * Both overlay outcomes and the destroyed path in checkWindowPermission call initCheck, so
     * this flag keeps the check flow to a single run.
     */
    private boolean hasInitCheck = false;
    /**
     * checkOtherPermission is reached from onCreate, onResume and the permission callback, so this
     * flag lets only the first call proceed.
     */
    private boolean hasCheckOtherPermission = false;
    private boolean isFirstResume = true;
    private boolean isSplashFinished = false;
    private boolean isCheckSuccess = false;
    /**
     * Held in a field so onDestroy can remove this same instance from the UI thread queue.
     */
    private Runnable mBeforeFinishRunnable = () -> onSplashFinished();

    /**
     * Runs when the splash timer expires, and navigates only if the check has already succeeded.
     */
    void onSplashFinished() {
        isSplashFinished = true;
        beforeFinishSplash();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retail_activity_splash);
        // Kept off for the whole splash and turned back on only in jumpToMain.
        TimeErrorDialogManager.setEnabled(false);

        // checkSelfPermission returns true when a permission is missing, so this branch requests
        // them and the flow continues from onPermissionsResult.
        if (checkSelfPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
            }, PERMISSIONS_REQUEST_CODE);
        } else {
            checkOtherPermission();
        }
        // The timer starts at once, whatever the permission state, so waiting on dialogs counts
        // towards the minimum splash time.
        AppUtils.postToUiThreadDelayed(mBeforeFinishRunnable, SPLASH_TIME);
        ColdLauncherUtils.reportSplashCreate();

        TextView textView = (TextView) findViewById(R.id.tv_app_version);
        textView.setText(getString(R.string.retail_app_version, AppUtils.getCurrentVersionName()));
    }

    @Override
    public void onStart() {
        super.onStart();
        ColdLauncherUtils.reportSplashStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            ColdLauncherUtils.reportSplashResume();
            ColdLauncherUtils.reportColdStartEnd();
        }
        // On the first resume with permissions missing, the flow waits for the permission
        // callback. On later resumes, such as returning from a dialog or settings, the call goes
        // through, but it returns at once after the first call.
        if (!isFirstResume || !checkSelfPermission()) {
            checkOtherPermission();
        }
        isFirstResume = false;
    }

    private boolean checkSelfPermission() {
        // True if at least one of the four permissions is not granted.
        return PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PermissionChecker.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PermissionChecker.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * 权限回调处理
     */
    @RequestPermission(requestCode = PERMISSIONS_REQUEST_CODE)
    private void onPermissionsResult() {
        // The method takes no grant results, so the flow continues to the overlay check whether or
        // not the user granted anything.
        checkOtherPermission();
    }

    /**
     * 检查副屏权限
     */
    private void checkOtherPermission() {
        if (hasCheckOtherPermission) return;
        hasCheckOtherPermission = true;
        ViceDisplayListener listener = new ViceDisplayListener() {
            @Override
            public void onDisplayCleared() {
                // The secondary display is set up only when more than one display exists and
                // overlay permission is granted. Either way the startup check follows.
                if (hasViceDisplay()) {
                    ViceDisplayManager.getInstance().init(SplashActivity.this, PosViceDisplayService.class);
                    EventReporter.reportDefault("vice_screen");
                    PeripheralLogger.logViceScreen("beforeFinishSplash:Permission->OnGranted");
                }
                initCheck();
            }

            @Override
            public void onDisplayDismissed() {
                // Permission was refused, so on multi-display devices the user is told the
                // secondary screen is unavailable.
                if (hasViceDisplay()) {
                    UiUtils.showToast(getString(R.string.retail_vice_display_tips_can_not_used));
                    EventReporter.reportAlternate("vice_screen");
                    PeripheralLogger.logViceScreen("beforeFinishSplash:Permission->OnDenied");
                }
                initCheck();
            }
        };
        checkWindowPermission(listener);
    }

    /**
     * 权限检查完毕，开启初始化检查流程
     */
    private void initCheck() {
        // No check is started for an activity that is finishing, and none runs twice.
        if (isFinishing()) return;
        if (hasInitCheck) return;
        hasInitCheck = true;
        // Reset so navigation waits for this run's result.
        isCheckSuccess = false;
        // 1.初始化
        mInitTask = com.meituan.metrics.speedmeter.SpeedMeterTask.createCustomSpeedMeterTask("get_data_start");
        CheckManager checkManager = CheckManager.getInstance();
        checkManager.runChecks();
        checkManager.addCheck(new CheckListener() {
            @Override
            public void onProgress(int step, String message) {
                // Callbacks can arrive after the activity began finishing, and must not touch its
                // UI then.
                if (isFinishing()) return;
                if (loadingDialog != null) {
                    loadingDialog.setMessage(message);
                }
            }

            @Override
            public void onResult(CheckResult result) {
                if (isFinishing()) return;
                mInitTask.recordStep("get_data_done").report();
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                // Both success results only set the flag and defer to beforeFinishSplash.
                // FAILED_INTERRUPT closes just the splash, and FAILED waits 500 ms before
                // finishing and exiting the whole app.
                if ((result == CheckResult.SUCCESS || result == CheckResult.SUCCESS_INTERRUPT)) {
                    isCheckSuccess = true;
                    beforeFinishSplash();
                } else if (result == CheckResult.FAILED_INTERRUPT) {
                    finish();
                } else if (result == CheckResult.FAILED) {
                    Runnable runnable = () -> finishApp();
                    AppUtils.postToUiThreadDelayed(runnable, 500L);
                }
            }

            private void finishApp() {
                finish();
                AppUtils.exitApp();
            }
        });
        checkManager.stop();
        // The dialog is created after the listener is attached, which is why onProgress and
        // onResult test it for null.
        loadingDialog = new LoadingDialog(this);
        DialogUtils.registerDialog(this, loadingDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the runnable stops the timer from calling onSplashFinished on a destroyed
        // activity.
        CheckManager.reset();
        AppUtils.removeFromUiThread(mBeforeFinishRunnable);
    }

    private void beforeFinishSplash() {
        // Whichever of timer and check completes second navigates. If the check succeeds at 800
        // ms, it returns here, and the timer at 2000 ms jumps. If the check takes 3000 ms, the
        // timer returns at 2000 ms, and the check's success jumps.
        if (!isSplashFinished || !isCheckSuccess) {
            return;
        }
        jumpToMain();
    }

    private void jumpToMain() {
        RouterFacade.buildRouter("/retail/business/MainActivity", this).go(this);
        // Finishing after launching removes the splash from the back stack.
        finish();
        LogUtils.reportTokenInfo();
        TimeErrorDialogManager.setEnabled(true);
    }

    private boolean hasWindowPermission() {
        // Below Android M, overlay permission needs no runtime grant, so it counts as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(getApplicationContext());
    }

    private void checkWindowPermission(ViceDisplayListener posPermissionListener) {
        mPosPermissionListener = posPermissionListener;
        // Without prompting, this goes to initCheck, which itself returns when the activity is
        // finishing.
        if (isDestroyed() || isFinishing()) {
            Logger.logDebug("SplashActivity", "SplashActivity is Destroyed, jumpToMain");
            PeripheralLogger.logViceScreen("checkWindowPermission:isDestroyed or isFinishing");
            initCheck();
            return;
        }

        String title = AppUtils.getString(R.string.retail_vice_display_permission_apply);
        String description = AppUtils.getString(R.string.retail_window_permission_description);

        if (hasWindowPermission()) {
            mPosPermissionListener.onDisplayCleared();
        } else {
            // The dialog cannot be dismissed by touch or back, so confirming is the only way on,
            // and the outcome returns through onActivityResult.
            BusinessDialog.create(2)
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setTitle(title)
                    .setContent(description)
                    .setConfirmText(getString(R.string.retail_open))
                    .setConfirmListener((dialog, which) -> onOverlayPermissionConfirmed(dialog, which))
                    .build(SplashActivity.this);
        }
    }

    public void onOverlayPermissionConfirmed(DialogInterface dialog, int which) {
        // Below M this dialog is never shown, because hasWindowPermission is already true there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), OVERLAY_PERMISSION_REQUEST_CODE);
        }
        dialog.dismiss();
    }

    private boolean hasSystemAlertWindowPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    /**
     * 判断是否存在副屏
     *
     * @return true - 显示器多于一个，存在副屏
     * false - 不存在副屏
     */
    private boolean hasViceDisplay() {
        boolean hasViceDisplay = false;
        DisplayManager mDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        if (mDisplayManager != null) {
            Display[] displays = mDisplayManager.getDisplays();
            // Any display beyond the first counts as a secondary screen.
            if (displays != null && displays.length > 1) {
                hasViceDisplay = true;
            }
        }

        PeripheralLogger.logViceScreen("hasViceDisplay:" + hasViceDisplay);
        return hasViceDisplay;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Rather than reading resultCode, this re-reads the permission after the settings screen
        // returns, to decide which listener callback to call.
        if (requestCode == OVERLAY_PERMISSION_REQUEST_CODE && mPosPermissionListener != null) {
            if (hasSystemAlertWindowPermission()) {
                mPosPermissionListener.onDisplayCleared();
            } else {
                mPosPermissionListener.onDisplayDismissed();
            }
        }
    }
}
