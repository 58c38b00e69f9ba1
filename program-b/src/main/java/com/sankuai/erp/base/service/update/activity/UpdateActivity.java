/*
 * Presents an app update prompt with a scrollable change log, and either starts the update or lets
 * the user cancel. The forceUpdate flag, injected with changeLog from the intent in onCreate,
 * drives the rest. When forced, cancel and back cannot dismiss the screen, and this activity
 * listens to AppUpdater to show percent progress. When not forced, the update starts with no
 * listener and the screen closes. Starting requires both storage permissions; without them the
 * code requests permissions instead. Enter acts as a click on the start button.
 */
package com.sankuai.erp.base.service.update.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.update.AppUpdater;
import com.sankuai.erp.component.router.annotation.InjectParam;
import com.sankuai.erp.component.router.annotation.Route;
import com.sankuai.erp.scangun.manager.ScanGunManager;
import com.sankuai.routeinjector.annotation.RouteInjectParam;

@Route("/retail/update")
public class UpdateActivity extends Activity implements AppUpdater.ProgressListener {

    /**
     * Request code given to requestPermissions so the permission result can be matched to this
     * request.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 273;
    /**
     * Patch hook read by every PatchProxy.isSupport call below; a reported patch replaces the
     * method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds its Java default until RouterFacade.injectParams runs in onCreate: null for changeLog
     * and false for forceUpdate.
     */
    @InjectParam
    @RouteInjectParam
    public String changeLog;
    @InjectParam
    @RouteInjectParam
    public boolean forceUpdate;

    private TextView mLogText;
    private TextView mUpdateProgressText;
    private TextView mStartUpdate;

    public UpdateActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b75cebfef7579c7fb6c331b7d58b9b8f", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b75cebfef7579c7fb6c331b7d58b9b8f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "078163fb6bdcf36be443c74498465b0c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "078163fb6bdcf36be443c74498465b0c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_update);
        // Injection must come before the reads below, because setText(changeLog) and the
        // forceUpdate check use the injected values.
        RouterFacade.injectParams(this);
        mLogText = (TextView) findViewById(R.id.tv_change_log);
        // Lets a change log longer than the view scroll inside it.
        mLogText.setMovementMethod(ScrollingMovementMethod.getInstance());
        mLogText.setText(changeLog);
        mUpdateProgressText = (TextView) findViewById(R.id.tv_update_progress);
        // The percentage starts at "0%" and onProgress overwrites it.
        mUpdateProgressText.setText(0 + "%");
        mStartUpdate = (TextView) findViewById(R.id.start_update);

        // A forced update hides the cancel option and its divider, leaving only the start button.
        if (forceUpdate) {
            findViewById(R.id.cancel_update).setVisibility(View.GONE);
            findViewById(R.id.update_option_divider).setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0222031de16fa74bf178a9c9c03222b1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0222031de16fa74bf178a9c9c03222b1", new Class[0], Void.TYPE);
        } else if (!forceUpdate) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "3979e39be0abd23aa16af6106c2f3481", 4611686018427387904L, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "3979e39be0abd23aa16af6106c2f3481", new Class[]{KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // The scan gun manager sees every key event first; events it consumes never reach onKeyUp,
        // so the Enter handling only gets the events it passes on.
        if (ScanGunManager.getInstance().onKeyEvent(event))
            return true;
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "2c134b23ee5629efa609d428ef942790", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, "2c134b23ee5629efa609d428ef942790", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // 66 is KeyEvent.KEYCODE_ENTER
        if (66 == keyCode) {
            onEnterKeyUp();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void onEnterKeyUp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fae051a63d7e6a7300e98df0860f33c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fae051a63d7e6a7300e98df0860f33c0", new Class[0], Void.TYPE);
        } else {
            // Enter runs the same click handling as tapping the start button.
            mStartUpdate.performClick();
        }
    }

    public void startUpdate(View updateView) {
        if (PatchProxy.isSupport(new Object[]{updateView}, this, changeQuickRedirect, false, "e755133aa85a94d297497c458eee32f1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{updateView}, this, changeQuickRedirect, false, "e755133aa85a94d297497c458eee32f1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        String[] writeExternalPermission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both storage permissions must already be granted; if either is missing, the code
        // requests permissions instead of starting.
        if (PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PackageManager.PERMISSION_GRANTED == PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // The label changes and the button is disabled, which blocks a second start;
            // onProgress enables it again once progress reaches 100.
            mStartUpdate.setText(R.string.service_update_updating);
            mStartUpdate.setEnabled(false);
            if (forceUpdate) {
                mLogText.setVisibility(View.GONE);
                mUpdateProgressText.setVisibility(View.VISIBLE);
                // Passing this registers the activity as the ProgressListener, so AppUpdater's
                // progress reaches onProgress.
                AppUpdater.getInstance().startUpdate(this);
            } else {
                // No listener is given, and the activity finishes at once, so no progress is shown
                // on this screen.
                AppUpdater.getInstance().startUpdate(null);
                finish();
            }
        } else {
            try {
                // The request also includes CAMERA. If requesting throws, a toast about the
                // missing SD permission is shown instead of the exception propagating.
                ActivityCompat.requestPermissions(this, writeExternalPermission, REQUEST_STORAGE_PERMISSION);
            } catch (Exception e) {
                UiUtils.showFormattedToastRes(R.string.service_update_no_sd_permission);
            }
        }
    }

    public void cancelUpdate(View cancelView) {
        if (PatchProxy.isSupport(new Object[]{cancelView}, this, changeQuickRedirect, false, "9bf39198aac451f2c7c6c6d64459edb9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cancelView}, this, changeQuickRedirect, false, "9bf39198aac451f2c7c6c6d64459edb9", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Non-forced cancel only closes this screen, while forced cancel exits the whole app
        // through AppUtils.exitApp.
        if (!forceUpdate) {
            finish();
        } else {
            AppUtils.exitApp();
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onProgress(int progress) {
        if (PatchProxy.isSupport(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "75317b57ac9857ccede2b99ef2e3d64f", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(progress)}, this, changeQuickRedirect, false, "75317b57ac9857ccede2b99ef2e3d64f", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // For example, progress 42 shows "42%". At 100 or above, the button is relabelled "install
        // now" and enabled again.
        mUpdateProgressText.setText(progress + "%");
        if (progress >= 100) {
            mStartUpdate.setText(R.string.service_update_install_now);
            mStartUpdate.setEnabled(true);
        }


    }

}
