// Stand-in for the sign-in SDK. A plain local stand-in: the login screen is the host app's own
// activity (customLogin opens it), any non-empty account and password sign in, and the account,
// tenant and a fresh token are kept in SharedPreferences until logout.
package com.meituan.epassport;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.errorhanding.BizApiException;
import com.meituan.epassport.plugins.callbacks.AccountLoginHook;
import com.meituan.epassport.plugins.callbacks.VerifyUserHook;
import com.meituan.epassport.theme.EPassportTheme;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class EPassportSDK {
    private static final String PREFS = "epassport_account";
    public static final String ACTION_FORGET_ACCOUNT = "com.meituan.epassport.action.FORGET_ACCOUNT";
    public static final String ACTION_FORGET_PASSWORD = "com.meituan.epassport.action.FORGET_ACCOUNT_AND_PASSWORD";
    private static final EPassportSDK INSTANCE = new EPassportSDK();

    public interface ILoginCallback {
        void onLoginSuccess(FragmentActivity activity, User user);

        void onLoginFailure(FragmentActivity activity, BizApiException e);
    }

    public interface ILogoutCallback {
        void onLogoutSuccess();

        void onLogoutFailure(String message);
    }

    public interface LoginBtnClickListener {
        void onMobileLoginClick(MobileLoginInfo mobileLoginInfo);

        void onAccountLoginClick(AccountLoginInfo accountLoginInfo);
    }

    public interface IRequiredParams {
        String getAppSecret();

        String getBizServicePhone();

        String getSubBrandWaimaiAppKey();

        String getSubBrandWaimaiAppSecret();

        String getAppVersion();

        String getUUID();

        String getAppKey();

        int getBgSource();

        String getFingerPrint();

        boolean getLogDebug();

        int getPartType();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    private EPassportTheme theme;
    private IRequiredParams requiredParams;
    private int env;
    private boolean showTenantInput = true;
    private boolean showKeepPassword = true;
    private ILoginCallback loginCallback;
    private AccountLoginHook accountLoginHook;
    private VerifyUserHook verifyUserHook;
    /** The tokens given out, each valid until its account signs out on this device. */
    private final Map<String, User> issued = new ConcurrentHashMap<>();

    private EPassportSDK() {
    }

    public static EPassportSDK getInstance() {
        return INSTANCE;
    }

    public void install(Application application, EPassportTheme theme, IRequiredParams params) {
        this.application = application;
        this.theme = theme;
        this.requiredParams = params;
    }

    public EPassportTheme getTheme() {
        return theme;
    }

    public IRequiredParams getRequiredParams() {
        return requiredParams;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public int getEnv() {
        return env;
    }

    public void showTenantInput(boolean show) {
        showTenantInput = show;
    }

    public boolean isShowTenantInput() {
        return showTenantInput;
    }

    public void showKeepPassword(boolean show) {
        showKeepPassword = show;
    }

    public boolean isShowKeepPassword() {
        return showKeepPassword;
    }

    public void setLoginCallback(ILoginCallback callback) {
        loginCallback = callback;
    }

    public ILoginCallback getLoginCallback() {
        return loginCallback;
    }

    public void registerEpassportAccountLoginHook(AccountLoginHook hook) {
        accountLoginHook = hook;
    }

    public void unregisterEpassportAccountLoginHook() {
        accountLoginHook = null;
    }

    public AccountLoginHook getAccountLoginHook() {
        return accountLoginHook;
    }

    public void registerEpassportVerifyUserHook(VerifyUserHook hook) {
        verifyUserHook = hook;
    }

    public VerifyUserHook getVerifyUserHook() {
        return verifyUserHook;
    }

    /** Opens the host's own login activity; its login form reports to {@code callback}. */
    public void customLogin(Context context, Class<? extends Activity> loginActivity, int flags, ILoginCallback callback) {
        loginCallback = callback;
        Intent intent = new Intent(context, loginActivity);
        intent.addFlags(flags);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Signs in with account and password; the result goes to {@code callback} on the main thread. */
    public void accountLogin(final FragmentActivity activity, AccountLoginInfo info, final ILoginCallback callback) {
        final Context context = activity != null ? activity.getApplicationContext() : application;
        String login = info == null ? null : info.getLogin();
        String password = info == null ? null : info.getPassword();
        if (TextUtils.isEmpty(login) || TextUtils.isEmpty(password)) {
            final BizApiException error = new BizApiException(new Throwable("empty account or password"), 1001);
            error.setShowMessage("请输入账号和密码");
            post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onLoginFailure(activity, error);
                    }
                    if (verifyUserHook != null) {
                        verifyUserHook.onLoginVerifyFailed(activity, error);
                    }
                }
            });
            return;
        }
        final User user = new User();
        user.setLogin(login);
        user.setPartKey(info.getPartKey());
        // One account keeps its id whether its form showed an empty tenant field or none.
        user.setBizAcctId(((login + "@" + (info.getPartKey() == null ? "" : info.getPartKey())).hashCode() & 0x3fffffff) + 1);
        user.setAccessToken(UUID.randomUUID().toString().replace("-", ""));
        user.setRefreshToken(UUID.randomUUID().toString().replace("-", ""));
        saveUser(context, user);
        post(new Runnable() {
            @Override
            public void run() {
                if (verifyUserHook != null) {
                    verifyUserHook.onLoginVerified(activity, user);
                }
                if (callback != null) {
                    callback.onLoginSuccess(activity, user);
                }
            }
        });
    }

    /** Starts the "forgot account" flow: the SDK has no pages of its own here, so it announces the request with a broadcast to the app. */
    public void v2ForgetAccount(FragmentActivity activity) {
        announce(activity, ACTION_FORGET_ACCOUNT);
    }

    /** Starts the "forgot account and password" flow (see v2ForgetAccount). */
    public void v2ForgetAccountAndPassword(FragmentActivity activity) {
        announce(activity, ACTION_FORGET_PASSWORD);
    }

    private static void announce(Context context, String action) {
        if (context != null) {
            context.sendBroadcast(new Intent(action).setPackage(context.getPackageName()));
        }
    }

    public void logout(Context context, final ILogoutCallback callback) {
        String token = getToken(context);
        if (token != null) {
            issued.remove(token);
        }
        clearUser(context);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLogoutSuccess();
                }
            }
        });
    }

    public String getToken(Context context) {
        User user = getUser(context);
        return user == null ? null : user.getAccessToken();
    }

    /** With no signed-in account the user is an empty one (no token, account id 0); null only without a context. */
    public User getUser(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return null;
        }
        User user = new User();
        user.setLogin(prefs.getString("login", null));
        user.setPartKey(prefs.getString("partKey", null));
        user.setBizAcctId(prefs.getInt("bizAcctId", 0));
        user.setAccessToken(prefs.getString("token", null));
        user.setRefreshToken(prefs.getString("refreshToken", null));
        return user;
    }

    /** Keeps {@code user} as the signed-in user; null clears it. */
    public void saveUser(Context context, User user) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return;
        }
        if (user == null || TextUtils.isEmpty(user.getAccessToken())) {
            prefs.edit().clear().apply();
            return;
        }
        issued.put(user.getAccessToken(), user);
        prefs.edit()
                .putString("login", user.getLogin())
                .putString("partKey", user.getPartKey())
                .putInt("bizAcctId", user.getBizAcctId())
                .putString("token", user.getAccessToken())
                .putString("refreshToken", user.getRefreshToken())
                .apply();
    }

    /** The account holding a token this service gave out, or null once it signed out (or for any other token). */
    public User holderOf(String token) {
        return token == null ? null : issued.get(token);
    }

    public void clearUser(Context context) {
        saveUser(context, null);
    }

    private SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : application;
        return ctx == null ? null : ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void post(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
