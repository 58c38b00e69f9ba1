/*
 * Static facade over one PassportController, created as an EPassportImpl when the class loads and
 * shared by every caller in the process. Nearly every public method forwards to one controller
 * method, so behavior, threading and null handling come from that controller. hasToken is the one
 * query that skips the controller and reads the token straight from the EPassportSDK singleton.
 * Each method first asks PatchProxy whether a patch registered in changeQuickRedirect claims it;
 * if so the patch runs and the body is skipped. login clears the marker before handing off, and
 * register stamps registerTime before delegating.
 */
package com.sankuai.erp.base.service.passport;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.epassport.EPassportSDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.passport.base.impl.epassport.AbsEPassportImpl;
import com.sankuai.erp.base.service.passport.base.impl.epassport.EPassportImpl;
import com.sankuai.erp.base.service.passport.base.impl.epassport.bean.RegisterUser;
import com.sankuai.erp.base.service.passport.base.interfaces.PassportController;
import com.sankuai.erp.base.service.passport.base.interfaces.PassportMarker;
import com.sankuai.erp.base.service.passport.bean.StaffResult;
import com.sankuai.erp.base.service.utils.LogUtils;

/**
 * 用户登录管理类
 */
@SuppressWarnings({"Convert2Lambda", "WeakerAccess"})
public final class PassportManager {
    // Patch hook consulted by every PatchProxy.isSupport check in this class; when isSupport
    // returns false, each method runs its own body.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 具体的登录实现
     */
    private static PassportController passportService;

    /**
     * 点击注册的时间
     */
    public static long registerTime;

    static {
        // The controller is assigned only in the else branch; every delegating method below
        // dereferences passportService, so all of them depend on this branch having run at class
        // load.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cefc900cf6020d6564a4ae9eb6e4c769", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cefc900cf6020d6564a4ae9eb6e4c769", new Class[0], Void.TYPE);
        } else {
            // EPassportImpl is the only controller this class creates, and no setter exists for
            // passportService, so changing the implementation here changes every method of the
            // facade at once.
            passportService = new EPassportImpl();
        }
    }



    /**
     * 从EPassportSdk中获取token信息
     *
     * @return 检测本地是否有保存当前登录的token
     */
    public static boolean hasToken() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "412cf30522179a1f904a1003563a6b55", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "412cf30522179a1f904a1003563a6b55", new Class[0], Boolean.TYPE);
        }
        // Uses the application context from AppUtils rather than going through passportService.
        // TextUtils.isEmpty treats null and "" alike, so both give false, while any non-empty
        // string gives true whether or not the session is still valid.
        return !TextUtils.isEmpty(EPassportSDK.getInstance().getToken(AppUtils.getApplication()));
    }

    /**
     * 当前账号是否已登录
     *
     * @return true=已登录
     */
    public static boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e6f4ea976307596d2a1b576a275be6a1", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e6f4ea976307596d2a1b576a275be6a1", new Class[0], Boolean.TYPE);
        }
        // Login state comes from the controller, not from the token lookup in hasToken, so the two
        // answers are computed by separate code paths.
        return passportService.isLoggedIn();
    }

    /**
     * 获取用户帐号
     *
     * @return 用户帐号
     */
    public static String getUserName() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ecb12bb46f47db05bb4f153a1f95ffcf", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ecb12bb46f47db05bb4f153a1f95ffcf", new Class[0], String.class);
        }
        // The account name is whatever the controller's getAccount returns; no null or empty check
        // is made here.
        return passportService.getAccount();
    }

    /**
     * 刷新登录态
     */
    public static void refreshSession() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a96d04dbc31d1856ea477393cad043b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a96d04dbc31d1856ea477393cad043b8", new Class[0], Void.TYPE);
            return;
        }
        // Forwards to refreshState with no retry or threading of its own.
        passportService.refreshState();
    }

    /**
     * 发起登录：先清除权限标记，再交给登录实现处理
     */
    public static void login() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "160b27b7bb9007e75503563fe039bd16", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "160b27b7bb9007e75503563fe039bd16", new Class[0], Void.TYPE);
            return;
        }
        LogUtils.logWarn("PassportManager", "login");
        // The marker is cleared first so the controller's onDestroyed step runs with no login hook
        // registered; swapping the two calls would leave the old marker set during that step.
        setPassportMarker(null);
        // The hand-off to the controller is its onDestroyed method; login does nothing beyond the
        // log line, the marker reset and this call.
        passportService.onDestroyed();
    }

    /**
     * 显示注册登录对话框
     */
    public static void startRegisterLogin(FragmentActivity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "3114dedbe381e3b34909f7cde46a635b", 4611686018427387904L, new Class[]{FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "3114dedbe381e3b34909f7cde46a635b", new Class[]{FragmentActivity.class}, Void.TYPE);
            return;
        }
        LogUtils.logWarn("PassportManager", "registerLogin");
        // The FragmentActivity is passed through unchanged; the dialog that appears and its
        // lifecycle belong to the controller.
        passportService.showLoginDialog(activity);
    }

    /**
     * 设置登录权限标记
     *
     * @param marker 权限标记，可为 null
     */
    public static void setPassportMarker(PassportMarker marker) {
        if (PatchProxy.isSupport(new Object[]{marker}, null, changeQuickRedirect, true, "51679bb1d7562a963a43f2bb8fa91917", 4611686018427387904L, new Class[]{PassportMarker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{marker}, null, changeQuickRedirect, true, "51679bb1d7562a963a43f2bb8fa91917", new Class[]{PassportMarker.class}, Void.TYPE);
            return;
        }
        // Stores the marker as the controller's login hook; null is accepted, and it is how login
        // clears the previous marker.
        passportService.setLoginHook(marker);
    }

    /**
     * 在登录页面中初始化登录
     *
     * @param activity 调用的主体Activity
     */
    public static void startLogin(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "b9502847fe5a2dcb8ecb4e3b326dec71", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "b9502847fe5a2dcb8ecb4e3b326dec71", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Only initFromActivity is called here; initialize(Context) reaches a different controller
        // method, init, and this method does not invoke it.
        passportService.initFromActivity(activity);
    }

    /**
     * 忘记密码
     *
     * @param activity Activity
     */
    public static void forgetPassword(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "694256d9ca0cb5b04ebfc2d69b69ff8e", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "694256d9ca0cb5b04ebfc2d69b69ff8e", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Pure pass-through: the activity is forwarded as given to the controller's
        // forgetPassword.
        passportService.forgetPassword(activity);
    }

    /**
     * 自助注册
     *
     */
    public static void register(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, "f9f302ddc9db43f334cf856706672692", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, "f9f302ddc9db43f334cf856706672692", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // registerTime is stamped in milliseconds from SyncedClock.currentTimeMillis before
        // delegating, so it records when this method was entered even if register runs long or
        // fails; nothing in this class resets it.
        registerTime = com.meituan.android.time.SyncedClock.currentTimeMillis();
        passportService.register(activity);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public static void initialize(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "439115274eb8baee61b264b97d297c40", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "439115274eb8baee61b264b97d297c40", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // The context is forwarded as given, with no conversion to the application context, unlike
        // hasToken, which uses AppUtils.getApplication().
        passportService.init(context);
    }

    /**
     * 获取 session id
     *
     * @return sessionId
     */
    public static String getSessionId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5d84ec67b1241a84fd3ca2dfaab01fc9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5d84ec67b1241a84fd3ca2dfaab01fc9", new Class[0], String.class);
        }
        // The session id is the controller's getToken2 value, not the EPassportSDK token that
        // hasToken tests.
        return passportService.getToken2();
    }

    /**
     * 获取 员工号/员工密码
     *
     * @return 员工号码
     */
    public static String getStaffCode() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e12111f18878b64fe25f60293168db0c", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e12111f18878b64fe25f60293168db0c", new Class[0], String.class);
        }
        // Returns the controller's getPassword value as the staff code, with no transformation
        // applied.
        return passportService.getPassword();
    }

    /**
     * 获取公司ID
     *
     * @return 公司ID
     */
    public static String getCompanyId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3dc54f3dde8eadc9da7c24bc6e303e2a", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3dc54f3dde8eadc9da7c24bc6e303e2a", new Class[0], String.class);
        }
        // The company id returned is the controller's getTenantNo value, passed back unchanged.
        return passportService.getTenantNo();
    }

    /**
     * 获取门店ID
     *
     * @return 门店ID
     */
    public static String getDeviceId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c7363650b8c3254b5afb22eabb2dee81", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c7363650b8c3254b5afb22eabb2dee81", new Class[0], String.class);
        }
        // The value returned is the controller's getPoiId result, passed back unchanged.
        return passportService.getPoiId();
    }

    /**
     * 获取 tenant_id
     *
     * @return tenant_id
     */
    public static String getAvatarUrl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "41925c712b35d494520b334216dee6a4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "41925c712b35d494520b334216dee6a4", new Class[0], String.class);
        }
        // The value returned is the controller's getTenantId result, passed back unchanged.
        return passportService.getTenantId();
    }

    /**
     * 批量清除本地缓存
     */
    public static void clearLocalSession() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5de6352567f33b03b66d085ebc23ece9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5de6352567f33b03b66d085ebc23ece9", new Class[0], Void.TYPE);
            return;
        }
        // Delegates to logout2. The other teardown entry points are reset (clearSession), dispose
        // (clearCache), logout (exitPassport) and forceLogout (showAgreement); each is a distinct
        // controller call, so pick by the controller action needed.
        passportService.logout2();
    }

    /**
     * 提交注册
     *
     * @param info 注册信息
     */
    public static void submitRegistration(RegisterUser info) {
        if (PatchProxy.isSupport(new Object[]{info}, null, changeQuickRedirect, true, "58f7c0a2372c61124fd95972420913b8", 4611686018427387904L, new Class[]{RegisterUser.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, null, changeQuickRedirect, true, "58f7c0a2372c61124fd95972420913b8", new Class[]{RegisterUser.class}, Void.TYPE);
            return;
        }
        // The registration info is forwarded without any validation or null check in this class.
        passportService.submitRegistration(info);
    }

    /**
     * 清除会话
     */
    public static void reset() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b4bb1d4b1af76bc67f4a2c27758df482", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b4bb1d4b1af76bc67f4a2c27758df482", new Class[0], Void.TYPE);
            return;
        }
        // Forwards to the controller's clearSession; unlike login, the marker is left as it was.
        passportService.clearSession();
    }

    /**
     * 获取用户票据
     *
     * @return ticket
     */
    public static String getTicket() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "85a114a95a0e71e378147ca9691066f6", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "85a114a95a0e71e378147ca9691066f6", new Class[0], String.class);
        }
        // The ticket returned is the controller's getName value, passed back unchanged.
        return passportService.getName();
    }

    public static void forceLogout() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3b63777a6bf0233feb433d2916f5b94b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3b63777a6bf0233feb433d2916f5b94b", new Class[0], Void.TYPE);
            return;
        }
        LogUtils.logWarn("PassportManager", "forceLogout");
        // Besides the warning log, the only effect is the controller's showAgreement call.
        passportService.showAgreement();
    }

    public static void logout() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "dd8ed6e1dad3bd947948452281092bd0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "dd8ed6e1dad3bd947948452281092bd0", new Class[0], Void.TYPE);
            return;
        }
        LogUtils.logWarn("PassportManager", "logout");
        // Calls exitPassport after logging; unlike login it does not clear the marker, so a hook
        // set through setPassportMarker stays with the controller.
        passportService.exitPassport();
    }

    /**
     * @return 员工基础信息
     * @see PassportController#getStaff()
     */
    public static StaffResult.Staff getStaff() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b2b5ac0cd53a40f7d7a4f4323a5904d2", 4611686018427387904L, new Class[0], StaffResult.Staff.class)) {
            return (StaffResult.Staff) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b2b5ac0cd53a40f7d7a4f4323a5904d2", new Class[0], StaffResult.Staff.class);
        }
        // Synchronous read of the staff the controller currently holds; loadStaff is the
        // callback-based counterpart.
        return passportService.getStaff();
    }

    /**
     * 加载员工信息
     *
     * @see PassportController#loadStaff(PassportController.ResultCallback)
     */
    public static void loadStaff(final PassportController.ResultCallback<StaffResult.Staff> callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "d75d64e9df8eaff61052bd98fd743761", 4611686018427387904L, new Class[]{PassportController.ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "d75d64e9df8eaff61052bd98fd743761", new Class[]{PassportController.ResultCallback.class}, Void.TYPE);
            return;
        }
        // The callback is forwarded as is; when it fires and on which thread is decided by the
        // controller.
        passportService.loadStaff(callback);
    }

    /**
     * 清理缓存
     *
     * @see PassportController#clearCache()
     */
    public static void dispose() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "76f1107f0b2a734ce4168da04559ce0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "76f1107f0b2a734ce4168da04559ce0f", new Class[0], Void.TYPE);
            return;
        }
        // Forwards to clearCache; no session or marker state is touched here.
        passportService.clearCache();
    }

    public static void setLoginCallback(AbsEPassportImpl.AuthCallback authCallback,Context context) {
        if (PatchProxy.isSupport(new Object[]{authCallback,context}, null, changeQuickRedirect, true, "c9f332f0bb91e1b240d6d09fc4979092", 4611686018427387904L, new Class[]{AbsEPassportImpl.AuthCallback.class,Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{authCallback,context}, null, changeQuickRedirect, true, "c9f332f0bb91e1b240d6d09fc4979092", new Class[]{AbsEPassportImpl.AuthCallback.class,Context.class}, Void.TYPE);
            return;
        }
        // Passes the callback and context together to setLoginCallback2; the callback type is
        // declared by AbsEPassportImpl, so callers of this method depend on that class.
        passportService.setLoginCallback2(authCallback,context);
    }

}
