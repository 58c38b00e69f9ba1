/*
 * Runs login, session and logout for a point-of-sale app on top of the EPassportSDK, keeping
 * per-account settings in a SharedPreferences file and caching the current staff record. Identity
 * getters use the SDK user and token when a token exists, and otherwise fall back to the
 * RegisterUser handed in through submitRegistration. The preferences file name is built from the
 * host and the identity, so after each login resetSession reopens and empties it; then the
 * subclass's checkStatus and verifyStatus run in that order. Results are reported through
 * app-local broadcasts, EventBus LOGIN_CHECK_EVENT posts, toasts or an AuthCallback. Most methods
 * first ask Robust's PatchProxy whether a patch replaces them, and if so they run the patch
 * instead of their own body.
 */
package com.sankuai.erp.base.service.passport.base.impl.epassport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.passport.StaffStatusStore;
import com.sankuai.erp.base.service.passport.activity.LoginActivity;
import com.sankuai.erp.base.service.passport.api.PoiApiProvider;
import com.sankuai.erp.base.service.passport.base.impl.epassport.bean.RegisterUser;
import com.sankuai.erp.base.service.passport.base.interfaces.PassportController;
import com.sankuai.erp.base.service.passport.base.interfaces.PassportMarker;
import com.sankuai.erp.base.service.passport.bean.StaffResult;
import com.sankuai.erp.base.service.permission.RoleSettings;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.LogUtils;

/**
 * Subclasses supply checkStatus and verifyStatus; everything else here, including the login
 * callback chain that calls them, is shared.
 */
public abstract class AbsEPassportImpl implements PassportController {
    /**
     * Handed to every PatchProxy call in this class, so patch dispatch for all its methods depends
     * on this one static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so every instance shares one cached staff record. fetchStaff sets it; showAgreement
     * and logoutSdk reset it to null; getStaff reads it before any fallback.
     */
    private static StaffResult.Staff staff;
    /**
     * Reassigned by the constructor and resetSession, which use the identity-based name, and by
     * logoutSdk, which uses the bare base name. Every getter and setter reads whichever file was
     * opened last.
     */
    private SharedPreferences preferences;
    /**
     * Fallback identity for when the SDK holds no token, and the credentials source for
     * showLoginDialog; submitRegistration swaps the whole object.
     */
    private RegisterUser registerUser;

    static {
        // Shared pattern in this class: isSupport reports whether a patch is installed for this
        // member, and if it is, accessDispatch runs the patch and the original body is skipped.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5a312aa57e2e0992734d3c52aa06f3df", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5a312aa57e2e0992734d3c52aa06f3df", new Class[0], Void.TYPE);
        } else {
            staff = null;
        }
    }

    /**
     * Returns its argument so it can be used inline. Only the static cache changes;
     * StaffStatusStore is written separately by the caller.
     */
    public static StaffResult.Staff setStaff(StaffResult.Staff staff2) {
        staff = staff2;
        return staff2;
    }

    /**
     * Gives the raw static cache without getStaff's fallbacks, so the result may be null.
     */
    public static StaffResult.Staff getStaff2() {
        return staff;
    }

    public AbsEPassportImpl() {
        // The field order below matters: registerUser must exist before getSpName runs, because
        // getSpName calls getName, which reads registerUser.tenantNo when no SDK token is present.
        // Swapping the two lines would throw a NullPointerException on a fresh install.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d1ad9011b817c275f6b6666c53bd0a9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d1ad9011b817c275f6b6666c53bd0a9", new Class[0], Void.TYPE);
            return;
        }
        this.registerUser = new RegisterUser();
        this.preferences = AppUtils.getApplication().getSharedPreferences(getSpName(), 0);
    }

    @Override
    public String getTenantNo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0dbe28bab231f4a1f044a2ed9b44ef4d", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0dbe28bab231f4a1f044a2ed9b44ef4d", new Class[0], String.class);
        }
        // Reads the accountBrand key. It yields the default whenever the key is missing, including
        // right after refreshState has cleared the file, until setAccountBrand writes it again.
        return this.preferences.getString("accountBrand", "MEITUAN");
    }

    public void setAccountBrand(String accountBrand) {
        if (PatchProxy.isSupport(new Object[]{accountBrand}, this, changeQuickRedirect, false, "1042e9ac3882a05437c11c9ef50561e6", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountBrand}, this, changeQuickRedirect, false, "1042e9ac3882a05437c11c9ef50561e6", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getTenantNo already sees the new brand.
        this.preferences.edit().putString("accountBrand", accountBrand).apply();
    }

    @Override
    public void showLoginDialog(FragmentActivity fragmentActivity) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, "5f3749519034871483f413d66fc8d9b1", RobustBitConfig.DEFAULT_VALUE, new Class[]{FragmentActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity}, this, changeQuickRedirect, false, "5f3749519034871483f413d66fc8d9b1", new Class[]{FragmentActivity.class}, Void.TYPE);
            return;
        }
        // Maps tenantNo to partKey, account to login and pwd to password. Without an earlier
        // submitRegistration, the RegisterUser made in the constructor supplies these values.
        accountLogin2(fragmentActivity, this.registerUser.tenantNo, this.registerUser.account, this.registerUser.pwd);
    }

    @Override
    public void submitRegistration(RegisterUser registerUser2) {
        // Takes effect at once for getToken2, getPoiId and getName when no token exists. The
        // preferences file is not reopened until the next constructor call or resetSession, so its
        // name can still reflect the previous identity.
        this.registerUser = registerUser2;
    }

    @Override
    public void logout2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f78f1bb549ed1536d186d75f007aae2e", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f78f1bb549ed1536d186d75f007aae2e", new Class[0], Void.TYPE);
        } else {
            // Only sends the register-success broadcast; no token, preference or staff state is
            // touched here.
            sendBroadcast2("passport.action.register.success");
        }
    }

    @Override
    public void clearSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eda92bdce48f557c25a335c03c080607", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eda92bdce48f557c25a335c03c080607", new Class[0], Void.TYPE);
        } else {
            // Only sends the account-bound broadcast; the SDK session and the preferences stay as
            // they are.
            sendBroadcast2("passport.action.account.bound");
        }
    }

    public boolean isLoggedIn2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f8908be202f3688c61c7f7355e40bb9", RobustBitConfig.DEFAULT_VALUE, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f8908be202f3688c61c7f7355e40bb9", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // TextUtils.isEmpty treats both a null and an empty token as signed out. The identity
        // getters use this check to choose between SDK data and registerUser.
        return !TextUtils.isEmpty(EPassportSDK.getInstance().getToken(AppUtils.getApplication()));
    }

    @Override
    public boolean isLoggedIn() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8dd3a8104e6658855d21802d61e84dd8", RobustBitConfig.DEFAULT_VALUE, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8dd3a8104e6658855d21802d61e84dd8", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Unrelated to the SDK token: this is the bindPoi flag written by setPoiBound. It reads
        // false after any refreshState until it is written again.
        return this.preferences.getBoolean("bindPoi", false);
    }

    public String getRole() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19efdd9a4c72a3fb164ae586268b6279", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19efdd9a4c72a3fb164ae586268b6279", new Class[0], String.class);
        }
        // No setter for role appears here; after a refreshState clear this returns the default
        // until something rewrites the key.
        return this.preferences.getString("role", "UNKNOWN");
    }

    public void setPoiBound(Boolean bool) {
        if (PatchProxy.isSupport(new Object[]{bool}, this, changeQuickRedirect, false, "cd0434fd829411075f2b77c609a8cab9", RobustBitConfig.DEFAULT_VALUE, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bool}, this, changeQuickRedirect, false, "cd0434fd829411075f2b77c609a8cab9", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // putBoolean takes a primitive, so bool is unboxed and a null argument throws a
        // NullPointerException.
        this.preferences.edit().putBoolean("bindPoi", bool).apply();
    }

    @Override
    public String getAccount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73b788bd3f77aee628d61164a839c27b", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73b788bd3f77aee628d61164a839c27b", new Class[0], String.class);
        }
        // Reads the poiId key that setPoiId writes, defaulting to the string 0 when nothing is
        // stored.
        return this.preferences.getString("poiId", "0");
    }

    public void setPoiId(String poiId) {
        if (PatchProxy.isSupport(new Object[]{poiId}, this, changeQuickRedirect, false, "b64302bb0a12a287968d079c0362275a", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiId}, this, changeQuickRedirect, false, "b64302bb0a12a287968d079c0362275a", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // The log line calls getSpName, which reaches into the SDK; the try keeps any exception
        // from that logging out of the store step below.
        try {
            LogUtils.logWarn("AbsEPassportImpl", "set poiId spname " + getSpName() + " poiId" + poiId);
        } catch (Exception e) {
            // logging failures are ignored
        }
        this.preferences.edit().putString("poiId", poiId).apply();
    }

    // preferences are kept per host environment and account
    private String getSpName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e24f626722d3ef054360724fac932136", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e24f626722d3ef054360724fac932136", new Class[0], String.class);
        }
        // Example: host Online, partKey p1 and bizAcctId 42 give TenantStatusOnlinep142. Without a
        // token, getName gives registerUser.tenantNo, while getPassword still reads any SDK user
        // and gives an empty string when there is none. A different host or account therefore
        // opens a different file.
        return "TenantStatus" + HostConfig.getHostName() + getName() + getPassword();
    }

    public void resetSession() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b910600463104133a3a1cc5f2db1bb15", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b910600463104133a3a1cc5f2db1bb15", new Class[0], Void.TYPE);
            return;
        }
        // The stores reload first, then the file is reopened under the name for the current
        // identity, and only then cleared. Because the clear comes after the reopen, it empties
        // the new account's file rather than the previous one.
        PoiStatusStore.getInstance().reloadPreferences();
        StaffStatusStore.getInstance().reloadPreferences();
        this.preferences = AppUtils.getApplication().getSharedPreferences(getSpName(), 0);
        refreshState();
    }

    @Override
    public void refreshState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "baaedd5d53ca15033c677949a5d320a2", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "baaedd5d53ca15033c677949a5d320a2", new Class[0], Void.TYPE);
            return;
        }
        // Removes every key, so bindPoi, role, poiId, tenantId and accountBrand all fall back to
        // their getter defaults until they are rewritten.
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.clear();
        edit.apply();
    }

    @Override
    public void initFromActivity(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "ade450482129333103c46edaeea4b0d0", RobustBitConfig.DEFAULT_VALUE, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "ade450482129333103c46edaeea4b0d0", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Every host other than the two named below keeps this non-HTTPS default.
        String recoverUrl = "http://epassport-beta.example/account/unitiverecover/account/info?bg_source=100&feconfig=retail-admin-pos&part_type=10&service=retail-lqk&continue=http%3a%2f%2fstatic.example%2fv1%2fBUCKET_ID%2fstatic%2fcloseWebview.html";
        // A switch on a String throws a NullPointerException if getHostName returns null.
        switch (HostConfig.getHostName()) {
            case "Online":
            case "Staging":
                recoverUrl = "https://epassport.example/account/unitiverecover/account/info?bg_source=100&feconfig=retail-admin-pos&part_type=10&service=retail-lqk&continue=http%3a%2f%2fstatic.example%2fv1%2fBUCKET_ID%2fstatic%2fcloseWebview.html";
                break;
        }
        // filter_enable is true unless BrandUtils reports the house brand. skipInterceptors means
        // the router's interceptors are not run for this page.
        RouterFacade.buildRouter("/retail/web", activity).with("url", recoverUrl).with("filter_enable", Boolean.valueOf(!BrandUtils.isHouseBrand())).skipInterceptors().go(activity);
    }

    @Override
    public void forgetPassword(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "f242e3d4e6e0d569d827cbdca3c90b8b", RobustBitConfig.DEFAULT_VALUE, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "f242e3d4e6e0d569d827cbdca3c90b8b", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        // Same host choice as initFromActivity, but this one opens the password page instead of
        // the account page.
        String recoverUrl = "http://epassport-beta.example/account/unitiverecover/password/info?feconfig=retail-admin-pos&bg_source=100&service=retail-lqk&part_type=10&continue=http%3a%2f%2fstatic.example%2fv1%2fBUCKET_ID%2fstatic%2fcloseWebview.html";
        switch (HostConfig.getHostName()) {
            case "Online":
            case "Staging":
                recoverUrl = "https://epassport.example/account/unitiverecover/password/info?feconfig=retail-admin-pos&bg_source=100&service=retail-lqk&part_type=10&continue=http%3a%2f%2fstatic.example%2fv1%2fBUCKET_ID%2fstatic%2fcloseWebview.html";
                break;
        }
        // Routes the same way as initFromActivity, with the same filter_enable rule.
        RouterFacade.buildRouter("/retail/web", activity).with("url", recoverUrl).with("filter_enable", Boolean.valueOf(!BrandUtils.isHouseBrand())).skipInterceptors().go(activity);
    }

    public void sendBroadcast2(String action) {
        if (PatchProxy.isSupport(new Object[]{action}, this, changeQuickRedirect, false, "03b39fa4c7e3216827ba22ffa023f765", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action}, this, changeQuickRedirect, false, "03b39fa4c7e3216827ba22ffa023f765", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Each passport action string used in this class goes out through here.
        Intent intent = new Intent(action);
        // Setting the package limits delivery to receivers inside this app, so other apps never
        // see these passport actions.
        intent.setPackage(AppUtils.getPackageName2());
        AppUtils.getApplication().sendBroadcast(intent);
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d93bc4a31595204eca23c953752d5fe1", RobustBitConfig.DEFAULT_VALUE, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d93bc4a31595204eca23c953752d5fe1", new Class[]{Context.class}, Void.TYPE);
        } else {
            // Opens the register route with reason 2. The login flows call this when the bindPoi
            // flag is false after checkStatus.
            RouterFacade.buildRouter("/retail/register", context).with("reason", Integer.valueOf(2)).go(context);
        }
    }

    @Override
    public String getToken2() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bf05b2e4d571facc665ca1d8a8233d5", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bf05b2e4d571facc665ca1d8a8233d5", new Class[0], String.class);
        }
        // With a token, returns the SDK token; otherwise returns registerUser.token, which may be
        // null.
        if (isLoggedIn2()) {
            return EPassportSDK.getInstance().getToken(AppUtils.getApplication());
        }
        return this.registerUser.token;
    }

    @Override
    public String getPassword() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "462ac716c2ccbe75eb81fa7bb8ae8cb1", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "462ac716c2ccbe75eb81fa7bb8ae8cb1", new Class[0], String.class);
        }
        // Does not check for a token, unlike getPoiId and getName: any stored SDK user gives its
        // bizAcctId as text, such as 42 giving the string 42, and no user gives an empty string.
        User user = EPassportSDK.getInstance().getUser(AppUtils.getApplication());
        return user == null ? "" : String.valueOf(user.getBizAcctId());
    }

    @Override
    public String getPoiId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae3e7cb279c62a3e661a6f435e01b4e5", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae3e7cb279c62a3e661a6f435e01b4e5", new Class[0], String.class);
        }
        // With a token this gives the SDK user's login, or an empty string if the SDK has no user;
        // without one it gives registerUser.account.
        if (isLoggedIn2()) {
            User user = EPassportSDK.getInstance().getUser(AppUtils.getApplication());
            return user == null ? "" : user.getLogin();
        }
        return this.registerUser.account;
    }

    @Override
    public String getTenantId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5dc94d4253387f0989299f4c1a03a4b8", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5dc94d4253387f0989299f4c1a03a4b8", new Class[0], String.class);
        }
        // Defaults to an empty string, for example right after a refreshState clear.
        return this.preferences.getString("tenantId", "");
    }

    public void setTenantId(String tenantId) {
        if (PatchProxy.isSupport(new Object[]{tenantId}, this, changeQuickRedirect, false, "ff09c1e3336a8e9048c22d309e3390f7", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tenantId}, this, changeQuickRedirect, false, "ff09c1e3336a8e9048c22d309e3390f7", new Class[]{String.class}, Void.TYPE);
            return;
        }
        try {
            // As in setPoiId, a logging failure is caught so that the write below still happens.
            LogUtils.logWarn("AbsEPassportImpl", "setTenantId spname " + getSpName() + " TenantId" + tenantId);
        } catch (Exception e) {
            // logging failures are ignored
        }
        this.preferences.edit().putString("tenantId", tenantId).apply();
    }

    public void setPassportValue(String poiName) {
        if (PatchProxy.isSupport(new Object[]{poiName}, this, changeQuickRedirect, false, "7b5b4911c5b069b392ce4038d838d5ee", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiName}, this, changeQuickRedirect, false, "7b5b4911c5b069b392ce4038d838d5ee", new Class[]{String.class}, Void.TYPE);
        } else {
            // Stores poiName as the poi name in PoiStatusStore.
            PoiStatusStore.getInstance().setPoiName(poiName);
        }
    }

    public void removePassportValue(String poiLogo) {
        if (PatchProxy.isSupport(new Object[]{poiLogo}, this, changeQuickRedirect, false, "f2d0af6f03141c2e40f1ec7e12e48723", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiLogo}, this, changeQuickRedirect, false, "f2d0af6f03141c2e40f1ec7e12e48723", new Class[]{String.class}, Void.TYPE);
        } else {
            // Stores poiLogo as the poi logo in PoiStatusStore. Nothing is removed.
            PoiStatusStore.getInstance().setPoiLogo(poiLogo);
        }
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "38fb492a04879bc7a94a43f743714b24", RobustBitConfig.DEFAULT_VALUE, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "38fb492a04879bc7a94a43f743714b24", new Class[0], String.class);
        }
        // With a token this gives the SDK user's partKey, or an empty string without a user;
        // otherwise registerUser.tenantNo. getSpName also uses this value.
        if (isLoggedIn2()) {
            User user = EPassportSDK.getInstance().getUser(AppUtils.getApplication());
            return user == null ? "" : user.getPartKey();
        }
        return this.registerUser.tenantNo;
    }

    @Override
    public void showAgreement() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5010b65849e32b6b0f36eb99434d6be8", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5010b65849e32b6b0f36eb99434d6be8", new Class[0], Void.TYPE);
            return;
        }
        // Local sign-out: the SDK's stored user, the static staff and StaffStatusStore are
        // cleared, then the logout broadcast goes out. The SDK's logout call is not made here, and
        // the preferences file is not switched.
        EPassportSDK.getInstance().clearUser(AppUtils.getApplication());
        staff = null;
        StaffStatusStore.getInstance().clear();
        sendBroadcast2("passport.action.logout");
    }

    @Override
    public void exitPassport() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6b1429e13b86d872e6505cf13c472506", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6b1429e13b86d872e6505cf13c472506", new Class[0], Void.TYPE);
            return;
        }
        // The prelogout broadcast goes out first; PassportCheckTask is then posted to the UI
        // thread about 1000 ms later.
        sendBroadcast2("passport.action.prelogout");
        AppUtils.postToUiThreadDelayed(new PassportCheckTask(this), 1000L);
    }

    public final void logoutSdk() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9ff0f69552b9dd9243dcdc2489d446fb", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9ff0f69552b9dd9243dcdc2489d446fb", new Class[0], Void.TYPE);
            return;
        }
        // Switches to the bare TenantStatus file before the SDK call, so from here on reads and
        // writes use that file whatever the logout outcome.
        this.preferences = AppUtils.getApplication().getSharedPreferences("TenantStatus", 0);
        StaffStatusStore.getInstance().clear();
        staff = null;
        // Each outcome sends one logout broadcast: the success branch directly, the failure branch
        // through showAgreement.
        EPassportSDK.getInstance().logout(AppUtils.getApplication(), new EPassportSDK.ILogoutCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLogoutSuccess() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67e151bca9fc1bba995e0b01c1d67737", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67e151bca9fc1bba995e0b01c1d67737", new Class[0], Void.TYPE);
                } else {
                    AbsEPassportImpl.this.sendBroadcast2("passport.action.logout");
                }
            }

            @Override
            public void onLogoutFailure(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "9752726448dc0e724c0ec2166ed5a4b6", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "9752726448dc0e724c0ec2166ed5a4b6", new Class[]{String.class}, Void.TYPE);
                } else {
                    // If the SDK logout fails, showAgreement clears the local user and staff
                    // anyway, so the app still ends signed out.
                    AbsEPassportImpl.this.showAgreement();
                }
            }
        });
    }

    @Override
    public StaffResult.Staff getStaff() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "16fffc41bd26ba21992dae00640b8963", RobustBitConfig.DEFAULT_VALUE, new Class[0], StaffResult.Staff.class)) {
            return (StaffResult.Staff) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "16fffc41bd26ba21992dae00640b8963", new Class[0], StaffResult.Staff.class);
        } else if (staff != null) {
            return staff;
        } else {
            StaffResult.Staff staff2 = StaffStatusStore.getInstance().getStaff();
            // bizAccId is unboxed here, so a stored record with a null id throws; records with 0
            // or a negative id are passed over.
            if (staff2 != null && staff2.bizAccId.intValue() > 0) {
                return staff2;
            }
            StaffResult.Staff staff3 = new StaffResult.Staff();
            // Example: staff code 1024 gives bizAccId 1024; 0 is the default handed to
            // parseIntOrDefault. The device id stands in as the name.
            staff3.bizAccId = NumberUtils.parseIntOrDefault(PassportManager.getStaffCode(), 0);
            staff3.name = PassportManager.getDeviceId();
            return staff3;
        }
    }

    @Override
    public void loadStaff(PassportController.ResultCallback<StaffResult.Staff> resultCallback) {
        if (PatchProxy.isSupport(new Object[]{resultCallback}, this, changeQuickRedirect, false, "62ebc43f1e7bc149fa425aedb7a35d78", RobustBitConfig.DEFAULT_VALUE, new Class[]{PassportController.ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resultCallback}, this, changeQuickRedirect, false, "62ebc43f1e7bc149fa425aedb7a35d78", new Class[]{PassportController.ResultCallback.class}, Void.TYPE);
        } else if (isLoggedIn2()) {
            fetchStaff(resultCallback);
        } else if (resultCallback != null) {
            resultCallback.onSuccess(null);
        }
    }

    private void fetchStaff(final PassportController.ResultCallback<StaffResult.Staff> resultCallback) {
        if (PatchProxy.isSupport(new Object[]{resultCallback}, this, changeQuickRedirect, false, "8fa7e20c37793b64acd61737bf238269", RobustBitConfig.DEFAULT_VALUE, new Class[]{PassportController.ResultCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{resultCallback}, this, changeQuickRedirect, false, "8fa7e20c37793b64acd61737bf238269", new Class[]{PassportController.ResultCallback.class}, Void.TYPE);
            return;
        }
        // execute starts the request; the three callbacks below report its outcome to
        // resultCallback, which may be null.
        new ApiRequest<>(PoiApiProvider.getPoiApi().getStaffInfo()).setCallback(new ApiRequest.ResultCallback<StaffResult.Staff>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(StaffResult.Staff staff) {
                if (PatchProxy.isSupport(new Object[]{staff}, this, changeQuickRedirect, false, "8abdb7f5203815b674d6fb68226ef6a3", RobustBitConfig.DEFAULT_VALUE, new Class[]{StaffResult.Staff.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{staff}, this, changeQuickRedirect, false, "8abdb7f5203815b674d6fb68226ef6a3", new Class[]{StaffResult.Staff.class}, Void.TYPE);
                    return;
                }
                // The static field is written first, then the store, and the callback then
                // receives the freshly set static value.
                AbsEPassportImpl.setStaff(staff);
                StaffStatusStore.getInstance().setStaff(staff);
                if (resultCallback != null) {
                    resultCallback.onSuccess(AbsEPassportImpl.getStaff2());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "0df7beeff001666e1bbe116aaa2e579d", RobustBitConfig.DEFAULT_VALUE, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "0df7beeff001666e1bbe116aaa2e579d", new Class[]{Throwable.class}, Void.TYPE);
                } else if (resultCallback != null) {
                    // Failures are reported as onSuccess(null), so callers cannot tell a failed
                    // fetch from the signed-out case in loadStaff.
                    resultCallback.onSuccess(null);
                }
            }

            @Override
            public void onFailureWithCode(Throwable error, int code, String message) {
                if (PatchProxy.isSupport(new Object[]{error, new Integer(code), message}, this, changeQuickRedirect, false, "518836ddf718758547a680c4a53e9f43", RobustBitConfig.DEFAULT_VALUE, new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error, new Integer(code), message}, this, changeQuickRedirect, false, "518836ddf718758547a680c4a53e9f43", new Class[]{Throwable.class, Integer.TYPE, String.class}, Void.TYPE);
                } else if (resultCallback != null) {
                    // A failure with a code is handled the same way: the code and message are
                    // dropped and null is reported.
                    resultCallback.onSuccess(null);
                }
            }
        }).execute();
    }

    @Override
    public void clearCache() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1ca0734dc35cdc77076279659c6d457", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1ca0734dc35cdc77076279659c6d457", new Class[0], Void.TYPE);
            return;
        }
        // Registers a LoginCallback with AccountGlobal, then refreshes the staff cache with no
        // callback, so only the static field and the store get the result.
        AccountGlobal.INSTANCE.initLoginCallback(new LoginCallback());
        loadStaff(null);
    }

    @Override
    public void onDestroyed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14b199db0966dbf010ee60e1893efe26", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14b199db0966dbf010ee60e1893efe26", new Class[0], Void.TYPE);
            return;
        }
        Context topContext = AppUtils.getTopContext();
        // Started from an Activity, the login screen joins that Activity's task. From the
        // application context, Android needs a new task, hence the second set of flags.
        if (topContext instanceof Activity) {
            // Intent.FLAG_ACTIVITY_CLEAR_TOP
            EPassportSDK.getInstance().customLogin(topContext, LoginActivity.class, 67108864, new LoginCallback());
        } else {
            // Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
            EPassportSDK.getInstance().customLogin(AppUtils.getApplication(), LoginActivity.class, 268468224, new LoginCallback());
        }
    }

    /**
     * A new instance is made for each login entry point (clearCache, onDestroyed, accountLogin2),
     * and each works on the enclosing controller's state.
     */
    private class LoginCallback implements EPassportSDK.ILoginCallback {
        public static ChangeQuickRedirect changeQuickRedirect;

        private LoginCallback() {
            // The constructor holds only the patch check; nothing is initialised here.
            if (PatchProxy.isSupport(new Object[]{AbsEPassportImpl.this}, this, changeQuickRedirect, false, "bfcfe951a4746c59a0c59007a88a88ec", 6917529027641081856L, new Class[]{AbsEPassportImpl.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{AbsEPassportImpl.this}, this, changeQuickRedirect, false, "bfcfe951a4746c59a0c59007a88a88ec", new Class[]{AbsEPassportImpl.class}, Void.TYPE);
            }
        }

        @Override
        public void onLoginSuccess(final FragmentActivity fragmentActivity, User user) {
            if (PatchProxy.isSupport(new Object[]{fragmentActivity, user}, this, changeQuickRedirect, false, "b69da0318ee7af1acb11858ed51a4636", RobustBitConfig.DEFAULT_VALUE, new Class[]{FragmentActivity.class, User.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{fragmentActivity, user}, this, changeQuickRedirect, false, "b69da0318ee7af1acb11858ed51a4636", new Class[]{FragmentActivity.class, User.class}, Void.TYPE);
                return;
            }
            // LOGIN_CHECK_EVENT true marks the start of the status check; every branch below ends
            // by posting false.
            EventBus.post("LOGIN_CHECK_EVENT", true);
            // resetSession must run before checkStatus, so that isLoggedIn and getRole below read
            // the file named for the account that has just signed in.
            AbsEPassportImpl.this.resetSession();
            AbsEPassportImpl.this.checkStatus(new PassportController.ResultCallback<Object>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.sankuai.erp.base.service.passport.base.interfaces.PassportController.ResultCallback
                public void onSuccess(Object t) {
                    if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "046bcffb1a91abe8e979f0582198ebb8", RobustBitConfig.DEFAULT_VALUE, new Class[]{Object.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "046bcffb1a91abe8e979f0582198ebb8", new Class[]{Object.class}, Void.TYPE);
                    } else if (!AbsEPassportImpl.this.isLoggedIn()) {
                        AbsEPassportImpl.this.init(fragmentActivity);
                        EventBus.post("LOGIN_CHECK_EVENT", false);
                    } else {
                        final PassportController.ResultCallback<Object> resultCallback = new PassportController.ResultCallback<Object>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // com.sankuai.erp.base.service.passport.base.interfaces.PassportController.ResultCallback
                            public void onSuccess(Object t) {
                                if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "d6d22e12482f8e8bda4be7b8d236d4ef", RobustBitConfig.DEFAULT_VALUE, new Class[]{Object.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "d6d22e12482f8e8bda4be7b8d236d4ef", new Class[]{Object.class}, Void.TYPE);
                                    return;
                                }
                                // Order on success: clear the event, take the role from
                                // preferences, detach the SDK login callback, post RefreshTask,
                                // store the brand, then broadcast login success.
                                EventBus.post("LOGIN_CHECK_EVENT", false);
                                RoleSettings.setRoleName(AbsEPassportImpl.this.getRole());
                                EPassportSDK.getInstance().setLoginCallback(null);
                                AppUtils.postToUiThread(new RefreshTask(AbsEPassportImpl.this));
                                // From here on getTenantNo returns this brand instead of the
                                // default.
                                AbsEPassportImpl.this.setAccountBrand(BrandUtils.getBrand());
                                AbsEPassportImpl.this.sendBroadcast2("passport.action.login.success");
                            }

                            @Override // com.sankuai.erp.base.service.passport.base.interfaces.PassportController.ResultCallback
                            public void onError(String message, int code) {
                                if (PatchProxy.isSupport(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, "4b0c61c1b1b39a6f1de5f41f0e4f1d7c", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, "4b0c61c1b1b39a6f1de5f41f0e4f1d7c", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
                                    return;
                                }
                                EventBus.post("LOGIN_CHECK_EVENT", false);
                                // Wrapping the message as showMessage makes onLoginFailure toast
                                // the server's text rather than the default failure string.
                                BizApiException bizApiException = new BizApiException(new Throwable(message), code);
                                bizApiException.setShowMessage(message);
                                LoginCallback.this.onLoginFailure(fragmentActivity, bizApiException);
                                // showAgreement then clears the SDK user and staff, so a rejected
                                // status check leaves the user signed out.
                                AbsEPassportImpl.this.showAgreement();
                            }

                            // Refetches staff with no callback, so the result only reaches the
                            // static field and StaffStatusStore.
                            public final void reloadStaff() {
                                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fc499771d251e14e5912aa8d35e7ab0", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fc499771d251e14e5912aa8d35e7ab0", new Class[0], Void.TYPE);
                                } else {
                                    AbsEPassportImpl.this.loadStaff(null);
                                }
                            }
                        };
                        // verifyStatus runs only when checkStatus succeeded and the bindPoi flag
                        // is set; its callbacks above finish or abort the login.
                        AbsEPassportImpl.this.verifyStatus(resultCallback);
                    }
                }

                @Override // com.sankuai.erp.base.service.passport.base.interfaces.PassportController.ResultCallback
                public void onError(String message, int code) {
                    if (PatchProxy.isSupport(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, "b6ee5ccc331fadf7a8ca19d604f4f661", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, "b6ee5ccc331fadf7a8ca19d604f4f661", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Same handling as the inner onError: a toast and a fail broadcast through
                    // onLoginFailure, then a local sign-out.
                    EventBus.post("LOGIN_CHECK_EVENT", false);
                    BizApiException bizApiException = new BizApiException(new Throwable(message), code);
                    bizApiException.setShowMessage(message);
                    LoginCallback.this.onLoginFailure(fragmentActivity, bizApiException);
                    AbsEPassportImpl.this.showAgreement();
                }
            });
        }

        @Override // com.meituan.epassport.EPassportSDK.ILoginCallback
        public void onLoginFailure(FragmentActivity fragmentActivity, BizApiException bizApiException) {
            if (PatchProxy.isSupport(new Object[]{fragmentActivity, bizApiException}, this, changeQuickRedirect, false, "656e7705d73d517e595d6d6ec66d1002", RobustBitConfig.DEFAULT_VALUE, new Class[]{FragmentActivity.class, BizApiException.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{fragmentActivity, bizApiException}, this, changeQuickRedirect, false, "656e7705d73d517e595d6d6ec66d1002", new Class[]{FragmentActivity.class, BizApiException.class}, Void.TYPE);
                return;
            }
            // Called from the error branches above as well as by the SDK, so LOGIN_CHECK_EVENT
            // false may be posted more than once for one attempt.
            EventBus.post("LOGIN_CHECK_EVENT", false);
            Context application = AppUtils.getApplication();
            String showMessage = bizApiException.getShowMessage();
            // A null or empty showMessage falls back to the generic login-failure string resource.
            if (TextUtils.isEmpty(showMessage)) {
                showMessage = application.getString(R.string.service_login_fail);
            }
            ToastUtil.show(AppUtils.getApplication(), showMessage);
            AbsEPassportImpl.this.sendBroadcast2("passport.action.login.fail");
        }
    }

    public void accountLogin2(FragmentActivity fragmentActivity, String partKey, String login, String password) {
        if (PatchProxy.isSupport(new Object[]{fragmentActivity, partKey, login, password}, this, changeQuickRedirect, false, "d3273a465faebb2330beee353626e7c1", RobustBitConfig.DEFAULT_VALUE, new Class[]{FragmentActivity.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fragmentActivity, partKey, login, password}, this, changeQuickRedirect, false, "d3273a465faebb2330beee353626e7c1", new Class[]{FragmentActivity.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        AccountLoginInfo accountLoginInfo = new AccountLoginInfo();
        accountLoginInfo.setLogin(login);
        accountLoginInfo.setPartKey(partKey);
        accountLoginInfo.setPassword(password);
        // Part type 10 is the same value as part_type in the recovery URLs built above.
        accountLoginInfo.setPartType(10);
        // A new LoginCallback per attempt, so its success path runs resetSession and the status
        // checks for this login.
        EPassportSDK.getInstance().accountLogin(fragmentActivity, accountLoginInfo, new LoginCallback());
    }

    @Override // com.sankuai.erp.base.service.passport.base.interfaces.PassportController
    public void setLoginHook(PassportMarker passportMarker) {
        if (PatchProxy.isSupport(new Object[]{passportMarker}, this, changeQuickRedirect, false, "35e7208f127cadc4887142349dad32f4", RobustBitConfig.DEFAULT_VALUE, new Class[]{PassportMarker.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{passportMarker}, this, changeQuickRedirect, false, "35e7208f127cadc4887142349dad32f4", new Class[]{PassportMarker.class}, Void.TYPE);
        } else if (passportMarker != null) {
            // The marker is cast, so a non-null PassportMarker that is not an AccountLoginHook
            // throws a ClassCastException.
            EPassportSDK.getInstance().registerEpassportAccountLoginHook((com.meituan.epassport.plugins.callbacks.AccountLoginHook) passportMarker);
        } else {
            // Passing null removes any previously registered hook.
            EPassportSDK.getInstance().unregisterEpassportAccountLoginHook();
        }
    }

    @Override
    public void setLoginCallback2(final AuthCallback authCallback, final Context context) {
        if (PatchProxy.isSupport(new Object[]{authCallback, context}, this, changeQuickRedirect, false, "6489fdaefe203cb4a0139c92ad5369cf", RobustBitConfig.DEFAULT_VALUE, new Class[]{AuthCallback.class, Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{authCallback, context}, this, changeQuickRedirect, false, "6489fdaefe203cb4a0139c92ad5369cf", new Class[]{AuthCallback.class, Context.class}, Void.TYPE);
            return;
        }
        // The same reset and check sequence as LoginCallback.onLoginSuccess, but it reports to
        // authCallback, without EventBus posts or login broadcasts. authCallback is used without a
        // null check, so it must be non-null.
        resetSession();
        checkStatus(new PassportController.ResultCallback<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.erp.base.service.passport.base.interfaces.PassportController.ResultCallback
            public void onSuccess(Object t) {
                if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "209c371cc76964157a1b216a9a67deca", RobustBitConfig.DEFAULT_VALUE, new Class[]{Object.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "209c371cc76964157a1b216a9a67deca", new Class[]{Object.class}, Void.TYPE);
                } else if (!AbsEPassportImpl.this.isLoggedIn()) {
                    // When the bindPoi flag is false, only the register route opens; authCallback
                    // gets neither onSuccess nor onError in this branch.
                    AbsEPassportImpl.this.init(context);
                } else {
                    final PassportController.ResultCallback<Object> resultCallback = new PassportController.ResultCallback<Object>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override // com.sankuai.erp.base.service.passport.base.interfaces.PassportController.ResultCallback
                        public void onSuccess(Object t) {
                            if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "ce77eaf591757ec06a6183a68d37e9ab", RobustBitConfig.DEFAULT_VALUE, new Class[]{Object.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "ce77eaf591757ec06a6183a68d37e9ab", new Class[]{Object.class}, Void.TYPE);
                                return;
                            }
                            RoleSettings.setRoleName(AbsEPassportImpl.this.getRole());
                            EPassportSDK.getInstance().setLoginCallback(null);
                            // Posts ReloadTask here, whereas the interactive login path posts
                            // RefreshTask.
                            AppUtils.postToUiThread(new ReloadTask(AbsEPassportImpl.this));
                            AbsEPassportImpl.this.setAccountBrand(BrandUtils.getBrand());
                            // Called last, after the role, the SDK callback and the brand are all
                            // updated.
                            authCallback.onSuccess();
                        }

                        @Override // com.sankuai.erp.base.service.passport.base.interfaces.PassportController.ResultCallback
                        public void onError(String message, int code) {
                            if (PatchProxy.isSupport(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, "012c941b918a86b0b76c71447442e5a1", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, "012c941b918a86b0b76c71447442e5a1", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            BizApiException bizApiException = new BizApiException(new Throwable(message), code);
                            bizApiException.setShowMessage(message);
                            authCallback.onError(bizApiException);
                            // As in the login flow, a failed verification ends with a local
                            // sign-out after the caller is told.
                            AbsEPassportImpl.this.showAgreement();
                        }

                        // Refetches staff without a callback, so only the static field and
                        // StaffStatusStore get the result.
                        public final void reloadStaff() {
                            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f6d8c4285424311106a3d2512cef156a", RobustBitConfig.DEFAULT_VALUE, new Class[0], Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f6d8c4285424311106a3d2512cef156a", new Class[0], Void.TYPE);
                            } else {
                                AbsEPassportImpl.this.loadStaff(null);
                            }
                        }
                    };
                    // Runs only after checkStatus succeeded with the bindPoi flag set.
                    AbsEPassportImpl.this.verifyStatus(resultCallback);
                }
            }

            @Override // com.sankuai.erp.base.service.passport.base.interfaces.PassportController.ResultCallback
            public void onError(String message, int code) {
                if (PatchProxy.isSupport(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, "420aa56f94e969a99055d4aecfd2250d", RobustBitConfig.DEFAULT_VALUE, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message, new Integer(code)}, this, changeQuickRedirect, false, "420aa56f94e969a99055d4aecfd2250d", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                BizApiException bizApiException = new BizApiException(new Throwable(message), code);
                bizApiException.setShowMessage(message);
                authCallback.onError(bizApiException);
                // A failed checkStatus also ends with a local sign-out after authCallback.onError.
                AbsEPassportImpl.this.showAgreement();
            }
        });
    }

    /**
     * Outcome listener for setLoginCallback2: onSuccess after verifyStatus succeeds, onError with
     * the message and code wrapped in a BizApiException.
     */
    public interface AuthCallback {
        void onError(BizApiException bizApiException);

        void onSuccess();
    }

    /**
     * Both login flows call this right after resetSession; on success they read the bindPoi flag
     * to decide between the register route and verifyStatus.
     */
    public abstract <T> void checkStatus(PassportController.ResultCallback<T> resultCallback);

    /**
     * Called only after checkStatus succeeded with bindPoi set; its onSuccess completes the login,
     * and its onError leads to a local sign-out.
     */
    public abstract <T> void verifyStatus(PassportController.ResultCallback<T> resultCallback);
}
