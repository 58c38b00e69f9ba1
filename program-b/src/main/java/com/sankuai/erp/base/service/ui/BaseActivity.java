/*
 * Base screen that builds a wrapper view (title bar, content/empty/error/loading state pages,
 * progress dialog) during onCreate and routes keyboard and permission events to overridable hooks.
 * Subclasses call setContentView after super.onCreate, and their layout is placed inside the
 * wrapper; calling it earlier throws. Key events go first to the scan gun manager, then to the
 * Ctrl-key handler. Releases of Enter and F1–F12 share one 800 ms debounce and go to empty hook
 * methods. Query parameters of the launching URI are copied into intent extras, and page-load
 * timing is reported at create, start and resume.
 */
package com.sankuai.erp.base.service.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.sankuai.erp.base.platform.R;
import com.sankuai.erp.base.platform.easypermissions.AppSettingsDialog;
import com.sankuai.erp.base.platform.easypermissions.EasyPermissions;
import com.sankuai.erp.base.platform.repository.BaseRepository;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.keyboard.CtrlKeyHandler;
import com.sankuai.erp.base.service.ui.widget.CommonStateView;
import com.sankuai.erp.base.service.ui.widget.titlebar.MTTitleBar;
import com.sankuai.erp.base.service.utils.SpeedMeterHelper;
import com.sankuai.erp.scangun.manager.ScanGunManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Set;

public class BaseActivity extends RxAppCompatActivity implements EasyPermissions.PermissionCallbacks, CtrlKeyHandler.CtrlKeyListener {
    /**
     * Created in initBaseLayout during onCreate; until then it is null, so the setContentView
     * overrides throw and the delegating getters and state methods would fail with a
     * NullPointerException.
     */
    private BaseContentView mBaseContentView;
    private CtrlKeyHandler ctrlKeyEventProcessor;

    /**
     * Shared by Enter and all F-keys, so a press of one key also blocks the others for the window;
     * 0 means nothing accepted yet, so the first press always passes.
     */
    private long mLastClickTime = 0;
    /**
     * Debounce window in milliseconds checked by dealTimeShake.
     */
    public static final int THROTTLE_FIRST_TIME = 800;

    public SpeedMeterHelper mActivityPageLoad;

    public BaseActivity() {
        super();
        // Both helpers are built in the constructor, so they already exist when onCreate and the
        // first key event arrive.
        ctrlKeyEventProcessor = new CtrlKeyHandler(this);
        mActivityPageLoad = new SpeedMeterHelper(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Reported before super.onCreate so the measurement includes the framework's own create
        // work.
        mActivityPageLoad.reportCreate();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so a subclass calling setContentView after its super.onCreate
        // finds the wrapper ready, and URI extras are already in the intent.
        initBaseLayout();
        parseUriData();
    }

    @Override
    public void onStart() {
        super.onStart();
        mActivityPageLoad.reportStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivityPageLoad.reportResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the wrapper and removes every EventBus subscription keyed on this activity, so
        // none outlive the screen.
        mBaseContentView.release();
        EventBus.unregisterAll(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // When the scan gun consumes an event, neither the Ctrl handler nor normal dispatch
        // (including onKeyUp below) sees it.
        if (ScanGunManager.getInstance().onKeyEvent(event)) {
            // 扫码枪已消费该按键事件
            return true;
        }
        // The handler's result is ignored, so every event not taken by the scan gun continues to
        // the framework dispatch.
        ctrlKeyEventProcessor.handleKeyEvent(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * Ctrl+其他任意键
     */
    @Override
    public void onCtrlKeyDown(int keyCode) {
        Logger.logDebug("KeyBoard", "onCtrlKeyDown: " + keyCode);
        // Ctrl with either Shift opens the system input method picker; any other key is only
        // logged.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT: {
                showInputMethodPicker();
            }
            break;
            default: {
            }
        }
    }

    /**
     * 网络请求错误异常处理工具
     */
    public BaseRepository getNetworkRequestUIHandler() {
        // Returns a new empty BaseRepository on each call; subclasses override it to supply their
        // own error handling.
        return new BaseRepository() {
        };
    }

    private void showInputMethodPicker() {
        // Any exception from fetching the service or showing the picker is swallowed, so the
        // shortcut cannot crash the screen.
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.showInputMethodPicker();
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A debounced Enter or F-key release returns true, so it is consumed and not passed to
        // super either.
        if (dealTimeShake(keyCode)) {
            return true;
        }
        // Each handled key calls its hook and then reports the event as consumed; any other key
        // goes to the framework.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER: {
                onEnterKeyUp();
            }
            break;
            case KeyEvent.KEYCODE_F1: {
                onKeyF1Up();
            }
            break;
            case KeyEvent.KEYCODE_F2: {
                onKeyF2Up();
            }
            break;
            case KeyEvent.KEYCODE_F3: {
                onKeyF3Up();
            }
            break;
            case KeyEvent.KEYCODE_F4: {
                onKeyF4Up();
            }
            break;
            case KeyEvent.KEYCODE_F5: {
                onKeyF5Up();
            }
            break;
            case KeyEvent.KEYCODE_F6: {
                onKeyF6Up();
            }
            break;
            case KeyEvent.KEYCODE_F7: {
                onKeyF7Up();
            }
            break;
            case KeyEvent.KEYCODE_F8: {
                onKeyF8Up();
            }
            break;
            case KeyEvent.KEYCODE_F9: {
                onKeyF9Up();
            }
            break;
            case KeyEvent.KEYCODE_F10: {
                onKeyF10Up();
            }
            break;
            case KeyEvent.KEYCODE_F11: {
                onKeyF11Up();
            }
            break;
            case KeyEvent.KEYCODE_F12: {
                onKeyF12Up();
            }
            break;
            default: {
                return super.onKeyUp(keyCode, event);
            }
        }
        return true;
    }

    public void onEnterKeyUp() {
    }

    public void onKeyF1Up() {
    }

    public void onKeyF2Up() {
    }

    public void onKeyF3Up() {
    }

    public void onKeyF4Up() {
    }

    public void onKeyF5Up() {
    }

    public void onKeyF6Up() {
    }

    public void onKeyF7Up() {
    }

    public void onKeyF8Up() {
    }

    public void onKeyF9Up() {
    }

    public void onKeyF10Up() {
    }

    public void onKeyF11Up() {
    }

    public void onKeyF12Up() {
    }

    private boolean dealTimeShake(int keyCode) {
        // Relies on F1 to F12 being consecutive KeyEvent codes. Example: F1 at 1000 ms is
        // accepted, F2 at 1500 ms is dropped (500 < 800) and does not update the timestamp, so F3
        // at 1900 ms is accepted (900 ≥ 800).
        if (keyCode == KeyEvent.KEYCODE_ENTER || (keyCode <= KeyEvent.KEYCODE_F12 && keyCode >= KeyEvent.KEYCODE_F1)) {
            long currentTime = System.currentTimeMillis();
            // A negative difference (clock set back) fails the second test, so the key is accepted
            // and the timestamp resets.
            if (currentTime - mLastClickTime < THROTTLE_FIRST_TIME && currentTime - mLastClickTime >= 0) {
                Logger.logVerbose("触发防抖保护，不响应快捷键");
                return true;
            }
            mLastClickTime = currentTime;
            Logger.logVerbose("响应快捷键,mLastClickTime:" + mLastClickTime + " currentTime：" + currentTime);
        }
        return false;
    }

    /**
     * Copies each query parameter into the intent as a String extra, e.g. ?id=5&name=a adds
     * "id"→"5" and "name"→"a", overwriting existing extras with the same key; for a repeated key
     * only the first value is kept.
     */
    private void parseUriData() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        Set<String> keySet = uri.getQueryParameterNames();
        if (keySet == null || keySet.isEmpty()) {
            return;
        }
        for (String key : keySet) {
            getIntent().putExtra(key, uri.getQueryParameter(key));
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes only to the wrapper's title bar; the framework setTitle is not called.
        mBaseContentView.setTitle(title);
    }

    public ViewGroup getContentView() {
        return mBaseContentView;
    }

    /**
     * Called once from initBaseLayout during onCreate, so an override cannot depend on fields the
     * subclass sets later in its own onCreate.
     */
    public StatePageConfig getBaseContentParams() {
        return new StatePageConfig();
    }

    private void initBaseLayout() {
        StatePageConfig params = getBaseContentParams();
        // With no configured title the activity's own title is used, such as its manifest label.
        if (params.title == null) {
            params.title = getTitle();
        }
        mBaseContentView = new BaseContentView(this, params);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Calls the framework version directly, because this class's overrides would place the
        // wrapper inside itself.
        super.setContentView(mBaseContentView, layoutParams);
        mBaseContentView.setTitleBarDelegate(new MTTitleBar.TitleBarListener() {
            @Override
            public void onLeftClick() {
                // The left title bar button behaves like the back key.
                onBackPressed();
            }

            @Override
            public void onTitleClick() {
                BaseActivity.this.onClickTitle();
            }

            @Override
            public void onRightClick() {
                BaseActivity.this.onClickMenuItem1();
            }

            @Override
            public void onRightSecondaryClick() {
                BaseActivity.this.onClickMenuItem2();
            }
        });

        mBaseContentView.setEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEmptyAction();
            }
        });
        mBaseContentView.setErrorAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickErrorAction();
            }
        });
    }

    /**
     * 点击标题栏标题区域
     */
    public void onClickTitle() {
    }

    /**
     * 点击标题栏右侧主操作项
     */
    public void onClickMenuItem1() {
    }

    /**
     * 点击标题栏右侧次操作项
     */
    public void onClickMenuItem2() {
    }

    /**
     * 点击空页面中的操作按钮
     */
    public void onClickEmptyAction() {
    }

    /**
     * 点击错误页面中的操作按钮
     */
    public void onClickErrorAction() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Requires onCreate to have run; the layout is inflated inside the wrapper, not as the
        // window content.
        if (mBaseContentView == null) {
            throw new RuntimeException("Base Layout is not initialized.");
        }
        mBaseContentView.setContentView(layoutResID);
    }

    /**
     * Like setContentView, this only works after onCreate has built the wrapper.
     */
    public void addCoverView(int layoutResID){
        if (mBaseContentView == null) {
            throw new RuntimeException("Base Layout is not initialized.");
        }
        mBaseContentView.addCoverView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        // Null layout params become match_parent in both directions in the two-argument overload.
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mBaseContentView == null) {
            throw new RuntimeException("Base Layout is not initialized.");
        }
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mBaseContentView.setContentView(view, params);
    }

    /**
     * 启动某Activity
     *
     * @param cls 具类
     */
    public void startActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    public MTTitleBar getTitleBar() {
        return mBaseContentView.getTitleBar();
    }

    public CommonStateView getStateView() {
        return mBaseContentView.getStateView();
    }

    public final boolean isTitleBarVisible() {
        return mBaseContentView.isTitleBarVisible();
    }

    public int getState() {
        return mBaseContentView.getState();
    }

    public void setTitleBarVisibility(boolean visible) {
        mBaseContentView.setTitleBarVisibility(visible);
    }

    public void setState(int state) {
        mBaseContentView.setState(state);
    }

    public void setStateViewContainer(ViewGroup contentContainer) {
        mBaseContentView.setStateViewContainer(contentContainer);
    }

    public void showContent() {
        mBaseContentView.showContent();
    }

    public void showEmpty() {
        mBaseContentView.showEmpty();
    }

    public void showError() {
        mBaseContentView.showError();
    }

    public void showLoading() {
        mBaseContentView.showLoading();
    }

    public void shortToast(int resId, Object... formatArgs) {
        UiUtils.showFormattedToast(resId, formatArgs);
    }

    public void shortToast(CharSequence text) {
        UiUtils.showToast(text);
    }

    public void longToast(int resId, Object... formatArgs) {
        UiUtils.showFormattedToastRes(resId, formatArgs);
    }

    public void longToast(CharSequence text) {
        UiUtils.showToastLong(text);
    }

    public void showProgressDialog(String message) {
        mBaseContentView.showProgressDialog(message);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        mBaseContentView.showProgressDialog(message, cancelable);
    }

    public void showProgressDialog(int messageId, boolean cancelable) {
        // Resolves the string resource here, so the wrapper only receives text.
        mBaseContentView.showProgressDialog(getString(messageId), cancelable);
    }

    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener listener) {
        mBaseContentView.showProgressDialog(message, cancelable, listener);
    }

    public void dismissProgressDialog() {
        mBaseContentView.dismissProgressDialog();
    }

    public boolean hasPermissions(String... permissions) {
        return EasyPermissions.hasPermissions(this, permissions);
    }

    /**
     * 在需要权限时调用
     *
     * @param rationale   权限描述
     * @param requestCode 请求码，对应回调参数
     * @param positiveId  肯定操作按钮文本ID
     * @param negativeId  否定操作按钮文本ID
     * @param perms       To request a permission
     */
    public void requestPermissions(String rationale, int requestCode, int positiveId, int negativeId, String... perms) {
        EasyPermissions.requestPermissions(this, rationale, requestCode, positiveId, negativeId, perms);
    }

    /**
     * 在需要权限时调用
     * @param rationale   权限描述
     * @param requestCode 请求码，对应回调参数
     * @param perms       To request a permission
     */
    public void requestPermissions(String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so EasyPermissions can call back onPermissionsGranted or onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // The settings dialog appears only when at least one permission is permanently denied;
        // otherwise a denial is silent unless a subclass overrides this.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showPermissionDeniedDialog();
        }
    }

    public void showPermissionDeniedDialog() {
        // Builds the dialog from platform string resources, with one button leading to app
        // settings and one postponing.
        new AppSettingsDialog.Builder(this)
                .setNegativeButton(R.string.platform_permission_do_open_later)
                .setPositiveButton(R.string.platform_permission_to_open)
                .setRationale(R.string.platform_permission_closed_rational)
                .setTitle(R.string.platform_permission_closed_title)
                .build()
                .show();
    }

}
