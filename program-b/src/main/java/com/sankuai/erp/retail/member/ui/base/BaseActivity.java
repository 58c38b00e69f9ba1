/*
 * Provides the base screen for the member module. On creation it wraps every layout a subclass
 * sets inside a BaseContentView, which carries a title bar and loading, empty, error and content
 * states, and then copies URI query parameters into the launching intent's extras. Key events go
 * first to the scan gun manager and then to a ctrl-key processor, while onKeyUp debounces Enter
 * and F1–F12 and routes them to overridable hooks that do nothing by default. Most public methods
 * delegate to the content view, so they need onCreate to have run first. Permission requests go
 * through EasyPermissions, whose results return here, and a network handler maps request progress
 * onto the state view.
 */
package com.sankuai.erp.retail.member.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.RxBus.MemberRxBus;
import com.sankuai.erp.member.sdk.delegate.BusinessDelegate;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.base.platform.easypermissions.AppSettingsDialog;
import com.sankuai.erp.base.platform.easypermissions.EasyPermissions;
import com.sankuai.erp.base.platform.easypermissions.EasyPermissions.PermissionCallbacks;
import com.sankuai.erp.retail.member.ui.dialog.CtrlKeyEventProcessor;
import com.sankuai.erp.retail.member.ui.widget.CommonStateView;
import com.sankuai.erp.retail.member.ui.widget.MTTitleBar;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;
import com.sankuai.erp.scangun.manager.ScanGunManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.List;
import java.util.Set;

/**
 * com.sankuai.erp.retail.member.ui.base.BaseActivity
 * 基础Activity
 * <p>
 * 1.自定义标题栏
 * <p/>
 */
public class BaseActivity extends RxAppCompatActivity
                          implements PermissionCallbacks, CtrlKeyEventProcessor.OnCtrlKeyDownListener {
    /**
     * Static redirect holder read by the PatchProxy guards in this class and in its anonymous
     * handlers. Every guarded method passes it to PatchProxy.isSupport, which decides whether the
     * call is routed elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root view created and installed in initBaseLayout during onCreate, and null before that.
     * This is why the setContentView overloads and addCoverView throw when it is missing. The
     * other delegating methods dereference it directly and assume onCreate has already run.
     */
    private BaseContentView mBaseContentView;

    /**
     * Debounce window in milliseconds used by dealTimeShake. A repeated Enter or F-key release
     * within 800 ms of the last accepted one is swallowed.
     */
    public static final int THROTTLE_FIRST_TIME = 800;
    /**
     * Wall-clock time of the last accepted Enter or F1–F12 release. It starts at 0, so the first
     * press always passes. One timestamp is shared by all thirteen keys, so F1 followed by F2
     * within 800 ms drops the F2.
     */
    private long mLastClickTime = 0;

    /**
     * Unless PatchProxy redirects the call, each call returns a fresh handler that maps request
     * events onto this screen. Loading shows the loading state, dismissing returns to the content,
     * an error raises a toast, and the error cover switches to the error state.
     */
    public MemberNetworkRequestUIHandler getNetworkRequestUIHandler() {
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // PatchProxy.accessDispatch and its result is returned, and the normal body below is
        // skipped. Most methods in this class open with this same guard, each with its own key
        // string.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6c7e05da60b5e2f41f0e6ac20f3e1709",
                4611686018427387904L, new Class[0], MemberNetworkRequestUIHandler.class)) {
            return (MemberNetworkRequestUIHandler)PatchProxy.accessDispatch(new Object[0],
                    this, changeQuickRedirect, false, "6c7e05da60b5e2f41f0e6ac20f3e1709",
                    new Class[0], MemberNetworkRequestUIHandler.class);
        }
        return new MemberNetworkRequestUIHandler() {
            @Override
            public void showLoading() {
                // Inside the handler the guard passes the handler object as its target but still
                // reads the activity's static changeQuickRedirect.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "ef1c1679092a59bccd35a544f349711d",
                        4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, false,
                            "ef1c1679092a59bccd35a544f349711d", new Class[0], void.class);
                    return;
                }
                // The qualified call reaches the activity's showLoading. An unqualified
                // showLoading() here would resolve to this handler's own method and recurse.
                BaseActivity.this.showLoading();
            }

            @Override
            public void showError(final Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false,
                        "81127db464d5582f0492cfc37a251635",
                        4611686018427387904L, new Class[]{Throwable.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false,
                            "81127db464d5582f0492cfc37a251635", new Class[]{Throwable.class},
                            void.class);
                    return;
                }
                // A request error only raises a short toast and leaves the current state view as
                // it was. The message comes from MemberErpRequestExceptionUtils, which is given
                // the literal text as its fallback argument.
                BusinessDelegate.shortToast(MemberErpRequestExceptionUtils.getErrorMessage(
                        e, "网络请求失败"));
            }

            @Override
            public void dismissLoading() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "ac73726569baba66f574d6e7a7c48521", 4611686018427387904L,
                        new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                            false, "ac73726569baba66f574d6e7a7c48521", new Class[0], void.class);
                    return;
                }
                // 与showLoading对应
                BaseActivity.this.showContent();
            }

            @Override
            public void showErrorCover() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "dbf9cbf75bf8277c1c86143c1a61a91d", 4611686018427387904L,
                        new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "dbf9cbf75bf8277c1c86143c1a61a91d", new Class[0], void.class);
                    return;
                }
                // Unlike showError above, which only toasts, this switches the content view to its
                // error state. Clicks on that state reach onClickErrorAction through the listener
                // set in initBaseLayout.
                BaseActivity.this.showError();
            }
        };
    }

    /**
     * Key processor created with this activity as its listener, so its callbacks arrive at
     * onCtrlKeyDown. It is fed every key event that the scan gun manager does not consume.
     */
    private CtrlKeyEventProcessor ctrlKeyEventProcessor;

    /**
     * Creates the ctrl-key processor at construction time, before any lifecycle callback or key
     * event can arrive.
     */
    public BaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ff1b0b0c1ee090f827dc0fe18839b85e", 6917529027641081856L,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "ff1b0b0c1ee090f827dc0fe18839b85e", new Class[0], void.class);
            return;
        }
        ctrlKeyEventProcessor = new CtrlKeyEventProcessor(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "4073b793a98808584ea2cddbe9d82880", 4611686018427387904L,
                new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "4073b793a98808584ea2cddbe9d82880", new Class[]{Bundle.class}, void.class);
            return;
        }
        // Order matters here. The base layout must exist before a subclass calls setContentView
        // after super.onCreate. parseUriData then runs, so the query parameters are already intent
        // extras by the time the subclass's own onCreate code reads getIntent().
        super.onCreate(savedInstanceState);
        initBaseLayout();
        parseUriData();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "e1d952d638497ccce1f97d15a3abf1eb",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "e1d952d638497ccce1f97d15a3abf1eb", new Class[0], void.class);
            return;
        }
        // After the framework teardown, the content view's onDestroy runs and this activity is
        // unregistered from MemberRxBus.
        super.onDestroy();
        mBaseContentView.onDestroy();
        MemberRxBus.unregister(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false,
                "a0ba28d20c077805795ff81f0f08c978",
                4611686018427387904L, new Class[]{KeyEvent.class}, boolean.class)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{event}, this,
                    changeQuickRedirect, false, "a0ba28d20c077805795ff81f0f08c978",
                    new Class[]{KeyEvent.class}, boolean.class);
        }
        // The scan gun manager sees each key event first. When it consumes the event, dispatch
        // stops here, so scanner input never reaches the ctrl processor, the views or the onKeyUp
        // hooks.
        if (ScanGunManager.getInstance().onKeyEvent(event)) {
            return true;
        }
        // Normal dispatch follows whatever processCtrl does, so the event still reaches the views
        // and, if unhandled, onKeyUp.
        ctrlKeyEventProcessor.processCtrl(event);
        return super.dispatchKeyEvent(event);
    }

    /**
     * 按下Shift键时弹出输入法选择框
     * @param keyCode
     */
    @Override
    public void onCtrlKeyDown(int keyCode) {
        if (PatchProxy.isSupport(new Object[]{keyCode}, this, changeQuickRedirect, false,
                "0751a859e42fff8de36c69326315b5be",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{keyCode}, this, changeQuickRedirect, false,
                    "0751a859e42fff8de36c69326315b5be", new Class[]{int.class}, void.class);
            return;
        }
        // Only left or right Shift acts, and any other key code reported by the processor is
        // ignored.
        switch (keyCode) {
            case KeyEvent.KEYCODE_SHIFT_LEFT:
            case KeyEvent.KEYCODE_SHIFT_RIGHT:
                showInputMethodPicker();
                break;
        }
    }

    /**
     * 选择输入法
     */
    private void showInputMethodPicker() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "01915d8b32af87ff5ccc87ff5ae5251e",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "01915d8b32af87ff5ccc87ff5ae5251e", new Class[0], void.class);
            return;
        }
        // Any exception while getting the input method service or opening the picker is swallowed,
        // so key handling carries on without a picker.
        try {
            final InputMethodManager imm = (InputMethodManager)getSystemService(
                    INPUT_METHOD_SERVICE);
            imm.showInputMethodPicker();
        } catch (Exception e) {
            // ignore exception
        }
    }

    /**
     * 响应时间去抖动
     *
     * @param keyCode
     * @return
     */
    private boolean dealTimeShake(int keyCode) {
        if (PatchProxy.isSupport(new Object[]{keyCode}, this, changeQuickRedirect, false,
                "abb9745b0a12058c703f8b62ddc7b57f", 4611686018427387904L,
                new Class[]{int.class}, boolean.class)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{keyCode}, this, changeQuickRedirect,
                    false, "abb9745b0a12058c703f8b62ddc7b57f", new Class[]{int.class},
                    boolean.class);
        }
        // Only Enter and F1 through F12 are debounced. The range test relies on KEYCODE_F1 to
        // KEYCODE_F12 being consecutive in KeyEvent, and because && binds tighter than ||, the two
        // range bounds form one condition. All other keys return false and leave the timestamp
        // untouched.
        if (KeyEvent.KEYCODE_ENTER == keyCode || KeyEvent.KEYCODE_F1 <= keyCode && keyCode <= KeyEvent.KEYCODE_F12) {
            long now = System.currentTimeMillis();
            // Suppose a press is accepted at 10000 ms. A press at 10500 ms gives a gap of 500,
            // which is under 800, so it is dropped and the timestamp stays at 10000. A press at
            // 10900 gives a gap of 900 and is accepted. A negative gap, as when the wall clock is
            // set back, is not treated as a repeat.
            if (now - mLastClickTime < THROTTLE_FIRST_TIME && now - mLastClickTime >= 0) {
                return true;
            }
            // Only accepted presses move the timestamp. With presses every 500 ms, those at 10000,
            // 11000 and 12000 pass, while those at 10500 and 11500 are dropped.
            mLastClickTime = now;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, false,
                "525676d823a62461f1172db848566659",
                4611686018427387904L, new Class[]{int.class, KeyEvent.class},
                boolean.class)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{keyCode, event}, this,
                    changeQuickRedirect, false, "525676d823a62461f1172db848566659",
                    new Class[]{int.class, KeyEvent.class}, boolean.class);
        }
        // A debounced release is reported as handled, so neither its hook nor the default key-up
        // handling sees it.
        if (dealTimeShake(keyCode)) {
            return true;
        }
        // Enter and F1–F12 return true after calling their hook, even when a subclass leaves the
        // hook empty, so super.onKeyUp never receives these keys. Every other key falls through to
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                onEnterKeyUp();
                return true;
            case KeyEvent.KEYCODE_F1:
                onKeyF1Up();
                return true;
            case KeyEvent.KEYCODE_F2:
                onKeyF2Up();
                return true;
            case KeyEvent.KEYCODE_F3:
                onKeyF3Up();
                return true;
            case KeyEvent.KEYCODE_F4:
                onKeyF4Up();
                return true;
            case KeyEvent.KEYCODE_F5:
                onKeyF5Up();
                return true;
            case KeyEvent.KEYCODE_F6:
                onKeyF6Up();
                return true;
            case KeyEvent.KEYCODE_F7:
                onKeyF7Up();
                return true;
            case KeyEvent.KEYCODE_F8:
                onKeyF8Up();
                return true;
            case KeyEvent.KEYCODE_F9:
                onKeyF9Up();
                return true;
            case KeyEvent.KEYCODE_F10:
                onKeyF10Up();
                return true;
            case KeyEvent.KEYCODE_F11:
                onKeyF11Up();
                return true;
            case KeyEvent.KEYCODE_F12:
                onKeyF12Up();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Called once for each debounced Enter release that reached onKeyUp. It does nothing unless a
     * subclass overrides it.
     */
    public void onEnterKeyUp() {
    }

    /**
     * The F1–F12 hooks below follow the same pattern. Each runs once for each accepted release of
     * its key and is empty by default, so a subclass overrides only the keys it uses.
     */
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

    private void parseUriData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "4d809600fe1cf137aee8fedcd532f270",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "4d809600fe1cf137aee8fedcd532f270", new Class[0], void.class);
            return;
        }
        // Only intents launched with a data URI carry query parameters. Intents without one are
        // left unchanged.
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }

        // Each query parameter becomes a string extra on the same intent. For example, a URI
        // ending in ?id=42&from=list adds the extras id="42" and from="list". putExtra replaces an
        // existing extra with the same name, and for a repeated name getQueryParameter yields its
        // first value.
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            return;
        }
        for (String parameterName: queryParameterNames) {
            getIntent().putExtra(parameterName, uri.getQueryParameter(parameterName));
        }
    }

    /**
     * Override point read once in initBaseLayout before the content view is built. The default is
     * a new BaseContentParams, and any of its fields that initBaseLayout finds null, such as the
     * title, get filled in there.
     */
    public BaseContentParams getBaseContentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "5bb6fa12a8b52ff0f480a06530e7be95",
                4611686018427387904L, new Class[0], BaseContentParams.class)) {
            return (BaseContentParams)PatchProxy.accessDispatch(new Object[0],
                    this, changeQuickRedirect, false, "5bb6fa12a8b52ff0f480a06530e7be95",
                    new Class[0], BaseContentParams.class);
        }
        return new BaseContentParams();
    }

    /**
     * 初始化基础布局
     */
    private void initBaseLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "ba2e6d52ea4e7979becb61d2130a7ca3",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "ba2e6d52ea4e7979becb61d2130a7ca3", new Class[0], void.class);
            return;
        }
        BaseContentParams baseContentParams = getBaseContentParams();
        // A title left null falls back to getTitle(), the activity's current title, so subclasses
        // need not set it in the params.
        if (baseContentParams.title == null) {
            baseContentParams.title = getTitle();
        }
        mBaseContentView = new BaseContentView(this, baseContentParams);

        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Installed through super.setContentView because this class's own overloads forward into
        // mBaseContentView. Calling them here would try to add the content view into itself.
        super.setContentView(mBaseContentView, params);
        // Title bar clicks map to activity methods. The left button calls onBackPressed, the title
        // calls onClickTitle, the right button calls onClickMenuItem1 and the secondary right
        // button calls onClickMenuItem2.
        mBaseContentView.setTitleBarDelegate(new MTTitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                if (PatchProxy.isSupport(new Object[0], this,
                        changeQuickRedirect, false,
                        "9f44e53d2dc0e61c86dde06868399537", 4611686018427387904L,
                        new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this,
                            changeQuickRedirect, false,
                            "9f44e53d2dc0e61c86dde06868399537", new Class[0], void.class);
                    return;
                }
                onBackPressed();
            }

            @Override
            public void onClickTitleCtv() {
                if (PatchProxy.isSupport(new Object[0], this,
                        changeQuickRedirect, false,
                        "ba62f56c78acb2efe2523ec47b59e1e6", 4611686018427387904L,
                        new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0],
                            this, changeQuickRedirect, false,
                            "ba62f56c78acb2efe2523ec47b59e1e6", new Class[0], void.class);
                    return;
                }
                BaseActivity.this.onClickTitle();
            }

            @Override
            public void onClickRightCtv() {
                if (PatchProxy.isSupport(new Object[0], this,
                        changeQuickRedirect, false,
                        "1c0df8a618b0a828778a66aa9f925f99", 4611686018427387904L,
                        new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0],
                            this, changeQuickRedirect, false,
                            "1c0df8a618b0a828778a66aa9f925f99", new Class[0], void.class);
                    return;
                }
                BaseActivity.this.onClickMenuItem1();
            }

            @Override
            public void onClickRightSecondaryCtv() {
                if (PatchProxy.isSupport(new Object[0], this,
                        changeQuickRedirect, false,
                        "bddf889afbd3db6edec0c36b307134b1", 4611686018427387904L,
                        new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0],
                            this, changeQuickRedirect, false,
                            "bddf889afbd3db6edec0c36b307134b1", new Class[0], void.class);
                    return;
                }
                BaseActivity.this.onClickMenuItem2();
            }
        });
        // Clicks on the empty and error state views forward to onClickEmptyAction and
        // onClickErrorAction, both of which stay empty until a subclass overrides them.
        mBaseContentView.setEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this,
                        changeQuickRedirect, false,
                        "b232cc54fd3fcdf37cdaaf984c0cbf05",
                        4611686018427387906L, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect,
                            false, "b232cc54fd3fcdf37cdaaf984c0cbf05",
                            new Class[]{View.class}, void.class);
                    return;
                }
                BaseActivity.this.onClickEmptyAction();
            }
        });
        mBaseContentView.setErrorAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this,
                        changeQuickRedirect, false,
                        "3145fb2c03326a94740e9c8733cce153",
                        4611686018427387906L, new Class[]{View.class}, void.class)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect,
                            false, "3145fb2c03326a94740e9c8733cce153", new Class[]{View.class},
                            void.class);
                    return;
                }
                BaseActivity.this.onClickErrorAction();
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{layoutResID}, this, changeQuickRedirect, false,
                "5b67c7cd43c37c297910b61631874546",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{layoutResID}, this, changeQuickRedirect,
                    false, "5b67c7cd43c37c297910b61631874546", new Class[]{int.class},
                    void.class);
            return;
        }
        // A layout set before initBaseLayout has run, for example before super.onCreate, fails
        // here instead of replacing the window content.
        if (mBaseContentView == null) {
            throw new RuntimeException("Base Layout is not initialized.");
        }

        // The layout goes into mBaseContentView rather than the window, so the title bar and state
        // views stay around it.
        mBaseContentView.setContentView(layoutResID);
    }

    /**
     * Passes a cover layout resource to the content view. It has the same initialization
     * precondition as the setContentView overloads.
     */
    public void addCoverView(int resId) {
        if (PatchProxy.isSupport(new Object[]{resId}, this, changeQuickRedirect, false,
                "110e0de9c9cefe412ca2e95cae0fb9eb",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{resId}, this, changeQuickRedirect, false,
                    "110e0de9c9cefe412ca2e95cae0fb9eb", new Class[]{int.class}, void.class);
            return;
        }
        if (mBaseContentView == null) {
            throw new RuntimeException("Base Layout is not initialized.");
        }
        mBaseContentView.addCoverView(resId);

    }

    @Override
    public void setContentView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "244739aa9ae709369a0cb996ba4f0940",
                4611686018427387904L, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "244739aa9ae709369a0cb996ba4f0940", new Class[]{View.class}, void.class);
            return;
        }
        // Passes null params so the two-argument overload fills in MATCH_PARENT for both width and
        // height.
        setContentView(view, null);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (PatchProxy.isSupport(new Object[]{view, params}, this,
                changeQuickRedirect, false, "fd774f91a5e95773d138af2277dee8df",
                4611686018427387904L,
                new Class[]{View.class, ViewGroup.LayoutParams.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, params}, this, changeQuickRedirect, false,
                    "fd774f91a5e95773d138af2277dee8df",
                    new Class[]{View.class, ViewGroup.LayoutParams.class}, void.class);
            return;
        }
        if (mBaseContentView == null) {
            throw new RuntimeException("Base Layout is not initialized.");
        }
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        mBaseContentView.setContentView(view, params);
    }

    /**
     * Launches by class with a plain explicit intent that carries no extras or flags.
     */
    public void startActivity(Class<? extends Activity> targetCls) {
        if (PatchProxy.isSupport(new Object[]{targetCls}, this,
                changeQuickRedirect, false, "1b4cd0e9b331a269561afbe229e1cdde",
                4611686018427387904L, new Class[]{Class.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{targetCls}, this,
                    changeQuickRedirect, false,
                    "1b4cd0e9b331a269561afbe229e1cdde", new Class[]{Class.class},
                    void.class);
            return;
        }
        startActivity(new Intent(this, targetCls));
    }

    /**
     * The accessors from here down to setStateViewContainer forward straight to mBaseContentView.
     * They work only after onCreate has run initBaseLayout.
     */
    public MTTitleBar getTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "0a4de221c0070e466f48710d6a49caf1",
                4611686018427387904L, new Class[0], MTTitleBar.class)) {
            return (MTTitleBar)PatchProxy.accessDispatch(new Object[0], this,
                    changeQuickRedirect, false, "0a4de221c0070e466f48710d6a49caf1",
                    new Class[0], MTTitleBar.class);
        }
        return mBaseContentView.getTitleBar();
    }

    public CommonStateView getStateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "0ad85634142358989a880b452cf69e08",
                4611686018427387904L, new Class[0], CommonStateView.class)) {
            return (CommonStateView)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0ad85634142358989a880b452cf69e08", new Class[0], CommonStateView.class);
        }
        return mBaseContentView.getStateView();
    }

    /**
     * Sends the new title to the custom title bar through the content view and does not call
     * super. Activity.setTitle(int) resolves its text and calls this overload, so it ends up here
     * too.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false,
                "8c4eb405b381296946aa859957eb6e78",
                4611686018427387904L, new Class[]{CharSequence.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect,
                    false, "8c4eb405b381296946aa859957eb6e78", new Class[]{CharSequence.class},
                    void.class);
            return;
        }
        mBaseContentView.setTitle(title);
    }

    /**
     * Returns the base content view itself, which is the window's content root rather than the
     * subclass layout. It has no PatchProxy guard and returns null before onCreate.
     */
    public ViewGroup getContentView() {
        return mBaseContentView;
    }

    public final boolean isTitleBarVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "175c9d1e42eda240b22696ffe4d609b1",
                4611686018427387904L, new Class[0], boolean.class)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "175c9d1e42eda240b22696ffe4d609b1", new Class[0], boolean.class);
        }
        return mBaseContentView.isTitleBarVisible();
    }

    /**
     * Reads the state code held by the content view. This class adds no mapping of its own to
     * these values.
     */
    public int getState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "99e187811d58d43843601ace1fb751e0",
                4611686018427387904L, new Class[0], int.class)) {
            return (Integer)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "99e187811d58d43843601ace1fb751e0", new Class[0], int.class);
        }
        return mBaseContentView.getState();
    }

    public void setTitleBarVisibility(boolean visible) {
        // In the guard's argument array the boolean is boxed as a Byte of 1 or 0, while the
        // declared parameter type stays boolean.class.
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "4d153e8758f91cd468fefbaed2e9bc80",
                4611686018427387904L, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "4d153e8758f91cd468fefbaed2e9bc80", new Class[]{boolean.class},
                    void.class);
            return;
        }
        mBaseContentView.setTitleBarVisibility(visible);
    }

    /**
     * Writes a raw state code to the content view. The show methods below are the named ways to
     * change the visible state.
     */
    public void setState(int status) {
        if (PatchProxy.isSupport(new Object[]{status}, this, changeQuickRedirect, false,
                "686288b11893c7a934ec340ae8fe7af7",
                4611686018427387904L, new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{status}, this, changeQuickRedirect,
                    false, "686288b11893c7a934ec340ae8fe7af7", new Class[]{int.class},
                    void.class);
            return;
        }
        mBaseContentView.setState(status);
    }

    /**
     * Hands a container to the content view for its state views. What it does with the container
     * is decided in BaseContentView.
     */
    public void setStateViewContainer(ViewGroup stateViewContainer) {
        if (PatchProxy.isSupport(new Object[]{stateViewContainer}, this, changeQuickRedirect, false,
                "280a454744a590a70908fff169851c2e",
                4611686018427387904L, new Class[]{ViewGroup.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{stateViewContainer}, this, changeQuickRedirect,
                    false, "280a454744a590a70908fff169851c2e", new Class[]{ViewGroup.class},
                    void.class);
            return;
        }
        mBaseContentView.setStateViewContainer(stateViewContainer);
    }


    /**
     * The four show methods switch the content view's visible state. showLoading and showContent
     * are the pair the network handler uses at the start and end of a request.
     */
    public void showContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "6eddabcd87743ef1a7bb587acc1ac498",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "6eddabcd87743ef1a7bb587acc1ac498", new Class[0], void.class);
            return;
        }
        mBaseContentView.showContent();
    }

    public void showEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "002e68fe853c847493bba0aab9896ac7",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "002e68fe853c847493bba0aab9896ac7", new Class[0], void.class);
            return;
        }
        mBaseContentView.showEmpty();
    }

    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "36a5cd2fd641bbb9de27c0d79bf27dc3",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "36a5cd2fd641bbb9de27c0d79bf27dc3", new Class[0], void.class);
            return;
        }
        mBaseContentView.showError();
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "0ef7781c1d72f0629ef3a47ff5eb71e0",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "0ef7781c1d72f0629ef3a47ff5eb71e0", new Class[0], void.class);
            return;
        }
        mBaseContentView.showLoading();
    }

    /**
     * 显示短暂提示
     *
     * @param resId 字符串资源id
     */
    public void shortToast(int resId, Object... args) {
        if (PatchProxy.isSupport(new Object[]{resId, args}, this,
                changeQuickRedirect, false, "1a5a94b5f7b5cc9a96645f708fe63f4f",
                4611686018427387904L, new Class[]{int.class,
                        Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{resId, args}, this, changeQuickRedirect,
                    false, "1a5a94b5f7b5cc9a96645f708fe63f4f",
                    new Class[]{int.class, Object[].class}, void.class);
            return;
        }
        BusinessDelegate.shortToast(resId, args);
    }

    /**
     * 显示短暂提示
     *
     * @param message 文本提示
     */
    public void  shortToast(CharSequence message) {
        if (PatchProxy.isSupport(new Object[]{message}, this,
                changeQuickRedirect, false, "2afcc7cf40ba00cfaeb48370e3aa0cbf",
                4611686018427387904L, new Class[]{CharSequence.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect,
                    false, "2afcc7cf40ba00cfaeb48370e3aa0cbf",
                    new Class[]{CharSequence.class}, void.class);
            return;
        }
        BusinessDelegate.shortToast(message);
    }

    /**
     * 显示长时间提示
     *
     * @param resId 字符串资源id
     */
    public void longToast(int resId, Object... args) {
        if (PatchProxy.isSupport(new Object[]{resId, args}, this,
                changeQuickRedirect, false, "b647e16624058aa023cc3687ff3fcd30",
                4611686018427387904L, new Class[]{int.class, Object[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{resId, args}, this, changeQuickRedirect,
                    false, "b647e16624058aa023cc3687ff3fcd30",
                    new Class[]{int.class, Object[].class}, void.class);
            return;
        }
        BusinessDelegate.longToast(resId, args);
    }

    /**
     * 显示长时间提示
     *
     * @param message 文本提示
     */
    public void longToast(CharSequence message) {
        if (PatchProxy.isSupport(new Object[]{message}, this,
                changeQuickRedirect, false, "27f0b8facb678175ead9d2203a2d0191",
                4611686018427387904L, new Class[]{CharSequence.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect,
                    false, "27f0b8facb678175ead9d2203a2d0191",
                    new Class[]{CharSequence.class}, void.class);
            return;
        }
        BusinessDelegate.longToast(message);
    }

    /**
     * 显示进度弹窗
     *
     * @param message 文本提示
     */
    public void showProgressDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                "01e12df74c77b68b1f8f09658437cf5d",
                4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect,
                    false, "01e12df74c77b68b1f8f09658437cf5d", new Class[]{String.class},
                    void.class);
            return;
        }
        mBaseContentView.showProgressDialog(message);
    }

    public void showProgressDialog(String message, boolean isCancelable) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(isCancelable ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "247429dd068df086b39488d844e86af0",
                4611686018427387904L, new Class[]{String.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(isCancelable ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "247429dd068df086b39488d844e86af0",
                    new Class[]{String.class, boolean.class}, void.class);
            return;
        }
        mBaseContentView.showProgressDialog(message, isCancelable);
    }

    /**
     * 显示进度弹窗
     *
     * @param messageRes 文本提示
     * @param isCancelable 是否可以取消
     */
    public void showProgressDialog(int messageRes, boolean isCancelable) {
        if (PatchProxy.isSupport(new Object[]{messageRes, new Byte(isCancelable ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "f6a21ca8952812c7704aa638af905498",
                4611686018427387904L, new Class[]{int.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{messageRes, new Byte(isCancelable ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "f6a21ca8952812c7704aa638af905498",
                    new Class[]{int.class, boolean.class}, void.class);
            return;
        }
        mBaseContentView.showProgressDialog(getString(messageRes), isCancelable);
    }

    /**
     * The cancel listener is handed to the content view together with the cancelable flag, and the
     * flag decides whether the user can cancel at all.
     */
    public void showProgressDialog(String message, boolean isCancelable,
                                   DialogInterface.OnCancelListener onCancelListener) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(isCancelable ? (byte) 1 : (byte) 0),
                onCancelListener}, this,
                changeQuickRedirect, false, "c16b32ea4dcfc73370d630bbd21ceb62",
                4611686018427387904L,
                new Class[]{String.class, boolean.class, DialogInterface.OnCancelListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(isCancelable ? (byte) 1 : (byte) 0),
                    onCancelListener}, this,
                    changeQuickRedirect, false, "c16b32ea4dcfc73370d630bbd21ceb62",
                    new Class[]{String.class, boolean.class, DialogInterface.OnCancelListener.class}, void.class);
            return;
        }
        mBaseContentView.showProgressDialog(message, isCancelable, onCancelListener);
    }

    /**
     * 关闭进度弹窗
     */
    public void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "fc9b8113892fd0f1643d00abd57d9211",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                    false, "fc9b8113892fd0f1643d00abd57d9211", new Class[0], void.class);
            return;
        }
        mBaseContentView.dismissProgressDialog();
    }

    /**
     * check if the app has all of the given permissions
     *
     * @param perms
     *        permissions required
     * @return
     *        boolean
     */
    public boolean hasPermissions(String... perms) {
        if (PatchProxy.isSupport(new Object[]{perms}, this,
                changeQuickRedirect, false, "c8afddb295487461bb778aa35cc0a59b",
                4611686018427387904L, new Class[]{String[].class}, boolean.class)) {
            return (Boolean)PatchProxy.accessDispatch(new Object[]{perms}, this,
                    changeQuickRedirect, false, "c8afddb295487461bb778aa35cc0a59b",
                    new Class[]{String[].class}, boolean.class);
        }
        return EasyPermissions.hasPermissions(this, perms);
    }

    /**
     * request the permissions at runtime
     *
     * @param message rationale to explain why the permission is required
     * @param requestCode requestCode
     * @param positiveButton button string id
     * @param negativeButton button string id
     * @param perms permissions required
     */
    public void requestPermissions(String message, int requestCode,
                                   int positiveButton, int negativeButton, String... perms) {
        if (PatchProxy.isSupport(new Object[]{message, requestCode, positiveButton, negativeButton, perms}, this,
                changeQuickRedirect, false, "67fadff4d572be85bbcf6c2463353595",
                4611686018427387904L,
                new Class[]{String.class, int.class, int.class, int.class, String[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message, requestCode, positiveButton, negativeButton, perms}, this,
                    changeQuickRedirect, false, "67fadff4d572be85bbcf6c2463353595",
                    new Class[]{String.class, int.class, int.class, int.class, String[].class}, void.class);
            return;
        }
        EasyPermissions.requestPermissions(this, message, requestCode, positiveButton, negativeButton, perms);
    }

    /**
     * request the permissions at runtime
     *
     * @param message rationale to explain why the permission is required
     * @param requestCode requestCode
     * @param perms permissions required
     */
    public void requestPermissions(String message, int requestCode, String... perms) {
        if (PatchProxy.isSupport(new Object[]{message, requestCode, perms}, this,
                changeQuickRedirect, false, "3de86fa0c7a421d4c2130109004bdef2",
                4611686018427387904L,
                new Class[]{String.class, int.class, String[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{message, requestCode, perms}, this,
                    changeQuickRedirect, false, "3de86fa0c7a421d4c2130109004bdef2",
                    new Class[]{String.class, int.class, String[].class}, void.class);
            return;
        }
        EasyPermissions.requestPermissions(this, message, requestCode, perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this,
                changeQuickRedirect, false, "a51d694c14398b289d8d17a5f30203ee",
                4611686018427387904L,
                new Class[]{int.class, String[].class, int[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this,
                    changeQuickRedirect, false, "a51d694c14398b289d8d17a5f30203ee",
                    new Class[]{int.class, String[].class, int[].class}, void.class);
            return;
        }
        // super runs first to keep the framework's own result handling. EasyPermissions then gets
        // the same arrays, with this activity as the callback target that receives the granted and
        // denied lists.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty by default and without a PatchProxy guard. Subclasses override it to continue after a
     * grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (PatchProxy.isSupport(new Object[]{requestCode, perms}, this,
                changeQuickRedirect, false, "857d68aea338755c7d6e3119efe64ae6",
                4611686018427387904L,
                new Class[]{int.class, List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, perms}, this,
                    changeQuickRedirect, false, "857d68aea338755c7d6e3119efe64ae6",
                    new Class[]{int.class, List.class}, void.class);
            return;
        }
        // Only permanently denied permissions, such as after the user chose not to be asked again,
        // open the settings dialog. A plain denial does nothing here, so the screen may ask again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            showPermissionDeniedDialog();
        }
    }

    /**
     * show the dialog if the some required permissions are permanently denied
     */
    public void showPermissionDeniedDialog() {
        if (PatchProxy.isSupport(new Object[]{}, this,
                changeQuickRedirect, false, "437d5201890a5a89c35df730ce519ea9",
                4611686018427387904L,
                new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this,
                    changeQuickRedirect, false, "437d5201890a5a89c35df730ce519ea9",
                    new Class[]{}, void.class);
            return;
        }
        // The title, rationale and both buttons use the member module's string resources. The
        // buttons' behaviour is defined by AppSettingsDialog.
        new AppSettingsDialog
                .Builder(this)
                .setNegativeButton(com.sankuai.erp.retail.member.R.string.member_permission_open_later)
                .setPositiveButton(com.sankuai.erp.retail.member.R.string.member_permission_to_open)
                .setRationale(com.sankuai.erp.retail.member.R.string.member_permission_closed_rationale)
                .setTitle(com.sankuai.erp.retail.member.R.string.member_permission_closed_title)
                .build()
                .show();
    }

    /**
     * Called from the title bar's right button through the delegate set in initBaseLayout. It does
     * nothing by default.
     */
    public void onClickMenuItem1() {

    }

    /**
     * Called from the title bar's secondary right button and empty by default.
     */
    public void onClickMenuItem2() {

    }

    /**
     * Called when the title text in the title bar is clicked. It does nothing unless overridden.
     */
    public void onClickTitle() {

    }

    /**
     * Called when the empty state view is clicked, for example to let a subclass reload.
     */
    public void onClickEmptyAction() {

    }

    /**
     * Called when the error state view is clicked. That state is shown by showError or by the
     * network handler's showErrorCover.
     */
    public void onClickErrorAction() {

    }
}
