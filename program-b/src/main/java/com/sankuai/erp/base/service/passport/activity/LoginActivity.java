/*
 * Runs the login screen. Before the layout is inflated, it installs a layout factory that swaps
 * the password field's view for HideContentEditText. It then sets LoginUiHandler as the passport
 * marker, so the passport layer can hand it the edit texts and the login button. A broadcast
 * receiver waits for the login-success or account-bound actions and restarts the task at the
 * splash route. Hardware Enter keys are caught in dispatchKeyEvent and turned into
 * LoginUiHandler.performLogin, and more than seven taps on the title open developer mode. Every
 * method first asks PatchProxy whether a replacement is registered on changeQuickRedirect; if so,
 * it dispatches there and returns without running its own body.
 */
package com.sankuai.erp.base.service.passport.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.LayoutInflaterCompat;
import android.support.v4.view.LayoutInflaterFactory;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.DialogUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.init.EPassportLifecycleInit;
import com.sankuai.erp.base.service.keyboard.CtrlKeyHandler;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.base.impl.epassport.ui.PassportUiCallback;
import com.sankuai.erp.base.service.passport.dialog.AdminAppDownloadGuide;
import com.sankuai.erp.base.service.passport.fragment.LoginFragment;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.BaseActivity;
import com.sankuai.erp.base.service.ui.StatePageConfig;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;
import com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper;
import com.sankuai.erp.base.service.ui.keyboard.MyKeyboardView;
import com.sankuai.erp.base.service.update.AppUpdater;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;

public class LoginActivity extends BaseActivity {
    /**
     * Checked by PatchProxy.isSupport at the top of every outer-class method; when a match is
     * reported, PatchProxy.accessDispatch runs instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LoginActivity";
    public LoginFragment mLoginFragment;
    /**
     * Created in onCreate and read by forgetPassword and onBackPressed.
     */
    public ForgetPasswordDialog mDialog;
    // 多次点击触发开发者模式
    private int clickCount;
    /**
     * Built once in initLoadingDialog, then only shown or dismissed through showLoginCheckLoading.
     */
    private ProgressDialog loadingDialog;
    /**
     * Set as the passport marker between onCreate and onDestroy; dispatchKeyEvent calls
     * performLogin on it for every Enter release.
     */
    private LoginUiHandler mUiHandler;
    /**
     * Created on the first non-empty bindEditTexts call and reused afterwards, so later calls add
     * fields to the same helper.
     */
    private CustomKeyboardHelper mKeyboardUtil;
    /**
     * Looked up in onCreate and handed to CustomKeyboardHelper when the helper is first built.
     */
    private MyKeyboardView myKeyboardView;

    /**
     * The same listener instance is attached to every field passed to bindEditTexts.
     */
    private View.OnKeyListener onKeyListener;

    /**
     * onKey returns this handler's result for each key event it receives.
     */
    private CtrlKeyHandler processor;

    /**
     * The key handler, receiver and key listener are built here, so they already exist when
     * onCreate registers the receiver and bindEditTexts attaches the listener.
     */
    public LoginActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b8880d3116515ffa916496d17e33d855", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b8880d3116515ffa916496d17e33d855", new Class[0], Void.TYPE);
            return;
        }
        processor = new CtrlKeyHandler(this);
        // Fires for either action registered in onCreate.
        mReceiver = new BroadcastReceiver() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, "e2857b1b4d66b3402f6f8eb50fa3f77f", 4611686018427387904L, new Class[]{Context.class, Intent.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, false, "e2857b1b4d66b3402f6f8eb50fa3f77f", new Class[]{Context.class, Intent.class}, Void.TYPE);
                    return;
                }
                // NEW_TASK combined with CLEAR_TASK starts the splash route in a fresh task and
                // clears the current one; skipInterceptors bypasses the router's interceptor chain
                // for this jump.
                RouterFacade.buildRouter("/retail/business/SplashActivity", context)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .skipInterceptors()
                        .go(context);
                // Finishes this screen explicitly as well, after the splash route has been
                // started.
                LoginActivity.this.finish();
            }
        };
        onKeyListener = new LoginKeyListener(this);
    }

    /**
     * Has no initializer, so the value assigned in the constructor stands even though the field is
     * declared below it; registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver;

    /**
     * Logs the key code, then returns CtrlKeyHandler's verdict, so the caller sees the event as
     * consumed only when that handler claims it.
     */
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "52525e4123b0fac9616f9ce4d3a31a12", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v, new Integer(keyCode), event}, this, changeQuickRedirect, false, "52525e4123b0fac9616f9ce4d3a31a12", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        Logger.logDebug(TAG, "onKey: " + keyCode);
        return processor.handleKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "eea2cc815f6da14c1ceee8f1117f7ac0", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "eea2cc815f6da14c1ceee8f1117f7ac0", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        // 密码输入框替换为 HideContentEditText
        hookCreateView();
        // The factory is installed before super.onCreate because a LayoutInflater accepts only one
        // factory; installing it afterwards could fail if the superclass sets its own first.
        super.onCreate(savedInstanceState);

        // Cleared first, so no earlier handler is registered while the layout and its login
        // fragment inflate; it is set to mUiHandler only after the views exist.
        PassportManager.setPassportMarker(null);

        setContentView(R.layout.service_activity_login);

        // The login screen offers no left title-bar action.
        getTitleBar().hideLeft();

        // Only these two actions reach mReceiver; both lead to the splash route.
        IntentFilter filter = new IntentFilter();
        filter.addAction("passport.action.account.bound");
        filter.addAction("passport.action.login.success");
        AppUtils.registerReceiver2(mReceiver, filter);

        // The fragment is declared in the layout, so it exists once setContentView returns.
        mLoginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.login_fragment);
        mDialog = new ForgetPasswordDialog(this);
        myKeyboardView = findViewById(R.id.keyboard_view);

        // Lazily created; if onCreate runs again on the same instance, the existing handler and
        // its login button are kept.
        if (mUiHandler == null) mUiHandler = new LoginUiHandler();

        // The title tap counter for developer mode is attached only when the platform name matches
        // the package tag; otherwise title taps do nothing here.
        if (TextUtils.equals(DeviceInfo.platformName, DeviceInfo.packageTag)) {
            findViewById(R.id.login_title).setOnClickListener(new LoginClickListener(this));
        }
        PassportManager.setPassportMarker(mUiHandler);

        // Asks the updater for its daily check on every creation of this screen.
        AppUpdater.getInstance().checkDaily();

        // Built before the login-check subscription that follows, because that subscription can
        // ask for the dialog to be shown.
        initLoadingDialog();

        /**
         * 监听登录检查结果
         */

        EventBus.register(this, "LOGIN_CHECK_EVENT", Boolean.class).subscribe(EventBus.subscribe(new LoginResultAction(this), ErrorAction.instance));
    }

    /**
     * 标题的点击回调
     *
     * @param v
     */
    public final void onTitleClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "cef13460b1c5da9b242431dd3632448f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "cef13460b1c5da9b242431dd3632448f", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Pre-increment, so the eighth tap gives 8 > 7: it turns on debug mode, opens the
        // developer route and resets the count to zero. Taps one to seven only raise the count.
        if (++clickCount > 7) {
            shortToast("您已处于开发者模式");
            // Debug mode is only ever switched on here, never off.
            if (!DebugSettings.isDebug()) DebugSettings.setDebug(true);
            RouterFacade.buildRouter("/retail/developer/DeveloperActivity", this).go(this);
            clickCount = 0;
        }
        // Every tap that leaves a non-zero count schedules a LoginRunnable on the UI thread 3000
        // ms later; the tap that opens developer mode resets the count and schedules nothing.
        if (clickCount != 0) {
            AppUtils.postToUiThreadDelayed(new LoginRunnable(this), 3000L);
        }
    }

    /**
     * 重置点击的计数器
     */
    public final void resetClickCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32a13a0c976f63986541acf5dc6ae551", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32a13a0c976f63986541acf5dc6ae551", new Class[0], Void.TYPE);
            return;
        }
        // After this, the next title tap counts as the first again.
        clickCount = 0;
    }

    private void initLoadingDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1c8f8ceb69cd3054db9a3a3c1963d1a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1c8f8ceb69cd3054db9a3a3c1963d1a6", new Class[0], Void.TYPE);
            return;
        }
        // Indeterminate spinner with a fixed loading message; it carries no progress value.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setIndeterminate(true);
        // getWindow can return null, so gravity is set only when a window exists.
        if (null != loadingDialog.getWindow()) {
            loadingDialog.getWindow().setGravity(Gravity.CENTER);
        }
        // The back key can cancel it, but a touch outside cannot.
        loadingDialog.setCancelable(true);
        //不允许临摸
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setMessage(AppUtils.getString2(R.string.service_login_loading));
    }

    private void showLoginCheckLoading(boolean state) {
        if (PatchProxy.isSupport(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9993c6f04060cec4844f95c769efb428", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(state ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "9993c6f04060cec4844f95c769efb428", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // true goes through DialogUtils.showDialogIfActive rather than calling show directly;
        // false dismisses, guarding against loadingDialog being null if initLoadingDialog has not
        // run.
        if (state) {
            DialogUtils.showDialogIfActive(this, loadingDialog);
        } else {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }

        }
    }

    private void hookCreateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0505049d0572754f25c49417b2c038c0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0505049d0572754f25c49417b2c038c0", new Class[0], Void.TYPE);
            return;
        }
        // The factory applies only to this activity's LayoutInflater, so it affects views inflated
        // through it, such as the content view.
        LayoutInflaterCompat.setFactory(LayoutInflater.from(this), new LayoutInflaterFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                if (PatchProxy.isSupport(new Object[]{parent, name, context, attrs}, this, changeQuickRedirect, false, "0bda8efd8a07e0009805f1ab7db778f6", 4611686018427387904L, new Class[]{View.class, String.class, Context.class, AttributeSet.class}, View.class)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{parent, name, context, attrs}, this, changeQuickRedirect, false, "0bda8efd8a07e0009805f1ab7db778f6", new Class[]{View.class, String.class, Context.class, AttributeSet.class}, View.class);
                }
                // A second check against the activity's own redirect, so a replacement registered
                // on either the factory or the activity takes over view creation.
                if (PatchProxy.isSupport(new Object[]{parent, name, context, attrs}, LoginActivity.this, LoginActivity.changeQuickRedirect, false, "d753f65e49ff6b2d96c98725538d2ead", 4611686018427387904L, new Class[]{View.class, String.class, Context.class, AttributeSet.class}, View.class)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{parent, name, context, attrs}, LoginActivity.this, LoginActivity.changeQuickRedirect, false, "d753f65e49ff6b2d96c98725538d2ead", new Class[]{View.class, String.class, Context.class, AttributeSet.class}, View.class);
                }
                // Only android:id is read, so the swap is decided by resource id, not by the tag
                // name in the layout.
                int[] SYSTEM_ATTRS = {android.R.attr.id};
                int id = -1;
                try {
                    TypedArray array = context.obtainStyledAttributes(attrs, SYSTEM_ATTRS);
                    // -1 is the fallback when the element has no id; it never equals
                    // biz_tv_password, so such views fall through to the delegate.
                    id = array.getResourceId(0, -1);
                    array.recycle();
                    // Whatever widget class the layout declares for biz_tv_password, it is built
                    // as HideContentEditText with the same attributes.
                    if (id == R.id.biz_tv_password) {
                        return new HideContentEditText(context, attrs);
                    }
                } catch (Exception e) {
                    // 读取属性失败时使用默认的 View
                }
                // All other views, and any view whose attributes could not be read, are created by
                // the activity's delegate as usual.
                return getDelegate().createView(parent, name, context, attrs);
            }
        });
    }

    /**
     * Runs on every resume, before super.onResume, so the passport component is reinstalled with
     * the account login type each time the screen returns.
     */
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f15e545882e9eb81e28bba97f5ab84f4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f15e545882e9eb81e28bba97f5ab84f4", new Class[0], Void.TYPE);
            return;
        }
        LogUtils.logWarn("LoginActivity", "因为某些原因进入了登录页");
        EPassportLifecycleInit.installEPassport(EPassportTheme.LoginType.ACCOUNT);
        // The default channel and page name are both keyed by this page's info key, so the click
        // reports below are attributed to this page.
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
        Statistics.resetPageName(AppUtil.generatePageInfoKey(this), "c_1mq68j3c");
        super.onResume();
    }

    /**
     * Hands registration to PassportManager, then reports the click.
     */
    public void register(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7a7ed7f8e0765bc4d82adb0165c6d871", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7a7ed7f8e0765bc4d82adb0165c6d871", new Class[]{View.class}, Void.TYPE);
            return;
        }
        PassportManager.register(this);
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_4ts73n4p", null, "c_1mq68j3c");
    }

    /**
     * Reports the click, then shows the dialog created in onCreate.
     */
    public void forgetPassword(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "af23b8231b4884b5f5c2774349061b5d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "af23b8231b4884b5f5c2774349061b5d", new Class[]{View.class}, Void.TYPE);
            return;
        }
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_j1auz0f9", null, "c_1mq68j3c");
        mDialog.show();
    }

    /**
     * A new guide fragment is shown under the tag "guide" on each call.
     */
    public void showTip(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "49177da854faaf1923c3433f79e3e8b4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "49177da854faaf1923c3433f79e3e8b4", new Class[]{View.class}, Void.TYPE);
            return;
        }
        AdminAppDownloadGuide guide = new AdminAppDownloadGuide();
        guide.show(getSupportFragmentManager(), "guide");
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "897a4d8bf225d32045785abb869e2651", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "897a4d8bf225d32045785abb869e2651", new Class[0], Void.TYPE);
            return;
        }
        // Back first closes the forget-password dialog if it is open; only when it is closed does
        // back reach the superclass.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f4c8b423058bf0ec432e4a023f247ab", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5f4c8b423058bf0ec432e4a023f247ab", new Class[0], Void.TYPE);
            return;
        }
        // Unregistering the receiver stops a later login broadcast from finishing a destroyed
        // screen; clearing the marker drops the reference to this activity's handler.
        super.onDestroy();
        AppUtils.unregisterReceiver2(mReceiver);
        PassportManager.setPassportMarker(null);
    }

    @Override
    public StatePageConfig getBaseContentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6d61a9b3821246484183642b0f790e7d", 4611686018427387904L, new Class[0], StatePageConfig.class)) {
            return (StatePageConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6d61a9b3821246484183642b0f790e7d", new Class[0], StatePageConfig.class);
        }
        // Takes the base class's state-page config and disables it for this screen.
        return super.getBaseContentParams().setEnabled(false);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "5d3fce9acd8f05c0e37011dea6c957d2", 4611686018427387904L, new Class[]{KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "5d3fce9acd8f05c0e37011dea6c957d2", new Class[]{KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        // Enter and numpad Enter are consumed on both press and release, so views never receive
        // them. Login runs only on ACTION_UP, so one press triggers one login; all other keys go
        // to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                Logger.logDebug(TAG, "dispatchKeyEvent: KEYCODE_ENTER");
                mUiHandler.performLogin();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Public entry to showLoginCheckLoading: true shows the loading dialog, false dismisses it.
     */
    public final void onLoginCheckLoading(boolean state) {
        showLoginCheckLoading(state);
    }

    /**
     * 忘记密码弹框
     */

    class ForgetPasswordDialog extends KeyAwareDialog {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * super(context) has to come first in a Java constructor, so the dialog is already built
         * before the PatchProxy check.
         */
        public ForgetPasswordDialog(Context context) {
            super(context);
            if (PatchProxy.isSupport(new Object[]{LoginActivity.this, context}, this, changeQuickRedirect, false, "11281a5ccb6bd5cbe7b6d4cad3782b3a", 6917529027641081856L, new Class[]{LoginActivity.class, Context.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LoginActivity.this, context}, this, changeQuickRedirect, false, "11281a5ccb6bd5cbe7b6d4cad3782b3a", new Class[]{LoginActivity.class, Context.class}, Void.TYPE);
                return;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "062ea38b22a12f6ad72a838b9bc89fe9", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "062ea38b22a12f6ad72a838b9bc89fe9", new Class[]{Bundle.class}, Void.TYPE);
                return;
            }
            // Each of the three buttons routes to one of the handler methods below through its own
            // listener class.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.service_dialog_forget_password);
            this.findViewById(R.id.forget_account).setOnClickListener(new ForgetAccountClickListener(this));
            this.findViewById(R.id.forget_password).setOnClickListener(new ForgetPasswordClickListener(this));
            this.findViewById(R.id.cancel).setOnClickListener(new DialogCancelClickListener(this));
        }

        public final void onForgetAccountClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7783fdd4e9d48f92d2b9967c331df8be", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7783fdd4e9d48f92d2b9967c331df8be", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Restarts the login flow through PassportManager, closes the dialog, then reports the
            // click.
            PassportManager.startLogin(LoginActivity.this);
            this.dismiss();
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_eco_viys2ppt_mc", null, "c_1mq68j3c");
        }

        public final void onForgetPasswordClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "4d4411dcae6a553e75fbe19eac161e31", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "4d4411dcae6a553e75fbe19eac161e31", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Reports first, then opens the password recovery flow and closes the dialog.
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_eco_bod5nw97_mc", null, "c_1mq68j3c");
            PassportManager.forgetPassword(LoginActivity.this);
            this.dismiss();
        }

        public final void onCancelClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "dff75666f26b4f24ab20e033ffbcab9f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "dff75666f26b4f24ab20e033ffbcab9f", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Reports the click and closes the dialog without starting any flow.
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_eco_vpq8glz4_mc", null, "c_1mq68j3c");
            this.dismiss();
        }
    }

    /**
     * 登录界面相关的自定义 uiCallback
     */

    class LoginUiHandler extends PassportUiCallback {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Null until setLoginButton is called; while null, performLogin and the last-field branch
         * of focusNextField do nothing.
         */
        private Button loginButton;

        /**
         * The body is empty, so no return follows the dispatch.
         */
        public LoginUiHandler() {
            if (PatchProxy.isSupport(new Object[]{LoginActivity.this}, this, changeQuickRedirect, false, "64291e68b032aa4a0e14f5b4b40fc4e7", 6917529027641081856L, new Class[]{LoginActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{LoginActivity.this}, this, changeQuickRedirect, false, "64291e68b032aa4a0e14f5b4b40fc4e7", new Class[]{LoginActivity.class}, Void.TYPE);
            }
        }

        @Override
        public void bindEditTexts(final FragmentActivity fragmentActivity, final EditText... textViews) {
            if (PatchProxy.isSupport(new Object[]{fragmentActivity, textViews}, this, changeQuickRedirect, false, "5eb5c3d67a86cd17ff8087975addae3a", 4611686018427387904L, new Class[]{FragmentActivity.class, EditText[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{fragmentActivity, textViews}, this, changeQuickRedirect, false, "5eb5c3d67a86cd17ff8087975addae3a", new Class[]{FragmentActivity.class, EditText[].class}, Void.TYPE);
                return;
            }

            // An empty array returns before the keyboard helper is created.
            if (textViews.length <= 0) {
                return;
            }
            // The helper is bound to myKeyboardView and the first field passed on the first call;
            // the activity given then is kept for later calls.
            if (mKeyboardUtil == null) {
                mKeyboardUtil = new CustomKeyboardHelper(myKeyboardView, fragmentActivity, textViews[0]);
            }

            // Each field gets the shared key listener and its own bindEditTexts call on the
            // helper.
            for (int i = 0; i < textViews.length; i++) {
                textViews[i].setOnKeyListener(onKeyListener);
                // setInputType replaces the whole input type, leaving the username field with only
                // the cap-characters flag.
                if (textViews[i].getId() == R.id.biz_tv_username)
                    textViews[i].setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);

                // The tenant field takes focus, whatever its position in the array.
                if (textViews[i].getId() == R.id.biz_tv_tenant) {
                    textViews[i].requestFocus();
                }

                mKeyboardUtil.bindEditTexts(new EditText[]{textViews[i]});
            }
            // The done listener receives the same array, in the same order, as it was bound.
            mKeyboardUtil.setOnDoneListener(new KeyboardDoneListener(this, textViews));
        }

        public final void focusNextField(EditText[] editText) {
            if (PatchProxy.isSupport(new Object[]{editText}, this, changeQuickRedirect, false, "9b0fac2e3938034cfbe27f4b8da0f3a1", 4611686018427387904L, new Class[]{EditText[].class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{editText}, this, changeQuickRedirect, false, "9b0fac2e3938034cfbe27f4b8da0f3a1", new Class[]{EditText[].class}, Void.TYPE);
                return;
            }
            // Moves to the field after the helper's current one; at the last field, it clicks
            // login. With [tenant, username, password] and username current, i = 1 matches, so
            // password is attached and focused. With password current, the loop reaches i = 2 and
            // clicks loginButton if it is set. A current field not among the first n-1 also ends
            // at that click, and an empty array does nothing.
            for (int i = 0; i < editText.length; i++) {
                if (i < editText.length - 1 && (mKeyboardUtil.currentEditText == editText[i])) {
                    mKeyboardUtil.attach(editText[i + 1]);
                    editText[i + 1].requestFocus();
                    break;
                } else if (i == editText.length - 1) {
                    if (loginButton != null) {
                        loginButton.performClick();
                        break;
                    }
                }
            }
        }


        /**
         * Single-field binding does nothing; fields are bound only through bindEditTexts.
         */
        @Override
        public void bindEditText(FragmentActivity fragmentActivity, EditText editText) {

        }

        @Override
        public void setLoginButton(Button button) {
            this.loginButton = button;
        }


        /**
         * Entry point for the hardware Enter key from dispatchKeyEvent; it does nothing until a
         * login button has been set.
         */
        public void performLogin() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f40bb7a9bcbb6e2b11affb3cb0bff972", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f40bb7a9bcbb6e2b11affb3cb0bff972", new Class[0], Void.TYPE);
                return;
            }
            if (loginButton != null) {
                // The order is report, then button click, then PassportManager.refreshSession, and
                // all three happen on the same call.
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_eco_2t2977df_mc", null, "c_1mq68j3c");
                loginButton.performClick();

                PassportManager.refreshSession();

                Logger.logDebug(TAG, "performLogin");
            }
        }
    }
}
