/*
 * Runs the login screen. A login button press or Enter key checks free storage, input and network,
 * then looks the account up in the local database. A known account is verified through
 * LoginController and saved before checkShopExpireTime and goNextPage. An unknown account goes to
 * SyncLoginTask, whose download ends in onDownLoadOver saving the account and then goNextPage. The
 * CloudServiceView callbacks lead to updateAllSetting, which gathers wallet status, AI files and a
 * batch upgrade before switching screens. Stages are recorded in a LoginAttempt session watched by
 * a 30-second slow-login timer, and onDestroy releases handlers, receivers, dialogs and Rx work.
 */
package com.ixsalia.login.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaRouter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.app.ActivityCompat;

import com.aliyun.android.util.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.ixsalia.ai.AiPluginManager;
import com.ixsalia.backup.BackUpFileHelper;
import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.cloudservice.presenter.AccountLoginRequest;
import com.ixsalia.cloudservice.CloudServicePresenter;
import com.ixsalia.cloudservice.CloudServiceView;
import com.ixsalia.cloudservice.presenter.LoginController;
import com.ixsalia.cloudservicefee.CloudServiceSmsActivity;
import com.ixsalia.cloudservicefee.dialog.CloudServiceTipDialog;
import com.ixsalia.cloudservicefee.entity.CloudServiceCheck;
import com.ixsalia.config.AppConfig;
import com.ixsalia.crash.model.CrashApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.constants.NumericConstants;
import com.ixsalia.db.entity.ShopLicense;
import com.ixsalia.db.loginlog.LoginAttempt;
import com.ixsalia.db.loginlog.LoginLog;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.DbHistoryDataUpload;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.db.sync.SyncResponse;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.util.DateUtil;
import com.ixsalia.db.util.SyncLogger;
import com.ixsalia.doc.DocSyncManager;
import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.LoadingDialog;
import com.ixsalia.main.PosControl;
import com.ixsalia.main.X5CoreLoader;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.network.diagnose.NetworkDiagnoseActivity;
import com.ixsalia.network.service.ApkDownloadManager;
import com.ixsalia.network.service.AppInstallReceiver;
import com.ixsalia.online.OnlineSyncListener;
import com.ixsalia.pos.OnlinePaySubmitInfoActivity;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.pos.payment.result.WalletBindStatus;
import com.ixsalia.pos.settings.PricesOfStoresActivity;
import com.ixsalia.print.PrinterJsonManager;
import com.ixsalia.print.dualscreen.DualScreenPresentation;
import com.ixsalia.print.dualscreen.DualScreenService;
import com.ixsalia.product.ImportLoadingDialog;
import com.ixsalia.sapphire.R;
import com.ixsalia.setting.dns.DnsPreferences;
import com.ixsalia.skin.core.SkinHelper;
import com.ixsalia.socket.entity.SocketInfoEntity;
import com.ixsalia.sync.manager.SyncDataSource;
import com.ixsalia.sync.manager.SyncManager;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.ViewUtils;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.keybord.KeyBoardLinearlayout;
import com.ixsalia.ui.keybord.KeyboardBinder;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.AliLogUtils;
import com.ixsalia.util.AppInitializer;
import com.ixsalia.util.AppUtils;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.ColorUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.SoundPoolHolder;
import com.ixsalia.util.StartActivityClickListener;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.device.DeviceUtil;
import com.ixsalia.util.encrypt.Md5Signer;
import com.ixsalia.util.file.FileUtils;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.entity.LqkDataResponse;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.filter.ServiceLocator;
import com.ixsalia.util.toast.ToastUtils;

import hugo.weaving.DebugLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class LoginActivity extends ActivityRoot implements CloudServiceView, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Delay between beginLoginTrace and the slow-login check: 30_000 ms. A login still active
     * after 30 seconds logs SLOW_LOGIN_WARNING once and prompts the user.
     */
    private static final long SLOW_LOGIN_TIMEOUT_MS = 30_000L;
    /**
     * Message what that hideServicePhone sends to customerCallsHandler; showServicePhone sends 1,
     * the value of TOLEFT, for the opposite direction.
     */
    private static final int TORINGHT = 2;
    private static final int TOLEFT = 1;
    public static int nStatusCode;
    static String TAG = "LoginActivity";
    /**
     * Error codes of the account check. getUserVerifiedMessage compares the same literals "-1",
     * "-2" and "-3", and login compares "-7" for an expired licence.
     */
    public final static String SERVER_MESSAGE = "-3";
    public static final String PASSWORD_NOT_RIGHT = "-2";
    public static final String PHONE_NOT_EXIST = "-1";
    public static final String ACCOUNT_EXPIRED = "-7";
    /**
     * The views of the login layout, set in onCreate by LoginContent.fromActivity; every UI method
     * here reads them, so none may run before onCreate.
     */
    protected LoginContent content;
    /**
     * Set at the start of login() and used only to compute elapsed time in the tracking logs of
     * the auth result and checkShopExpireTime.
     */
    private long startLoginTime = 0;
    private SoundPoolHolder sound = null;
    /**
     * Stays true until onResume finds the APK download service not running and runs the upgrade
     * check with it; while that service runs, the flag is not cleared.
     */
    private boolean isFirstEntry = true;// 代表是否刚打开登录页的。
    CloudServicePresenter loginPresenter;
    private Context mContext;
    /**
     * Read once in onCreate. When true, and the edition flag in AppConfig is set, init starts the
     * auto-login; onDestroy writes false back so the next start does not repeat it.
     */
    private boolean isNeedLogin = false;
    /**
     * Makes the history-data upload start at most once per activity. onCreate starts it when a
     * network is up; otherwise login() starts it on the first attempt that has a network.
     * uploadMonthDb clears the flag.
     */
    private boolean isNeedUploadMonthDb = true;
    private BroadcastReceiver broadcastReceiver;
    SyncResponse syncResponse;
    /**
     * The current LoginAttempt, replaced by each beginLoginTrace and shared with loginController.
     * It is null until the first attempt, which is why every trace helper checks it.
     */
    LoginAttempt loginTraceSession;
    /**
     * Built on the thread that creates the activity, the main thread, so the slow-login runnable
     * it posts can touch views.
     */
    private final Handler loginTraceHandler = new Handler();
    /**
     * Set in onResume and cleared in onPause; the slow-login runnable shows its prompt directly
     * only while this is true.
     */
    private boolean loginPageResumed;
    /**
     * Makes the slow-login warning fire at most once per attempt; beginLoginTrace resets it.
     */
    private boolean slowLoginNotified;
    /**
     * Set when the slow-login runnable fires while the page is paused, so onResume can show the
     * prompt later; cancelSlowLoginTimer and showSlowLoginPrompt clear it.
     */
    private boolean slowLoginPromptPending;
    /**
     * The pending slow-login task, kept so cancelSlowLoginTimer can remove it from
     * loginTraceHandler.
     */
    private Runnable slowLoginRunnable;
    /**
     * Count of auth responses flagged as counted in the current attempt. beginLoginTrace resets it
     * to 0; at 2 the auth callback stops reporting failures and tries local login instead.
     */
    private int loginTimes = 0;
    /**
     * Created in init and closed in onLoginOverUI. LoginResult reads its sync state, so it must
     * exist before a sync finishes.
     */
    SyncManager syncManager;
    /**
     * Length of the customer-calls text, cached on the first showServicePhone; hideServicePhone
     * starts its countdown from it.
     */
    int nCustomerCallsLength;
    long nLoginOverTime;

    @Override
    public void onError(int errorId) {
        ToastUtils.INSTANCE.showStringRes(errorId);
    }

    public void updateWifiIconVisibility() {
        content.wifiIcon.setVisibility(View.VISIBLE);
    }

    public void showWaitLoading() {

    }

    public void hideWaitLoading() {

    }

    /**
     * Starts the SYNC_LOGIN stage and hands the attempt to SyncLoginTask on its own thread.
     * login() reaches this only when the local account was not found, so from there the argument
     * is false.
     */
    public void verifyPasswordOnline(boolean hasLoginedBefore){
        startLoginStage("SYNC_LOGIN", "REQUEST", 0, getString(R.string.login_log_sync_request));
        new SyncLoginTask(this, hasLoginedBefore).start();
    }

    /**
     * Handles failures reported from the login threads; its queued messages are removed in
     * onDestroy.
     */
    Handler failUIHandler = new LoginFailureHandler(this);

    /**
     * Hides the customer-calls text before showing the error, so the two never appear together.
     */
    protected void setErrorLog(String error) {
        if (content.tvCustomerCalls.getVisibility() == View.VISIBLE) {
            content.tvCustomerCalls.setVisibility(View.INVISIBLE);
        }
        content.tvErrorLog.setText(error);
    }

    protected void clearErrorLog() {
        content.tvErrorLog.setText("");
    }

    /**
     * Turns a server result code into the text shown under the form. "-1" gives the
     * phone-not-found text, or the service-not-activated text for the edition flagged in
     * AppConfig. "-2" gives the wrong-password text, and "-3" gives the server's own message when
     * it is not empty. Any other code, including "-3" with an empty message, gives the generic
     * server error.
     */
    public String getUserVerifiedMessage(String code, String serverMessage) {
        if (code.equals("-1")) {
            if (AppConfig.getInstance().isChinaMobile()) {
                return getString(R.string.cashier_service_not_activated);
            }
            return getString(R.string.login_phone_not_exist);
        }
        if (code.equals("-2")) {
            return getString(R.string.login_password_not_right);
        }
        if (code.equals("-3") && !StringUtils.isNull(serverMessage)) {
            return serverMessage;
        }
        return getString(R.string.pos_login_server_exception);
    }

    /**
     * Customer-calls text, loaded lazily by showServicePhone so the resource is read once.
     */
    String sCustomerCalls = null;

    /**
     * Counters for the customer-calls animation in CustomerCallsHandler: showServicePhone sets
     * toLeftCount to 1, and hideServicePhone sets toRinghtCount to the text length.
     */
    int toLeftCount = 0;
    int toRinghtCount = -1;

    /**
     * Click listener of the l_info view, wired in setViewListeners.
     */
    View.OnClickListener l_info_Lsn = new ContactSalesClickListener(this);

    /**
     * Clears the error line, shows the customer-calls view and starts its animation with message 1
     * (TOLEFT).
     */
    private void showServicePhone() {
        clearErrorLog();
        content.tvCustomerCalls.setVisibility(View.VISIBLE);
        if (sCustomerCalls == null) {
            sCustomerCalls = getString(R.string.pos_login_customer_calls);
            nCustomerCallsLength = sCustomerCalls.length();
        }
        toLeftCount = 1;
        customerCallsHandler.sendEmptyMessage(1);
    }

    /**
     * Drives the customer-calls animation; its messages are removed in onDestroy.
     */
    Handler customerCallsHandler = new CustomerCallsHandler(this);

    // 单击登录button
    class StorageCheckClickListener implements View.OnClickListener {

        /**
         * The trace starts before the storage check, so a storage failure is also recorded.
         * checkSdFreeSpace returns true when space is short and its dialog is up, and then no
         * login is attempted.
         */
        @Override
        public void onClick(View arg0) {
            TrackViewHelper.trackViewOnClick(arg0);
            String phone = content.phoneInput.getText().toString().trim();
            beginLoginTrace(phone);
            // Read before the check so the success log can report the free megabytes.
            long availableMb = FileUtils.INSTANCE.getExternalAvailableMb();
            if(checkSdFreeSpace()){
                traceLogin("STORAGE_CHECK", "CHECK", 3, getString(R.string.login_log_storage_failed));
                finishLoginTraceFailure("STORAGE_CHECK");
                return;
            }
            traceLogin("STORAGE_CHECK", "CHECK", 1, getString(R.string.login_log_storage_success, availableMb));
            continueLogin();
        }

    }

    /**
     * Shows the progress state, hides the keyboard and clears the old error before login() reads
     * the trimmed fields. login() hides the progress again on its failure paths.
     */
    public void continueLogin(){
        showProgress();
        AppUtils.hideKeyboard(this);
        clearErrorLog();

        login(content.phoneInput.getText().toString().trim(), content.passwordInput.getText().toString().trim());
    }

    /**
     * Runs one attempt: input check, network check, local account query, then either
     * LoginController.verifyAccount for a known account or the online SyncLoginTask for an unknown
     * one. Each check logs its result to the trace. A failure ends the trace with the failing
     * stage, shows an error or dialog and hides the progress.
     */
    public void login(String phone, String password) {
        startLoginTime = DateUtil.now();
        TrackLogger.INSTANCE.trackInfoLog(TAG, "[登录] 开始登录. 当前时间: " + DateUtil.getCurrentTimeString());
        // Both fields must be non-empty; otherwise control skips to the INPUT_CHECK failure at the
        // end of the method.
        if (!phone.equals("") && !password.equals("")) {
            traceLogin("INPUT_CHECK", "CHECK", 1, getString(R.string.login_log_input_success));
            TrackLogger.INSTANCE.writeLog("LoginButtonListener", "去服务器检查密码.");
            // Without a network the attempt stops here, and the Wi-Fi dialog is shown instead of
            // an error text.
            if (!NetworkUtil.isNetworkConnected(this)) {
                traceLogin("NETWORK_CHECK", "CHECK", 3, getString(R.string.login_log_network_failed));
                finishLoginTraceFailure("NETWORK_CHECK");
                loginController.showWifiDialog();
                hideProgress();
                return;
            }
            traceLogin("NETWORK_CHECK", "CHECK", 1,
                    getString(R.string.login_log_network_success, getCurrentNetworkChannelName()));
            // Starts the history upload here only if onCreate had no network for it.
            if (isNeedUploadMonthDb) {
                uploadMonthDb();
            }
            // The raw password is stored before any check, so it is kept even when the attempt
            // fails later.
            getIxsaliaPreferenceManager().setLoginPassword(password);
            startLoginStage("LOCAL_ACCOUNT_QUERY", "PROCESS", 0, getString(R.string.login_log_local_query_start));
            long[] userResult;
            long[] shopResult;
            // The restorer is closed in the inner finally even when the second query throws. Any
            // exception from opening, querying or closing ends the attempt as a
            // LOCAL_ACCOUNT_QUERY failure.
            try {
                DatabaseRestorer restorer = new DatabaseRestorer(this);
                try {
                    userResult = restorer.queryUserAccount(phone, password);
                    shopResult = restorer.queryShopAccount(phone, password);
                } finally {
                    restorer.close();
                }
            } catch (Exception e) {
                finishLoginStage("LOCAL_ACCOUNT_QUERY", "EXCEPTION", 3,
                        getString(R.string.login_log_local_query_failed));
                finishLoginTraceFailure("LOCAL_ACCOUNT_QUERY");
                hideProgress();
                return;
            }
            // A positive first element means the query found a row; zero or a negative value means
            // none.
            boolean accountExists = userResult[0] > 0L;
            boolean shopExists = shopResult[0] > 0L;
            finishLoginStage("LOCAL_ACCOUNT_QUERY", "RESULT", 1,
                    getString(accountExists ? R.string.login_log_local_query_exists : R.string.login_log_local_query_missing));
            // Known account: verify with the server through loginController. Unknown account: fall
            // back to the full online sync login.
            if (accountExists) {
                startLoginStage("AUTH", "AUTH_REQUEST", "REQUEST", 0, getString(R.string.login_log_auth_request));
                loginController.verifyAccount(new AccountLoginRequest(phone, password, userResult[1], userResult[0], shopExists),
                        (response, json, counted, userInfo) -> {
                    // A null response means the server gave no answer; the attempt fails without
                    // counting toward the retry limit.
                    if (response == null) {
                        finishLoginStage("AUTH", "AUTH_RESPONSE", "RESPONSE", 3,
                                getString(R.string.login_log_auth_no_response));
                        finishLoginTraceFailure("AUTH_RESPONSE");
                        setErrorLog(getString(R.string.pos_login_no_server_response));
                        hideProgress();
                        return;
                    }
                    // Only responses the controller marks as counted raise loginTimes. Example:
                    // the first counted failure makes it 1 and shows the server error. The second
                    // makes it 2, so reachedRetryLimit becomes true and the same failure goes to
                    // the local-fallback branch below.
                    if (counted) {
                        loginTimes++;
                    }
                    boolean reachedRetryLimit = loginTimes >= 2;
                    if (!response.getIsSuccess() && !reachedRetryLimit) {
                        finishLoginStage("AUTH", "AUTH_RESPONSE", "RESPONSE", 3,
                                getString(R.string.login_log_auth_failed, response.getErrorCode(),
                                        LoginLog.sanitize(response.getMessage())));
                        finishLoginTraceFailure("AUTH_RESPONSE");
                        hideProgress();
                        // The error code is turned into text before the compare, so the check
                        // holds whatever type getErrorCode returns. "-7" (ACCOUNT_EXPIRED) shows
                        // the licence dialog when json parses into a ShopLicense, and the plain
                        // message otherwise.
                        if ("-7".equals("" + response.getErrorCode())) {
                            ShopLicense shopLicense = parseLoginResponse(json);
                            if (shopLicense != null) {
                                showShopExpireTimeDialog(shopLicense);
                            } else {
                                setErrorLog(response.getMessage());
                            }
                        } else {
                            setErrorLog(response.getMessage());
                        }
                    } else {
                        // Reached on success or on a failure at the retry limit; a local fallback
                        // is traced with result 2 instead of 1.
                        boolean localFallback = !response.getIsSuccess();
                        finishLoginStage("AUTH", "AUTH_RESPONSE", "RESPONSE", localFallback ? 2 : 1,
                                getString(localFallback ? R.string.login_log_auth_local_fallback : R.string.login_log_auth_success,
                                        response.getErrorCode(), LoginLog.sanitize(response.getMessage())));
                        TrackLogger.INSTANCE.trackInfoLog(TAG, "[登录] 二次登录账号密码验证成功. 当前时间: "
                                + DateUtil.getCurrentTimeString() + ". 耗时:"
                                + DateUtil.formatElapsed(startLoginTime, DateUtil.now()));
                        // At the retry limit the login continues only if the returned user info
                        // allows local login.
                        if (reachedRetryLimit && !userInfo.isLocalLoginAllowed()) {
                            finishLoginTraceFailure("AUTH_RESPONSE");
                            setErrorLog(mContext.getString(R.string.pos_local_login_error));
                            hideProgress();
                            return;
                        }
                        // The ids are removed and written again in one editor, so the saved shop,
                        // user, password and phone change together on apply.
                        SharedPreferences.Editor editor = getSharedPreferences("settings", Activity.MODE_PRIVATE).edit();
                        editor.remove("shop_id");
                        editor.remove("user_id");
                        editor.putString("shop_id", "" + userInfo.getShopID());
                        editor.putString("user_id", "" + userInfo.getUserID());
                        String savedPassword = userInfo.getPassword();
                        try {
                            // A 32-character value is taken as an MD5 hex digest already; anything
                            // else is hashed. Example: a 6-character password becomes its
                            // 32-character hex digest, while a 32-character value is stored as is.
                            // If hashing throws, the raw value is stored.
                            if (savedPassword.length() != 32) {
                                savedPassword = Md5Signer.md5Hex(savedPassword);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        editor.putString("user_password", savedPassword);
                        editor.putString("user_phone", userInfo.getUserName());
                        editor.apply();
                        // Runs after the account keys are written, so the database is initialized
                        // for the account just saved; offline login is then turned off.
                        RootApplication.initDatabase();
                        RootApplication.getIxsaliaPreferenceManager().setOfflineLogin(false);
                        traceLogin("LOGIN_STATE_SAVE", "RESULT", 1, getString(R.string.login_log_state_saved));
                        // The licence check continues the flow and calls goNextPage when no dealer
                        // prompt is needed.
                        checkShopExpireTime();
                    }
                });
            } else {
                verifyPasswordOnline(accountExists);
            }
            // Returns so that the INPUT_CHECK failure below runs only for empty input.
            return;
        }
        traceLogin("INPUT_CHECK", "CHECK", 3, getString(R.string.login_log_input_failed));
        finishLoginTraceFailure("INPUT_CHECK");
        setErrorLog(getString(R.string.l_loginAlertInfo));
        hideProgress();
    }

    /**
     * Starts a fresh attempt. The previous slow-login timer is cancelled and the counters reset. A
     * LoginAttempt is opened with the masked account, the database version ("--" when empty) and
     * the network channel name, and loginController gets the same session. The runnable captures
     * this session, so it does nothing if it fires after the attempt has finished or after the
     * warning was already given.
     */
    private void beginLoginTrace(String account) {
        cancelSlowLoginTimer();
        loginTimes = 0;
        slowLoginNotified = false;
        slowLoginPromptPending = false;
        String dbVersion = RootApplication.getIxsaliaPreferenceManager().getVersion();
        loginTraceSession = LoginAttempt.start(getString(R.string.login_log_start_content, LoginLog.maskValue(account),
            TextUtils.isEmpty(dbVersion) ? "--" : dbVersion, getCurrentNetworkChannelName()));
        loginController.setLoginTraceSession(loginTraceSession);
        LoginAttempt trace = loginTraceSession;
        slowLoginRunnable = () -> {
            if (!trace.isActive() || slowLoginNotified) {
                return;
            }
            slowLoginNotified = true;
            trace.log("SLOW_LOGIN_WARNING", "WARNING", 2, getString(R.string.login_log_slow_content, trace.getElapsedMillis(), getLoginStageDisplayName(trace.getCurrentStage())));
            if (loginPageResumed) {
                showSlowLoginPrompt();
            } else {
                slowLoginPromptPending = true;
            }
        };
        // Posted with SLOW_LOGIN_TIMEOUT_MS; cancelSlowLoginTimer removes it on success, failure,
        // user prompts or destroy.
        loginTraceHandler.postDelayed(slowLoginRunnable, SLOW_LOGIN_TIMEOUT_MS);
    }

    /**
     * Shows a long toast plus the help menu anchored on the network-channel view, so the user can
     * switch channel, run diagnosis or open the login log while waiting.
     */
    private void showSlowLoginPrompt() {
        slowLoginPromptPending = false;
        Toast toast = ToastUtils.INSTANCE.createDefaultToast(getString(R.string.login_log_slow_toast));
        if (toast != null) {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        }
        showHelpMenu(content.topViews.networkChannelLayout);
    }

    /**
     * These wrappers have no effect before the first attempt, because they skip the call when no
     * session exists.
     */
    private void traceLogin(String stage, String step, int result, String message) {
        if (loginTraceSession != null) {
            loginTraceSession.log(stage, step, result, message);
        }
    }

    final void startLoginStage(String stage, String step, int result, String message) {
        if (loginTraceSession != null) {
            loginTraceSession.startStage(stage, step, result, message);
        }
    }

    final void finishLoginStage(String stage, String step, int result, String message) {
        if (loginTraceSession != null) {
            loginTraceSession.endStage(stage, step, result, message);
        }
    }

    /**
     * The five-argument overloads use the timer variant of LoginAttempt: the third argument goes
     * first as the timer key, then stage and step. Example: finishLoginStage("AUTH",
     * "AUTH_RESPONSE", "RESPONSE", 3, msg) calls endTimer("RESPONSE", "AUTH", "AUTH_RESPONSE", 3,
     * msg).
     */
    private void finishLoginStage(String stage, String step, String timerKey, int result, String message) {
        if (loginTraceSession != null) {
            loginTraceSession.endTimer(timerKey, stage, step, result, message);
        }
    }

    /**
     * The start side uses the same argument order: startLoginStage("AUTH", "AUTH_REQUEST",
     * "REQUEST", 0, msg) calls logStep("REQUEST", "AUTH", "AUTH_REQUEST", 0, msg).
     */
    private void startLoginStage(String stage, String step, String timerKey, int result, String message) {
        if (loginTraceSession != null) {
            loginTraceSession.logStep(timerKey, stage, step, result, message);
        }
    }

    /**
     * Ends the attempt once. When there is no session, or it is no longer active, this returns at
     * once, so later failure calls in the same attempt add nothing. The message carries the
     * stage's display name and the elapsed milliseconds.
     */
    final void finishLoginTraceFailure(String currentStage) {
        if (loginTraceSession == null || !loginTraceSession.isActive()) {
            return;
        }
        cancelSlowLoginTimer();
        long elapsedMs = loginTraceSession.getElapsedMillis();
        loginTraceSession.finishWithResult(currentStage, getString(R.string.login_log_failed_content, getLoginStageDisplayName(currentStage),
            elapsedMs));
    }

    /**
     * The success counterpart, called from toStartActivity and startToOtherActivity just before
     * the screen switches. Like the failure path, it stops the slow-login timer and ignores an
     * already finished session.
     */
    private void finishLoginTraceSuccess() {
        if (loginTraceSession == null || !loginTraceSession.isActive()) {
            return;
        }
        cancelSlowLoginTimer();
        long elapsedMs = loginTraceSession.getElapsedMillis();
        loginTraceSession.logSuccess(getString(R.string.login_log_success_content, elapsedMs));
    }

    /**
     * Also clears a deferred prompt, so onResume does not show a warning for an attempt that was
     * stopped.
     */
    private void cancelSlowLoginTimer() {
        if (slowLoginRunnable != null) {
            loginTraceHandler.removeCallbacks(slowLoginRunnable);
            slowLoginRunnable = null;
        }
        slowLoginPromptPending = false;
    }

    /**
     * A stored channel outside the array falls back to entry 0. Example: with two channel strings,
     * a stored 5 or -1 shows the first channel name.
     */
    private String getCurrentNetworkChannelName() {
        String[] channels = getResources().getStringArray(R.array.network_channel_strings);
        int currentChannel = RootApplication.getIxsaliaPreferenceManager().getNetworkChannel();
        if (currentChannel < 0 || currentChannel >= channels.length) {
            currentChannel = 0;
        }
        return channels[currentChannel];
    }

    /**
     * Maps trace stage keys to readable names for the failure message and the slow-login warning.
     * Any key starting with "AUTH", such as "AUTH_RESPONSE", gets the auth name; null or an
     * unlisted key gets the unknown name.
     */
    private String getLoginStageDisplayName(String currentStage) {
        if ("LOGIN_START".equals(currentStage)) {
            return getString(R.string.login_log_stage_login_start);
        } else if ("INPUT_CHECK".equals(currentStage)) {
            return getString(R.string.login_log_stage_input);
        } else if ("STORAGE_CHECK".equals(currentStage)) {
            return getString(R.string.login_log_stage_storage);
        } else if ("NETWORK_CHECK".equals(currentStage)) {
            return getString(R.string.login_log_stage_network);
        } else if ("LOCAL_ACCOUNT_QUERY".equals(currentStage)) {
            return getString(R.string.login_log_stage_local_account);
        } else if (currentStage != null && currentStage.startsWith("AUTH")) {
            return getString(R.string.login_log_stage_auth);
        } else if ("SYNC_LOGIN".equals(currentStage)) {
            return getString(R.string.login_log_stage_sync);
        } else if ("OSS_DOWNLOAD".equals(currentStage)) {
            return getString(R.string.login_log_stage_oss);
        } else if ("BACKUP_DOWNLOAD".equals(currentStage)) {
            return getString(R.string.login_log_stage_backup);
        } else if ("DATABASE_MERGE".equals(currentStage)) {
            return getString(R.string.login_log_stage_merge);
        } else if ("LOGIN_INFO_SAVE".equals(currentStage) || "LOGIN_STATE_SAVE".equals(currentStage)) {
            return getString(R.string.login_log_stage_save);
        } else if ("SHOP_SETTING".equals(currentStage)) {
            return getString(R.string.login_log_stage_shop_setting);
        } else if ("WEB_CORE_INIT".equals(currentStage)) {
            return getString(R.string.login_log_stage_web_core);
        } else if ("CLOUD_SERVICE_CHECK".equals(currentStage)) {
            return getString(R.string.login_log_stage_cloud_service);
        } else if ("LOGIN_INITIALIZATION".equals(currentStage)) {
            return getString(R.string.login_log_stage_initialization);
        } else if ("WALLET_STATUS".equals(currentStage)) {
            return getString(R.string.login_log_stage_wallet);
        } else {
            return getString(R.string.login_log_stage_unknown);
        }
    }

    /**
     * Reads network time on an IO thread and compares it with the device clock on the main thread.
     * A gap over one hour (60 * 60 * 1000 = 3 600 000 ms) in either direction shows the time-error
     * dialog with the device time. Example: a clock 90 minutes ahead gives a gap of 5 400 000 ms
     * and the dialog. The subscription is added to compositeDisposable, so it is cancelled on
     * destroy.
     */
    @SuppressLint("CheckResult")
    private void checkTimeError() {
        Disposable disposable = Observable.fromCallable(() -> DateUtils.getNetworkTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkTimeMillis -> {
                    long systemCurrentTimeMillis = System.currentTimeMillis();
                    // 超过一小时 认为本地时间修改过。
                    if (Math.abs(networkTimeMillis - systemCurrentTimeMillis) > 60 * 60 * 1000) {
                        @SuppressLint("SimpleDateFormat") SimpleDateFormat timeFormat = new SimpleDateFormat(mContext.getString(com.ixsalia.db.R.string.pos_pos_SimpleDateFormat));
                        String time = timeFormat.format(new Date(systemCurrentTimeMillis));

                        if (!isFinishing()) {
                            showTimeErrorDialog(time);
                        }
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Time-error dialog, built once and reused by later onResume checks.
     */
    ConfirmDialog pcd = null;

    /**
     * The dialog fills the screen and limits its text to a third of the width. It is shown only
     * when the activity is not finishing and the dialog is not already up, so repeated resumes do
     * not stack it.
     */
    private void showTimeErrorDialog(String currentTime) {
        if (pcd == null) {
            pcd = new ConfirmDialog(this, new DateSettingsDialogListener(this));
            pcd.setTitle(getString(com.ixsalia.db.R.string.lqj_exit_all));
            pcd.setMessage(
                    getString(R.string.time_error_hint, currentTime));
            pcd.setLeftButtonText(
                    getString(R.string.pos_hint_xun_fei_inputmenthod_dialog_left_text));
            pcd.setConfirmButtonText(
                    getString(R.string.to_check));
            DisplayMetrics dm = getResources().getDisplayMetrics();
            pcd.setWidth(dm.widthPixels);
            pcd.setHeight(dm.heightPixels);
            pcd.setContentMaxWidth(dm.widthPixels / 3);
        }
        if (pcd != null && !isFinishing() && !pcd.isShowing()) {
            pcd.show();
        }
    }

    /**
     * Low-storage dialog, built once by checkSdFreeSpace and dismissed in onDestroy.
     */
    ConfirmDialog backPcd;

    /**
     * Returns false when there is enough space. Otherwise it shows the clean-up dialog and returns
     * true, so the caller stops the login. When the dialog is already showing, it returns true
     * without touching it again. The content width is capped at half the screen.
     */
    public boolean checkSdFreeSpace() {
        if (FileUtils.INSTANCE.hasEnoughSpace()) {
            return false;
        }

        if (backPcd == null) {
            backPcd = new ConfirmDialog(this, 1, new BackupCleanDialogListener(this), false);
            backPcd.setLeftButtonText(getString(R.string.clean_data));
            backPcd.setContentText(getString(R.string.insufficient_space_100));
        }
        if (backPcd.isShowing()) {
            return true;
        }
        backPcd.setOkButtonText("我已清理\r\n重试登录");
        backPcd.getRightButton().setTextColor(getResources().getColor(com.ixsalia.db.R.color.new_pos_dialog_button_text));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        backPcd.setWidth(dm.widthPixels);
        backPcd.setHeight(dm.heightPixels);
        backPcd.setContentMaxWidth(dm.widthPixels / 2);
        backPcd.show();
        return true;
    }

    /**
     * Deletes the backup files only when space is still short and backups exist.
     */
    public void releaseSdCardSpace() {
        if (!FileUtils.INSTANCE.hasEnoughSpace() && BackUpFileHelper.hasBackupFiles(RootApplication.getApplication(), false)) {
            AppLogger.INSTANCE.debug(TAG, "空间不足, 执行备份文件的删除.", new Object[0]);
            BackUpFileHelper.deleteBackupFiles(RootApplication.getApplication());
        }
    }

    /**
     * Locks the login button against a second attempt. It plays a 500 ms fade-and-grow on the
     * label (scale 1 to 1.5 about its centre, alpha 1 to 0) before swapping it for the progress
     * view; hideProgress restores both.
     */
    protected void showProgress() {
        content.loginButton.setClickable(false);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
        alphaAnimation.setDuration(500);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, content.tvLoginLable.getWidth() / 2, content.tvLoginLable.getHeight() / 2);
        scaleAnimation.setDuration(500);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        content.tvLoginLable.startAnimation(animationSet);
        content.tvLoginLable.setVisibility(View.GONE);
        content.ivProgress.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        // Clears the running animation first, so the label reappears at normal size and opacity.
        content.tvLoginLable.clearAnimation();
        content.ivProgress.setVisibility(View.GONE);
        content.tvLoginMsg.setVisibility(View.GONE);
        content.tvLoginLable.setVisibility(View.VISIBLE);
        content.loginButton.setClickable(true);
    }

    /**
     * Enter-type keys, as ToastUtil.isEnterKey decides, are consumed on both down and up. The
     * login button is clicked only on up, so one key press gives one attempt.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if(ToastUtil.isEnterKey(event.getKeyCode())){
            if(event.getAction() == KeyEvent.ACTION_UP){
                content.loginButton.performClick();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    private void addEditTextListener() {
        content.phoneInput.addTextChangedListener(new UserNameWatcher(this));
        content.passwordInput.addTextChangedListener(new PasswordWatcher(this));
        content.icbPassword.setOnCheckedChangeListener((buttonView, b) -> {
            TrackViewHelper.trackViewOnClick(buttonView);
            if (b) {
                // 把密码变为可见样式
                content.passwordInput
                        .setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                // 把密码变为不可见样式
                content.passwordInput
                        .setTransformationMethod(PasswordTransformationMethod.getInstance());

            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            content.passwordInput.setSelection(content.passwordInput.getText().length());
        });
    }

    /**
     * Starts the post-login setup: the request manager is restarted, the web core is loaded with
     * WebCoreLoadCallback, the login step is reset to 0, and getShopInfo runs on an IO thread.
     */
    private void jumpNextPage() {
        TrackLogger.INSTANCE.writeLog("jumpNextPage", "start");
        TrackLogger.INSTANCE.trackInfoLog("login", "[登录] 开始下载X5框架. 当前时间: " + DateUtil.getCurrentTimeString());
        RootApplication.getApplication().getRequestManager().stop();
        RootApplication.getApplication().getRequestManager().start();

        startLoginStage("WEB_CORE_INIT", "PROCESS", 0, getString(R.string.login_log_x5_start));
        X5CoreLoader.initX5Core(RootApplication.getApplication(), new WebCoreLoadCallback(this));

        RootApplication.getIxsaliaPreferenceManager().setLoginStep(0);

        AliLogUtils.init();
        Schedulers.io().scheduleDirect(() -> getShopInfo());
    }

    /**
     * Runs off the main thread; a RuntimeException is traced as a failed initialization and
     * rethrown.
     */
    private void getShopInfo() {
        startLoginStage("SHOP_INFO_INITIALIZATION", "LOGIN_INITIALIZATION", "PROCESS", 0, getString(R.string.login_log_init_start));
        try {
            loginController.loadWeixinDeliverySettings();
            // 请求日志配置
            PosControl.requestLog();
            finishLoginStage("SHOP_INFO_INITIALIZATION", "LOGIN_INITIALIZATION", "RESULT", 1, getString(R.string.login_log_init_success));
        } catch (RuntimeException e) {
            finishLoginStage("SHOP_INFO_INITIALIZATION", "LOGIN_INITIALIZATION", "EXCEPTION", 3, getString(R.string.login_log_init_failed));
            throw e;
        }
    }

    /**
     * Connects the socket when enabled, reloads printer and POS settings, and moves the phone to
     * the front of the history list. Example: history [A, B] with phone B becomes [B, A]; a new
     * phone C makes it [C, B, A]. The list is saved in onStop.
     */
    @SuppressLint("CheckResult")
    final void goNextPage() {
        SocketInfoEntity socketInfoEntity = ToastUtil.getSocketInfo();
        if (socketInfoEntity.isEnable()) {
            RootApplication.getApplication().connectSocket(socketInfoEntity);
        }
        new PrinterJsonManager(this).refreshPrinterConfig();
        String phone = content.phoneInput.getText().toString().trim();
        if (listPhones.contains(phone)) {
            listPhones.remove(phone);
        }
        listPhones.add(0, phone);
        PosSettings.getInstance().initData();
        PosSettings.getInstance().loadSettings();
        jumpNextPage();
    }

    /**
     * Ends the login: the trace closes as success, the activity-time and force-logout flags are
     * reset, and the next screen is chosen. With a network, the sync listeners are registered and
     * the agreement screen (told to continue to the downloader) or the downloader itself opens.
     * Without one, the main activity opens. A failing startActivity is only printed, and the login
     * screen finishes either way.
     */
    final void toStartActivity() {
        finishLoginTraceSuccess();
        TrackLogger.INSTANCE.writeLog("LoginButtonListener", "end");
        RootApplication.getIxsaliaPreferenceManager().setLastActiveTime(0L);
        RootApplication.getIxsaliaPreferenceManager().setForceLogout(false);
        Intent intent = new Intent();

        boolean checkJumpAgreement = checkJumpAgreement();

        if (NetworkUtil.isNetworkConnected(LoginActivity.this)) {
            SyncHelper.registerSyncListener(SyncDataSource.getInstance());
            SyncHelper.registerSyncFinishListener(SyncDataSource.getInstance());
            SyncHelper.registerOnlineListener(OnlineSyncListener.getInstance());
            SyncHelper.registerOnlineFinishListener(OnlineSyncListener.getInstance());

            if(checkJumpAgreement){
                intent.setClass(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("jumpType", "posDownloaderAfterLogin");
            }else{
                intent.setClass(LoginActivity.this, PosDownloaderAfterLogin.class);
            }
        } else {
            intent.setClass(LoginActivity.this, CrashApplication.mainActivityClass);
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        overridePendingTransition(com.ixsalia.db.R.anim.activity_in_right, com.ixsalia.db.R.anim.activity_out_left);
        LoginActivity.this.finish();
        // The field is nulled after unregistering, so onDestroy does not unregister the receiver
        // twice.
        if (broadcastReceiver != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * A missing status, or any status other than 0, goes straight to toStartActivity. Status 0
     * leads to the agreement screen when the agreement is still required. Otherwise, with online
     * pay on, mode 1 skips the submission screen and any other mode opens it; with online pay off,
     * the store-prices screen opens.
     */
    private void toStartActivityByResult(WalletBindStatus walletBindStatus) {
        TrackLogger.INSTANCE.writeLog("newCheckOnlinePay", "end");

        if(walletBindStatus == null || walletBindStatus.getStatus() != 0){
            TrackLogger.INSTANCE.trackInfoLog("login",
                "[登录] 开始进入posDownloaderAfterLogin. 当前时间: "
                    + DateUtil.getCurrentTimeString());
            toStartActivity();
        }else{
            // 检查协议
            if(checkJumpAgreement()){
                Intent intent = new Intent(LoginActivity.this, AgreementActivity.class);
                intent.putExtra("jumpType", "onlinePaySubmitInfoActivity");
                startToOtherActivity(intent,walletBindStatus);
            }else{
                if (PosSettings.getInstance().isOnlinePayEnabled()) {
                    if (PosSettings.getInstance().getOnlinePayMode() == 1) {
                        // 跳过提交信息 进入收银页面
                        toStartActivity();
                    } else {
                        startToOtherActivity(new Intent(LoginActivity.this, OnlinePaySubmitInfoActivity.class), walletBindStatus);
                    }
                } else {
                    startToOtherActivity(new Intent(LoginActivity.this, PricesOfStoresActivity.class), walletBindStatus);
                }
            }
        }
    }

    /**
     * Passes the bind URL, so walletBindStatus must not be null; toStartActivityByResult calls
     * this only for a non-null status of 0.
     */
    public void startToOtherActivity(Intent intent, WalletBindStatus walletBindStatus) {
        finishLoginTraceSuccess();
        intent.putExtra("bindUrl", walletBindStatus.getBindUrl());
        startActivity(intent);
        LoginActivity.this.finish();
    }

    /**
     * On failure the saved account keys are cleared, so a half-finished login leaves none behind;
     * the sync manager is closed in both cases.
     */
    private void onLoginOverUI(boolean isSuccess) {
        if (isSuccess) {
            goNextPage();
        } else {
            cleanPreference(this);
        }
        if(syncManager != null){
            syncManager.close();
        }
    }

    final void onDownLoadOver(boolean isSuccess) {
        onDownLoadOver(isSuccess, null);
    }

    /**
     * Finishes the online sync login. The account is read again from the local database with the
     * form values, and its shop and user ids, phone and hashed password are saved as both current
     * and last login. A first element of -3 fails the attempt with a tip, and an exception while
     * saving fails it with the save message. Only a full save reaches onLoginOverUI(true).
     */
    private void onDownLoadOver(boolean isSuccess, String errMsg) {

        String phone = content.phoneInput.getText().toString().trim();
        String password = content.passwordInput.getText().toString().trim();
        boolean actualSuccess = isSuccess;
        if (isSuccess) {
            startLoginStage("LOGIN_INFO_SAVE", "PROCESS", 0, getString(R.string.login_log_info_saved));
            IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(this);
            try {
                DatabaseRestorer helper = new DatabaseRestorer(this);
                long[] result;
                try {
                    result = helper.queryShopAccount(phone, password);
                } finally {
                    helper.close();
                }
                // A -3 from queryShopAccount is the case this screen reports with
                // pos_login_error_tip_4. The attempt ends here, and the return skips the failure
                // call below.
                if (result[0] == -3) {
                    finishLoginStage("LOGIN_INFO_SAVE", "RESULT", 3, getString(R.string.login_log_info_save_failed));
                    finishLoginTraceFailure("LOGIN_INFO_SAVE");
                    onLoginOverUI(false);
                    hideProgress();
                    setErrorLog(getString(R.string.pos_login_error_tip_4));
                    return;
                }

                sp.setShopId(result[0] + "");
                sp.setUserId(result[1] + "");

                try {
                    // Same rule as the auth path: a 32-character value is taken as already hashed,
                    // and anything else is hashed. On NoSuchAlgorithmException the raw value is
                    // kept.
                    if (password.length() != 32)
                        password = Md5Signer.md5Hex(password);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }
                sp.setUserPhone(phone);
                sp.setUserPassword(password);
                sp.setLastShopId(result[0] + "");
                sp.setLastUserId(result[1] + "");
                sp.setLastUserPhone(phone);
                sp.setLastUserPassword(password);
                sp.close();
                RootApplication.initDatabase();
                finishLoginStage("LOGIN_INFO_SAVE", "RESULT", 1, getString(R.string.login_log_info_saved));
                traceLogin("LOGIN_STATE_SAVE", "RESULT", 1, getString(R.string.login_log_state_saved));
            } catch (Exception ex) {
                ex.printStackTrace();
                actualSuccess = false;
                finishLoginStage("LOGIN_INFO_SAVE", "EXCEPTION", 3, getString(R.string.login_log_info_save_failed));
                hideProgress();
                setErrorLog(getString(R.string.login_log_info_save_failed));
            }
        }
        if(actualSuccess){
            SyncLogger.INSTANCE.record("GetShopInfoTask", "1");
            onLoginOverUI(true);
        }else{
            // Covers the exception branch above; a plain isSuccess of false also ends here.
            finishLoginTraceFailure("LOGIN_INFO_SAVE");
        }
    }

    /**
     * Called when the sync login finishes. It logs the server time as the difference of the two
     * timestamps in milliseconds, marks the sync as no longer running, and continues as a
     * successful download.
     */
    public void LoginResult() {
        nLoginServerEndTime = System.currentTimeMillis();
        SyncLogger.INSTANCE.record("LoginResult", "服务器反馈时间" + (nLoginServerEndTime - nLoginServerStartTime) + "毫秒");
        syncManager.getSyncState().setSyncing(false);
        onDownLoadOver(true);
    }

    /**
     * These handlers are cleared in onDestroy, so queued messages do not reach a destroyed
     * activity.
     */
    Handler MultithreadOSSDownloadHandler = new OssDownloadHandler(this);

    Handler balanceServerDownloadHandler = new BalanceServerDownloadHandler(this);

    /**
     * When true, onDestroy terminates the application and calls System.exit(0) after its cleanup.
     */
    boolean exist = false;

    Handler mergeDataResultHand = new MergeDataResultHandler(this);

    /**
     * Watches package install, removal and replacement. The "package" data scheme is needed
     * because these broadcasts carry package: URIs, which a filter without that scheme does not
     * match.
     */
    public void registerSDCardListener() {
        apkInstallReceiver = new AppInstallReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");
        registerReceiver(apkInstallReceiver, filter);
    }

    private DownloadProgressReceiver receiver;
    private AppInstallReceiver apkInstallReceiver;

    /**
     * Receives the outcome of the APK download from DownloadProgressReceiver, then installs the
     * package or reports the failure.
     */
    Handler downloadAPKHandler = new DownloadApkHandler(this);

    /**
     * Branches on resultCode. For 10012 it frees backup files first, then processes the returned
     * image URI when there is one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10012) {
            releaseSdCardSpace();
            Uri uri = data.getData();
            if (uri != null) {
                AppVersionUtil.processImageUri(uri, this, 10012);
            }
        } else if (resultCode == 10012) {
            releaseSdCardSpace();
            Uri uri = AppVersionUtil.pendingImageUri;
            if (uri == null) {
                AppVersionUtil.pickImage(this);
            } else {
                AppVersionUtil.processImageUri(uri, this, 10012);
            }
        }
    }

    private LoadingDialog progressLoadDialog = null;

    /**
     * Does nothing once the activity is destroyed. The dialog is created and shown on the first
     * call only; later calls update it. An empty prompt keeps the previous title, and progress is
     * given as a percentage.
     */
    final void showProgressLoadDialog(int progress, String prompt) {
        if (ToastUtil.isActivityDestroyed(this)){
            return;
        }
        if (progressLoadDialog == null) {
            progressLoadDialog = new LoadingDialog(this);
            progressLoadDialog.setCancelable(false);
            progressLoadDialog.show();
        }
        if (!StringUtils.isNull(prompt)) {
            progressLoadDialog.setDialogTitle(prompt);
        }
        progressLoadDialog.setProgressPercent(progress);
    }

    /**
     * Nulls the field so the next showProgressLoadDialog builds a new dialog.
     */
    final void closeProgressLoadDialog() {
        if (progressLoadDialog != null) {
            progressLoadDialog.dismiss();
            progressLoadDialog = null;
        }
    }

    /**
     * Returns true here; being protected, it can be overridden by a subclass.
     */
    protected boolean autoComplete() {
        return true;
    }

    /**
     * Order matters: the layout must be inflated before registerBroadcastReceiver,
     * setupViewResources, setViewListeners and init touch content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DomainConfig.INSTANCE.updateDomains(false);

        mContext = this;

        content = LoginContent.fromActivity(this);
        // Posted, so it runs after onCreate, when init and showLoginHistory have already filled
        // the phone field. An empty phone gets focus; otherwise the password does.
        content.root.post((() -> {
            if (StringUtils.isNull(content.phoneInput.getText().toString())) {
                content.phoneInput.requestFocus();
            } else {
                content.passwordInput.requestFocus();
            }
        }));
        isNeedLogin = RootApplication.getIxsaliaPreferenceManager().isNeedLogin();

        registerBroadcastReceiver();
        setupViewResources();
        setViewListeners();
        init();// 登录初始化

        compositeDisposable = new CompositeDisposable();
        // With a network the history upload starts now; otherwise login() starts it on the first
        // attempt that has one.
        if (NetworkUtil.isNetworkConnected(this)) {
            uploadMonthDb();
        }
    }

    /**
     * Clears the flag before scheduling, so the upload is queued at most once; the upload itself
     * runs on an IO thread.
     */
    private void uploadMonthDb(){
        isNeedUploadMonthDb = false;
        Schedulers.io().scheduleDirect(() ->DbHistoryDataUpload.INSTANCE.uploadHistoryData());
    }

    private CompositeDisposable compositeDisposable;

    /**
     * The register button follows the register_account resource. The shaking-phone GIF is shown
     * once: after it is set the hint flag is cleared, so later starts show the still image. A
     * failed GIF load still clears the flag.
     */
    private void setupViewResources() {
        if (getResources().getBoolean(R.bool.register_account)) {
            content.registerButton.setVisibility(View.VISIBLE);
        } else {
            content.registerButton.setVisibility(View.GONE);
        }

        {
            IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(this);
            if(manager.isShakeHintEnabled()){
                try {
                    GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.shake_phone);
                    this.content.topViews.downloadButton.setImageDrawable(gifDrawable);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                manager.setShakeHintEnabled(false);
            } else {
                this.content.topViews.downloadButton.setImageResource(R.drawable.still_phone);
            }
            manager.close();
        }
        initDnsButtonVisibility();
    }

    /**
     * The phone field uses HideReturnsTransformationMethod, so the number shows as plain text.
     * When the industry flag is off, the top image and title are hidden and the alternate top
     * image is shown.
     */
    private void setViewListeners() {
        content.l_info.setOnClickListener(l_info_Lsn);
        content.loginButton.setOnClickListener(new StorageCheckClickListener());
        content.phoneInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        addEditTextListener();
        content.topViews.downloadButton.setOnClickListener(new StillPhoneClickListener(this));

        if (!getResources().getBoolean(com.ixsalia.util.R.bool.is_ShowingIndustry)) {
            content.topViews.topImage.setVisibility(View.GONE);
            content.topViews.tvTitle.setVisibility(View.GONE);
            content.topViews.ivTopAuto.setVisibility(View.VISIBLE);
        }
        content.dnsSettingButton.setOnClickListener(new DnsSettingClickListener(this));

        content.registerButton.setOnClickListener(new StartActivityClickListener(this, RegisterAccountActivity.class));
    }

    /**
     * The DNS button is visible only when a non-empty custom domain is stored; any error while
     * reading it hides the button.
     */
    private void initDnsButtonVisibility() {
        try {
            String domain = (String) DnsPreferences.INSTANCE.getCustomDns(this).getFirst();

            if (domain != null && !domain.isEmpty()) {
                content.dnsSettingButton.setVisibility(View.VISIBLE);
            } else {
                content.dnsSettingButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            content.dnsSettingButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the help menu, controllers and input helpers, fills the phone field, clears the saved
     * account keys, registers the receivers and starts the dual screen when one is connected. For
     * the edition flagged in AppConfig with isNeedLogin set, an auto-login runs when cloud is
     * enabled or a network is up; otherwise the Wi-Fi dialog is shown.
     */
    private void init() {
        content.topViews.networkChannelText.setText(R.string.login_help);
        helpPopupWindow = new ListPopupWindow(getActivity());
        helpPopupWindow.setWidth(DeviceUtil.INSTANCE.dpToPx(this, 240f));
        helpPopupWindow.setModal(true);
        refreshHelpMenuItems();
        helpMenuAdapter = new ArrayAdapter<>(getActivity(), R.layout.item_language_simple_text, helpMenuItems);
        helpPopupWindow.setAdapter(helpMenuAdapter);
        // Positions follow refreshHelpMenuItems. 0 and 1 select a network channel, reload the
        // online URLs and move the check mark; 2 opens network diagnosis; 3 opens the login log
        // for the typed account. The popup closes after any choice.
        helpPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            TrackViewHelper.trackViewOnClick(parent, view, position);
            if (position == 0 || position == 1) {
                RootApplication.getIxsaliaPreferenceManager().setNetworkChannel(position);
                DomainConfig.INSTANCE.loadOnlineUrls();
                refreshHelpMenuItems();
                helpMenuAdapter.notifyDataSetChanged();
            } else if (position == 2) {
                startActivity(new Intent(this, NetworkDiagnoseActivity.class));
            } else if (position == 3) {
                Intent logIntent = new Intent(this, LoginLogActivity.class);
                logIntent.putExtra("login_log_account", content.phoneInput.getText().toString().trim());
                startActivity(logIntent);
            }
            helpPopupWindow.dismiss();
        });
        content.topViews.networkChannelLayout.setOnClickListener(view -> showHelpMenu(view));

        loginController = new LoginController(this);
        loginPresenter = new CloudServicePresenter(this);
        syncManager = new SyncManager(this);
        // Runs when the sync manager finishes its own setup: POS settings are reloaded and the app
        // components initialized.
        syncManager.setOnInitFinished(() -> {
            PosSettings.getInstance().initData();
            AppInitializer.init(getApplicationContext());
        });

        if (AppConfig.getInstance().isDownloadHidden()){
            content.topViews.downloadButton.setVisibility(View.GONE);
        }
        // The download button is also hidden for the custom and partner editions.
        if (AppConfig.getInstance().isCustomEdition()
                || AppConfig.getInstance().isPartnerEdition()) {
            content.topViews.downloadButton.setVisibility(View.GONE);
        }
        // showLoginedPhone fills the saved user phone; showLoginHistory then replaces it with the
        // newest history entry when there is one.
        showLoginedPhone();
        showLoginHistory();
        // Clears the saved shop, user and password keys each time the screen is created, so a
        // login has to complete again before they exist.
        cleanPreference(this);
        RootApplication.clearSymbol();
        // When the resource switch is off, both integration flags below are turned off.
        if(!getResources().getBoolean(com.ixsalia.db.R.bool.pos_switch_meituandazhongdianping)){
            //公版默认关闭美团大众点评
            getIxsaliaPreferenceManager().setMeituanEnabled(false);
            getIxsaliaPreferenceManager().setDianpingEnabled(false);
        }

        {//播放按键音效
            if (sound == null) {
                sound = new SoundPoolHolder();
            }
            // Binds the on-screen keyboard to the phone and password fields, with the shared
            // key-sound holder.
            keyboard = new KeyboardBinder(this, new EditText[]{content.phoneInput, content.passwordInput}, content.keyboardLayout, sound);
        }

        // Listens for download progress; the receiver unregisters itself at 100 percent.
        receiver = new DownloadProgressReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.DOWNLOAD_RECEIVER");
        registerReceiver(receiver, filter);
        registerSDCardListener();

        startDualscreenServiceChecked();

        if (AppConfig.getInstance().isChinaMobile() && isNeedLogin) {
            if (LQKVersion.isCloudEnabled() || NetworkUtil.isNetworkConnected(this)){
                showProgress();
                AppUtils.hideKeyboard(this);
                clearErrorLog();

                // On success the callback fills both fields and starts its own trace before
                // calling login(). Auto-login therefore produces the same trace as a button press,
                // minus the storage check.
                loginController.autoLogin((responseCode, userInfo) -> {
                    if (responseCode.getIsSuccess()){
                        content.phoneInput.setText(userInfo.getUserName());
                        content.passwordInput.setText(userInfo.getPassword());
                        beginLoginTrace(userInfo.getUserName());

                        login(userInfo.getUserName(), userInfo.getPassword());
                    } else {
                        setErrorLog(responseCode.getMessage());
                        hideProgress();
                    }
                });
            } else {
                loginController.showWifiDialog();
            }
        }
    }

    /**
     * Starts the reverse animation from the full text length with message 2 (TORINGHT).
     */
    private void hideServicePhone() {
        toRinghtCount = nCustomerCallsLength;
        customerCallsHandler.sendEmptyMessage(TORINGHT);
    }

    //商家的登录手机集合
    ArrayList<String> listPhones = null;

    /**
     * Loads the comma-separated phone history, puts the newest entry in the phone field and moves
     * focus to the password. The drop-down wraps its content for up to three entries and is fixed
     * at 120 dp above that. Example: five saved phones give a 120 dp list that scrolls.
     */
    private void showLoginHistory() {
        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(this);
        String phones = sp.getLoginPhones();
        sp.close();
        listPhones = loginController.splitCommaList(phones);
        if (listPhones.size() > 0) {
            content.phoneInput.setText(listPhones.get(0));
            content.passwordInput.requestFocus();
        }
        content.phoneInput.setDropDownBackgroundResource(com.ixsalia.db.R.color.transparent);
        ArrayAdapter<String> array_Adapter = new PhoneHistoryAdapter(this, this, R.layout.login_user_phone_list_item, R.id.tvUserPhone, listPhones);

        content.phoneInput.setAdapter(array_Adapter);
        if (array_Adapter.getCount() <= 3) {
            content.phoneInput.setDropDownHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        } else {
            content.phoneInput.setDropDownHeight(DeviceUtil.INSTANCE.dpToPx(this, 120f));
        }
    }

    /**
     * Hides the Wi-Fi icon and shows the last user phone; when none is saved, focus goes to the
     * phone field.
     */
    private void showLoginedPhone() {
        content.wifiIcon.setVisibility(View.GONE);
        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(LoginActivity.this);
        String userPhone = sp.getUserPhone();
        sp.close();
        content.phoneInput.setText(userPhone);
        if (userPhone.equals(""))
            content.phoneInput.requestFocus();
    }

    long nLoginServerStartTime;
    long nLoginServerEndTime;

    /**
     * Cuts the URL at the last "?id=". Example: "a/b?id=7" becomes "a/b"; a URL without the marker
     * is returned unchanged.
     */
    private String recoveryToPlainUrl(String p){
        int fIndex = p.lastIndexOf("?id=");
        if(fIndex == -1){
            return p;
        }else{
            return p.substring(0, fIndex);
        }
    }

    /**
     * The slow-login timer and all loginTraceHandler messages are removed first, so no prompt runs
     * during teardown.
     */
    @Override
    protected void onDestroy() {
        cancelSlowLoginTimer();
        loginTraceHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (sound != null) {
            sound.release();
        }
        if ( broadcastReceiver != null){
            getActivity().unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        unbindDualScreenService();
        stopService(new Intent(getActivity(), DualScreenService.class));
        // The download receiver may already have unregistered itself at 100 percent while the
        // field still holds it. unregisterReceiver then throws IllegalArgumentException, which is
        // caught so the rest of the cleanup runs.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
            if (apkInstallReceiver != null) {
                unregisterReceiver(apkInstallReceiver);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Resets the stored need-login flag, so the auto-login in init runs for one screen start
        // only.
        if (isNeedLogin) {
            RootApplication.getIxsaliaPreferenceManager().setNeedLogin(false);
        }

        //移除Handler posted Runnable、callback 和 messages
        balanceServerDownloadHandler.removeCallbacksAndMessages(null);
        MultithreadOSSDownloadHandler.removeCallbacksAndMessages(null);
        mergeDataResultHand.removeCallbacksAndMessages(null);
        failUIHandler.removeCallbacksAndMessages(null);
        customerCallsHandler.removeCallbacksAndMessages(null);
        downloadAPKHandler.removeCallbacksAndMessages(null);
        // Open dialogs are dismissed so their windows are not left attached to the destroyed
        // activity.
        if (pcd != null && pcd.isShowing()) {
            pcd.dismiss();
        }
        if(backPcd != null && backPcd.isShowing()){
            backPcd.dismiss();
        }
        if(loadingWaitDialog != null && loadingWaitDialog.isShowing()){
            loadingWaitDialog.dismiss();
        }
        if (progressLoadDialog != null) {
            progressLoadDialog.dismiss();
        }
        // Cancels pending Rx work, such as the time check, licence check and post-login tasks, so
        // their callbacks do not run on a destroyed screen.
        compositeDisposable.clear();
        if (exist) {
            RootApplication.getApplication().onTerminate();
            AdvertManager.Companion.newInstance().release();
            System.exit(0);
        }
    }

    /**
     * Reads progress from the broadcast extras. At 100 it unregisters itself and sends "1" to
     * downloadAPKHandler when the unzip flag is set, otherwise "0", which DownloadApkHandler
     * treats as a failed download.
     */
    private class DownloadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            int process = bundle.getInt("progress");
            bundle.getString("error");
            boolean flag = bundle.getBoolean("unzip");

            AppLogger.INSTANCE.debugMessage("Activity中的进度"+process+"%");
            if (process == 100) {
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }

                Message msg = new Message();
                if (flag) {
                    msg.obj = "1";
                }else {
                    msg.obj = "0";
                }
                downloadAPKHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Back without repeat opens the exit confirmation instead of closing the screen; every other
     * key returns true here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            showTips();// 显示询问框，是否要退出
            return false;
        }
        return true;
    }

    /**
     * Clearing the flag makes a slow-login warning that fires from now on wait for onResume.
     */
    @Override
    public void onPause() {
        loginPageResumed = false;
        super.onPause();
        if (ToastUtil.isActivityDestroyed(this)) {
            return;
        }
    }

    private void showTips() {
        ConfirmDialog dialog = new ConfirmDialog(this, new ExitDialogListener(this));
        dialog.setTitle(getString(com.ixsalia.db.R.string.lqj_exit_all));
        dialog.setContentText(getString(R.string.lqj_exit_confirm));
        dialog.setLeftButtonText(getString(com.ixsalia.db.R.string.lqj_cancel));
        dialog.setOkButtonText(getString(com.ixsalia.db.R.string.lqj_ok));
        dialog.show();
    }

    /**
     * Posts a deferred slow-login prompt to the root view when the attempt is still active. The
     * time check runs when its dialog does not exist yet, or exists but is not showing while the
     * activity is not finishing. The upgrade check runs only while the APK download service is not
     * running, and only its first run is marked as first entry.
     */
    @Override
    public void onResume() {
        loginPageResumed = true;
        if (slowLoginPromptPending && loginTraceSession != null && loginTraceSession.isActive()) {
            content.root.post(this::showSlowLoginPrompt);
        }
        if (pcd == null || !isFinishing() && !pcd.isShowing()) {
            checkTimeError();
        }
        if (isFirstEntry) {

            IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(LoginActivity.this);
            sp.setFirstEntry(false);
            sp.close();
        }
        boolean isPress = AppVersionUtil.isServiceRunning(LoginActivity.this, "com.ixsalia.network.service.DownloadApkService");
        if (!isPress) {
            ApkDownloadManager.close();
            loginController.checkUpgradeOnLaunch(isFirstEntry);
            isFirstEntry = false;
        }
        new PrinterJsonManager(this).refreshPrinterConfig();
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Saves the phone history as a comma-joined string when the screen stops, so the order set by
     * goNextPage persists; pending OSS download messages are dropped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        IxsaliaPreferenceManager sp = new IxsaliaPreferenceManager(this);
        sp.setLoginPhones(loginController.joinWithComma(listPhones));
        sp.close();

        MultithreadOSSDownloadHandler.removeCallbacksAndMessages(null);
    }

    private ListPopupWindow helpPopupWindow;
    private ArrayAdapter<String> helpMenuAdapter;
    private final List<String> helpMenuItems = new ArrayList<>();

    /**
     * Does nothing when the menu is not built yet, or the anchor is missing or not visible, as can
     * happen when the slow-login prompt calls it. Otherwise the check marks are refreshed before
     * showing.
     */
    private void showHelpMenu(View anchor) {
        TrackViewHelper.trackViewOnClick(anchor);
        if (helpPopupWindow == null || anchor == null || !anchor.isShown()) {
            return;
        }
        refreshHelpMenuItems();
        helpMenuAdapter.notifyDataSetChanged();
        helpPopupWindow.setAnchorView(anchor);
        if (!helpPopupWindow.isShowing()) {
            helpPopupWindow.show();
        }
    }

    /**
     * Builds exactly four entries, whose positions the item listener in init relies on. Example:
     * with channel 1 stored, the second entry gets the "✓ " prefix and the first has none. The
     * channel array must hold at least two strings.
     */
    private void refreshHelpMenuItems() {
        String[] channels = getResources().getStringArray(R.array.network_channel_strings);
        int currentChannel = RootApplication.getIxsaliaPreferenceManager().getNetworkChannel();
        helpMenuItems.clear();
        helpMenuItems.add((currentChannel == 0 ? "✓ " : "") + channels[0]);
        helpMenuItems.add((currentChannel == 1 ? "✓ " : "") + channels[1]);
        helpMenuItems.add(getString(com.ixsalia.db.R.string.network_diagnose));
        helpMenuItems.add(getString(R.string.login_log_title));
    }

    /**
     * The cloud-service check passed, so the post-login setup starts.
     */
    @Override
    public void cloudServiceCheckPass() {
        finishLoginStage("CLOUD_SERVICE_CHECK", "RESPONSE", 1, getString(R.string.login_log_cloud_success));
        TrackLogger.INSTANCE.trackInfoLog("login", "[登录] 开始检查在线支付信息. 当前时间: " + DateUtil.getCurrentTimeString());
        updateAllSetting();
    }

    /**
     * The login now waits on the user, so the slow-login timer is stopped and the stage traced
     * with result 2 before the SMS binding screen opens.
     */
    @Override
    public void cloudServiceBindPhone() {
        cancelSlowLoginTimer();
        finishLoginStage("CLOUD_SERVICE_CHECK", "RESPONSE", 2, getString(R.string.login_log_cloud_bind_phone));
        //手机号未绑定
        hideProgress();
        String userPhone = RootApplication.getIxsaliaPreferenceManager().getUserPhone();
        CloudServiceSmsActivity.Companion.start(this, userPhone, true);
    }

    /**
     * Stops the timer for the same reason and shows the fee prompt.
     */
    @Override
    public void cloudServiceFee(@NonNull CloudServiceCheck status) {
        cancelSlowLoginTimer();
        finishLoginStage("CLOUD_SERVICE_CHECK", "RESPONSE", 2, getString(R.string.login_log_cloud_fee_required));
        hideProgress();
        showPayInfoTip(status);
    }

    /**
     * Status 1 shows the days left, rounded up, with the template's blue colour replaced by the
     * skin colour; any other status keeps the expiry text and uses dialog type 3. Example: 129 600
     * 000 ms left is one full day of 86 400 000 ms plus a remainder, so 2 days are shown. The
     * middle button is labelled only for status 0.
     */
    public void showPayInfoTip(CloudServiceCheck check) {
        String message = getString(R.string.pos_taost_cloud_service_status_expire);
        int status = check.getStatus();
        int dialogType = 1;
        if (status == 1) {
            long remainMillis = check.getExpireTime() - check.getCurrentTime();
            // 剩余天数向上取整
            int remainDays = (int) (remainMillis / 86400000L) + (remainMillis % 86400000L != 0L ? 1 : 0);
            message = String.format(getString(R.string.pos_taost_cloud_service_low_seven_dayse)
                    .replace("color=\"blue\"",
                            "color=\"" + ColorUtil.Hex.toHexString(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.azure_radiance_101)) + "\""),
                    remainDays);
        } else {
            dialogType = 3;
        }
        ConfirmDialog dialog = new ConfirmDialog(this, dialogType, new CloudServiceCheckCallback(this, check));
        dialog.setTitle(getString(com.ixsalia.db.R.string.crash_m_dialog_t));
        dialog.getLeftButton().setText(getString(R.string.later_processing_cloud_service_1));
        dialog.getRightButton().setText(getString(R.string.to_pay_cloud_service));
        if (check.getStatus() == 0) {
            dialog.getMiddleButton().setText(getString(R.string.to_pay_cloud_service));
        }
        dialog.setMessage(message);
        dialog.show();
    }

    /**
     * Continuing from the tip dialog runs updateAllSetting; dismissing the dialog, by either path,
     * hides the progress state.
     */
    @Override
    public void cloudServiceAuthDialog(@NotNull CloudServiceCheck status) {
        cancelSlowLoginTimer();
        finishLoginStage("CLOUD_SERVICE_CHECK", "RESPONSE", 2, getString(R.string.login_log_cloud_auth_required));
        CloudServiceTipDialog cloudServiceTipDialog = new CloudServiceTipDialog(this, status, () -> {
            updateAllSetting();
            return Unit.INSTANCE;
        });
        cloudServiceTipDialog.setOnDismissListener(dialog -> {
            hideProgress();
        });
        cloudServiceTipDialog.show();
    }

    /**
     * Records the login time, then zips the login tasks from loginController, so the combined
     * result arrives only after each has emitted. The zip function picks the wallet status from
     * the results, refreshes document sync and prepares the AI plugin. The main thread then
     * decides: init success leads to the batch upgrade or the next screen, init failure to a
     * message, and an error still moves on through toStartActivityByResult.
     */
    @SuppressLint("CheckResult")
    final void updateAllSetting() {
        startLoginStage("POST_LOGIN_INITIALIZATION", "LOGIN_INITIALIZATION", "PROCESS", 0, getString(R.string.login_log_init_start));
        startLoginStage("WALLET_STATUS", "REQUEST", 0, getString(R.string.login_log_wallet_request));
        TrackLogger.INSTANCE.trackInfoLog("updateAllSetting", "start");
        String phone = content.phoneInput.getText().toString().trim();
        String password = content.passwordInput.getText().toString().trim();

        RootApplication.getIxsaliaPreferenceManager().setLoginTime(System.currentTimeMillis());
        List<Observable<LqkDataResponse<Object>>> tasks = loginController.createLoginTasks(phone, password);

        compositeDisposable.add(Observable.zip(tasks, objects -> {

            WalletBindStatus walletBindStatus = null;
            for (int i = 0; i < objects.length; i++) {
                LqkDataResponse v = (LqkDataResponse) objects[i];
                TrackLogger.INSTANCE.trackInfoLog("goNextPage" + i, v.toString());

                if (v.getData() instanceof WalletBindStatus) {
                    walletBindStatus = (WalletBindStatus) v.getData();
                }
            }
            // A status of 0 or more counts as success; a missing wallet result or a negative
            // status is traced with result 2.
            boolean walletSuccess = walletBindStatus != null && walletBindStatus.getStatus() >= 0;
            finishLoginStage("WALLET_STATUS", "RESPONSE", walletSuccess ? 1 : 2, getString(walletSuccess ? R.string.login_log_wallet_success : R.string.login_log_wallet_failed));

            TrackLogger.INSTANCE.trackInfoLog("updateAllSetting", "center");

            DocSyncManager.INSTANCE.setListener(null);
            DocSyncManager.INSTANCE.refresh();

            LqkResponse aiResult = checkAi();
            TrackLogger.INSTANCE.trackInfoLog("checkAi", new Gson().toJson(aiResult));
            return new LqkDataResponse<LoginResultEntity>(aiResult, new LoginResultEntity(PosSettings.getInstance().isBatchVersion(), walletBindStatus));
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(responseLqkDataResponse -> {
                boolean initSuccess = responseLqkDataResponse.getLqkResponse().isSuccess();
                finishLoginStage("POST_LOGIN_INITIALIZATION", "LOGIN_INITIALIZATION", "RESULT", initSuccess ? 1 : 3, getString(initSuccess ? R.string.login_log_init_success : R.string.login_log_init_failed));
                if (responseLqkDataResponse.getLqkResponse().isSuccess()){
                    // A store not yet on the batch version is upgraded first, and upgradeStock
                    // then continues the same way.
                    if (!responseLqkDataResponse.getData().isBatchReady()) {
                        upgradeStock(responseLqkDataResponse.getData().getWalletBindStatus());
                    }else {
                        toStartActivityByResult(responseLqkDataResponse.getData().getWalletBindStatus());
                    }
                } else {
                    finishLoginTraceFailure("LOGIN_INITIALIZATION");
                    String errorMsg = responseLqkDataResponse.getLqkResponse().getMessage();
                    if(!StringUtils.isNull(errorMsg)){
                        ToastUtils.INSTANCE.showMessage(errorMsg);
                    }
                    hideProgress();
                }
                TrackLogger.INSTANCE.trackInfoLog("updateAllSetting", "end");
            }, throwable -> {
                LoginAttempt currentSession = loginTraceSession;
                if (currentSession != null && currentSession.hasTimer("WALLET_STATUS")) {
                    finishLoginStage("WALLET_STATUS", "EXCEPTION", 3, getString(R.string.login_log_wallet_failed));
                }
                finishLoginStage("POST_LOGIN_INITIALIZATION", "LOGIN_INITIALIZATION", "EXCEPTION", 2, getString(R.string.login_log_init_failed));
                TrackLogger.INSTANCE.reportException(throwable);
                // An error in the tasks does not block the login: it continues with a
                // WalletBindStatus built from -1 and an empty string.
                toStartActivityByResult(new WalletBindStatus(-1,""));
            }));
    }

    private Disposable subscribe;
    private ImportLoadingDialog loadingWaitDialog;

    /**
     * Shows a wait dialog while the batch upgrade runs on an IO thread; the callable passes
     * whether this subscription is already disposed. On true the flow continues to the next
     * screen; on false only a re-login toast is shown. On an error the toast is shown and the flow
     * continues anyway.
     */
    private void upgradeStock(WalletBindStatus walletBindStatus) {
        TrackLogger.INSTANCE.trackInfoLog("login",
                "[登录] 开始升级批次. 当前时间: "
                        + DateUtil.getCurrentTimeString());

        loadingWaitDialog = new ImportLoadingDialog(mContext);
        loadingWaitDialog.setLoadingText(getString(R.string.pos_data_update_wait));
        loadingWaitDialog.show();

        subscribe = Observable.fromCallable(() -> loginController.finishLoginBatchUpgrade(subscribe != null && subscribe.isDisposed()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    loadingWaitDialog.dismiss();
                    if(aBoolean){
                        if(PosSettings.getInstance().isOfflineMode()) {
                            ToastUtil.showToast(R.string.upgrade_to_batch_version_title);
                        }
                        //批次升级完成再走下面的流程
                        toStartActivityByResult(walletBindStatus);
                    }else{
                        ToastUtil.showToast(R.string.pos_updata_fail_re_login);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    ToastUtil.showToast(R.string.pos_updata_fail_re_login);
                    toStartActivityByResult(walletBindStatus);
                    loadingWaitDialog.dismiss();
                });
        compositeDisposable.add(subscribe);
    }

    /**
     * The dialog needs the user, so the slow-login timer stops first. The title shows the expiry
     * date in red, and the contact phone is grouped 3-4-4, so "12345678901" becomes
     * "123-4567-8901". The QR image, if any, loads without memory or disk cache.
     */
    public void showShopExpireTimeDialog(final ShopLicense result) {
        cancelSlowLoginTimer();
        traceLogin("SHOP_SETTING", "WARNING", 2, getString(R.string.login_log_shop_action_required));
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.dialog_shop_expire_check, null);
        final TextView titleView = (TextView) layout.findViewById(androidx.media.R.id.title);
        final TextView sellerNameView = (TextView) layout.findViewById(R.id.seller_value);
        final TextView sellerPhoneView = (TextView) layout.findViewById(R.id.phone_value);
        final ImageView sellerQrCodeView = (ImageView) layout.findViewById(R.id.wechat_value);
        final TextView sureView = (TextView) layout.findViewById(com.ixsalia.db.R.id.sure);

        final Dialog shopExpireTimeDialog = new Dialog(this, com.ixsalia.db.R.style.dialog_fullscreenTranslucent);
        shopExpireTimeDialog.setContentView(layout);
        titleView.setText(getShopExpireMessage(result.expiredTime));
        sellerNameView.setText(result.contact.name);
        sellerPhoneView.setText(result.contact.phone.replaceAll("(\\d{3})(\\d{4})(\\d{4})", "$1-$2-$3"));
        if (!result.contact.wechatCode.isEmpty()) {
            Glide
                    .with(this)
                    .load(result.contact.wechatCode)
                    .skipMemoryCache(true)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(sellerQrCodeView);
        }
        sureView.setOnClickListener(new ShopSettingClickListener(this, result, shopExpireTimeDialog));
        shopExpireTimeDialog.show();
    }

    /**
     * 判断是否需要跳转协议
     */
    private boolean checkJumpAgreement(){
        //获取是否同意协议的值
        SettingTableModel settingTableModel = new SettingTableModel(this);
        // The agreement screen is needed only when it is not yet accepted, ToastUtil reports it as
        // required, and neither edition flag checked below is set.
        boolean isAgreeAgreement = settingTableModel.isAgreementAccepted();
        settingTableModel.close();

        boolean isJumpAgreement = false;
        boolean isChinaMobile = false;
        if (AppConfig.getInstance().isCarrierEdition() || AppConfig.getInstance().isChinaMobile()) {
            isChinaMobile = true;
        }

        if(!isAgreeAgreement && ToastUtil.isAgreementRequired(RootApplication.getApplication()) && !isChinaMobile){
            isJumpAgreement = true;
        }
        return isJumpAgreement;
    }

    /**
     * Requests dealer info only when the licence has 7 or fewer days left; otherwise a failed
     * LqkResponse is made locally and the flow goes straight to goNextPage. Example: 3 days left
     * triggers the request, while no stored expiry gives 9999 days and skips it. A successful
     * dealer answer that parses into a licence shows the expiry dialog instead of moving on.
     */
    @SuppressLint("CheckResult")
    public void checkShopExpireTime() {
        startLoginStage("SHOP_SETTING", "REQUEST", 0, getString(R.string.login_log_shop_setting_request));
        TrackLogger.INSTANCE.writeLog("checkShopExpireTime", "start");
        TrackLogger.INSTANCE.trackInfoLog(TAG, "[登录] 开始checkShopExpireTime. 当前时间: "
                + DateUtil.getCurrentTimeString() + ". 耗时:" + DateUtil.formatElapsed(startLoginTime, DateUtil.now()));
        Observable<LqkResponse> observableShopSettings = Observable.fromCallable(() -> {
            if (getExpireDays() <= 7) {
                return PosControl.requestDealInfo();
            } else {
                return new LqkResponse(false, 0, "");
            }
        });
        Disposable subscribe = observableShopSettings
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            finishLoginStage("SHOP_SETTING", "RESPONSE", 1, getString(R.string.login_log_shop_setting_success));
                            TrackLogger.INSTANCE.writeLog("checkShopExpireTime", "end");
                            if (result.isSuccess()) {
                                ShopLicense shopLicense = parseDealerResponse(result);
                                if (shopLicense != null) {
                                    showShopExpireTimeDialog(shopLicense);
                                }
                            } else {
                                TrackLogger.INSTANCE.trackInfoLog(TAG, "[登录] 结束checkShopExpireTime. 当前时间: "
                                        + DateUtil.getCurrentTimeString() + ". 耗时:" + DateUtil.formatElapsed(startLoginTime, DateUtil.now()));

                                goNextPage();
                            }
                        },
                        throwable -> {
                            // An error ends the attempt as a SHOP_SETTING failure and hands the
                            // form back to the user.
                            throwable.printStackTrace();
                            finishLoginStage("SHOP_SETTING", "EXCEPTION", 3, getString(R.string.login_log_shop_setting_failed));
                            finishLoginTraceFailure("SHOP_SETTING");
                            hideProgress();
                        }
                );
        compositeDisposable.add(subscribe);
    }

    /**
     * Reads the licence from the login JSON. expiredAt and current are in seconds and become
     * milliseconds through the factor 1000; the balance is the days between them, and expired == 1
     * sets authorized. Any missing key or wrong type returns null, which login() answers with the
     * plain server message.
     */
    final ShopLicense parseLoginResponse(JSONObject json) {
        ShopLicense splash = new ShopLicense();
        try {
            JSONObject info = (JSONObject) json.get("info");
            splash.expiredTime = info.getLong("expiredAt") * 1000;
            splash.currentTime = info.getLong("current") * 1000;
            splash.balance = DateUtil.daysBetween(splash.currentTime, splash.expiredTime, false);
            splash.authorized = info.getInt("expired") == 1;

            JSONObject channel = (JSONObject) json.get("channel");
            splash.contact = new ShopLicense.ContactInfo();
            splash.contact.name = channel.getString("name");
            splash.contact.phone = channel.getString("phone");
            splash.contact.wechatCode = channel.getString("wechatCode");
            return splash;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The response message holds JSON text. When "result" is true and "data" is present, the
     * licence takes the stored expiry and the current time, authorized marks a negative balance
     * (for example -2 days gives true), and the contact comes from data. Otherwise a licence with
     * default fields is returned. Null input or a parse error returns null.
     */
    public ShopLicense parseDealerResponse(LqkResponse response) {
        if (response == null) {
            return null;
        }
        try {
            ShopLicense shopLicense = new ShopLicense();
            JSONObject responseJo = new JSONObject(response.getMessage());
            if (responseJo.getBoolean("result")) {
                if(responseJo.has("data")) {
                    JSONObject data = responseJo.getJSONObject("data");
                    shopLicense.expiredTime = RootApplication.getIxsaliaPreferenceManager().getShopExpiredTime();
                    shopLicense.currentTime = System.currentTimeMillis();
                    shopLicense.balance = getExpireDays();
                    shopLicense.authorized = shopLicense.balance < 0;
                    shopLicense.contact = new ShopLicense.ContactInfo();
                    shopLicense.contact.name = data.getString("name");
                    shopLicense.contact.phone = data.getString("phone");
                    shopLicense.contact.wechatCode = data.getString("wechatCode");
                }
            }
            return shopLicense;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns an empty LoginResultInfo for null input, for JSON without "info", or for any parse
     * error; with "info" present it also needs "channel". Times stay in seconds here, unlike in
     * parseLoginResponse.
     */
    public LoginResultInfo parseLoginResult(JSONObject json) {
        try {
            if (json == null) {
                return new LoginResultInfo();
            }
            LoginResultInfo result = new LoginResultInfo();
            if (json.has("info")) {
                JSONObject info = (JSONObject) json.get("info");
                JSONObject channel = (JSONObject) json.get("channel");
                result.expired = info.getInt("expired") == 1;
                result.expireTime = info.getLong("expiredAt");
                result.currentTime = info.getLong("current");
                result.channelName = channel.getString("name");
                result.channelPhone = channel.getString("phone");
                result.channelWechatCode = channel.getString("wechatCode");
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return new LoginResultInfo();
        }
    }

    /**
     * Removes the five account keys with commit, which writes synchronously, so the initDatabase
     * that follows sees them gone.
     */
    public static void cleanPreference(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences("settings", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.remove("shop_id");
        editor.remove("user_id");
        editor.remove("user_password");
        editor.remove("user_phone");
        editor.remove("SERVICE_RETURN");
        editor.commit();

        RootApplication.initDatabase();
    }

    /**
     * With no stored expiry (0 or less) this returns 9999 days, so checkShopExpireTime treats the
     * licence as far from expiring.
     */
    public double getExpireDays() {
        long expiredTime = RootApplication.getIxsaliaPreferenceManager().getShopExpiredTime();
        if (expiredTime <= 0) {
            return 9999;
        } else {
            return DateUtil.daysBetween(System.currentTimeMillis(), expiredTime, false);
        }
    }

    /**
     * Colours the formatted date red inside the full message. indexOf finds its first occurrence,
     * so the span covers exactly the date text when it appears once.
     */
    public SpannableString getShopExpireMessage(long expiredTime) {
        String expiredTimeStr = getString(R.string.pos_shop_expire_time_tip_day, DateUtil.formatDate(expiredTime));
        String message = getString(R.string.pos_shop_expire_time_tip_1) + expiredTimeStr + getString(R.string.pos_shop_expire_time_tip_2);
        SpannableString ss = new SpannableString(message);
        int start = message.indexOf(expiredTimeStr);
        int end = start + expiredTimeStr.length();
        ss.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Registered in onCreate for the custom network-disconnection action. toStartActivity or
     * onDestroy unregisters it, whichever comes first, since both null the field.
     */
    private void registerBroadcastReceiver() {
        broadcastReceiver = new NetworkDisconnectReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("pos_activity_network_disconnection");
        getActivity().registerReceiver(broadcastReceiver, filter);
    }

    /**
     * The dual-screen service is started and bound only when a second screen is connected.
     */
    private void startDualscreenServiceChecked(){
        if(DualScreenService.isSecondScreenConnected(this)){
            startService(new Intent(this, DualScreenService.class));
            bindDualScreenService();
        }
    }

    /**
     * Lets unbindDualScreenService skip unbindService when no bind happened, which would otherwise
     * throw.
     */
    private boolean dualScreenServiceBounded = false;
    private void bindDualScreenService(){
        Intent intent = new Intent(this, DualScreenService.class);
        bindService(intent, dualScreenConnection, Context.BIND_AUTO_CREATE);
        dualScreenServiceBounded = true;
    }
    private void unbindDualScreenService(){
        if(dualScreenServiceBounded){
            unbindService(dualScreenConnection);
            dualScreenServiceBounded = false;
        }
    }

    /**
     * The selected route is asked for with type 2, MediaRouter's live-video route type. Below API
     * 17, or without a selected route or presentation display, this returns null.
     */
    private Display getPresentationDisplay() {
        if (Build.VERSION.SDK_INT >= 17) {
            MediaRouter.RouteInfo selectedRoute = ((MediaRouter) ServiceLocator.getService(this, "media_router"))
                    .getSelectedRoute(2);
            if (selectedRoute != null) {
                Display presentationDisplay = selectedRoute.getPresentationDisplay();
                if (presentationDisplay != null) {
                    return presentationDisplay;
                }
            }
        }
        return null;
    }

    private ServiceConnection dualScreenConnection = new DualScreenServiceConnection(this);
    DualScreenService dualScreenService;
    DualScreenPresentation presentation;

    private KeyboardBinder keyboard;


    /**
     * Only calls super; the DebugLog annotation makes the hugo library log each call and its
     * arguments.
     */
    @Override
    @DebugLog
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Runs inside the updateAllSetting zip. Type 0 needs nothing. Otherwise the plugin is
     * downloaded and the native libraries are extracted, forced when the arr version is not
     * current. For the type equal to NumericConstants.getFirst(), the model files are also
     * prepared. The first failing step deletes what it produced and returns its response, skipping
     * the rest.
     */
    private LqkResponse checkAi(){
        int aiType = RootApplication.getIxsaliaPreferenceManager().getAiSdkType();
        if(aiType == 0){
            TrackLogger.INSTANCE.trackInfoLog("checkAi","不需要下载Ai插件");
            return new LqkResponse(true, 0,"不需要下载Ai插件");
        }

        //获取文件
        LqkResponse prepareResponse = AiPluginManager.INSTANCE.downloadAiPlugin(aiType, new AiPluginUpdateCallback(this));

        if(!prepareResponse.isSuccess()){
            TrackLogger.INSTANCE.trackInfoLog("checkAi", "deleteApk");
            AiPluginManager.INSTANCE.deleteAiApk();
            return prepareResponse;
        }

        //解压最新的so
        prepareResponse = AiPluginManager.INSTANCE.prepareSoLibs(!AiPluginManager.INSTANCE.isArrVersionCurrent(),aiType);

        if(!prepareResponse.isSuccess()){
            TrackLogger.INSTANCE.trackInfoLog("checkAi", "deleteSo");
            AiPluginManager.INSTANCE.deleteSoLibs();
            return prepareResponse;
        }

        if(aiType == NumericConstants.INSTANCE.getFirst()){
            prepareResponse = AiPluginManager.INSTANCE.prepareChuangjiFiles(aiType);
            if(!prepareResponse.isSuccess()){
                TrackLogger.INSTANCE.trackInfoLog("checkAi", "deleteChuangJi");
                AiPluginManager.INSTANCE.deleteAiModel();
                return prepareResponse;
            }
        }

        TrackLogger.INSTANCE.trackInfoLog("checkAi","文件下载完成并解压");

        return new LqkResponse(true, 0,"文件下载完成并解压");
    }

    private LoginController loginController;

    /**
     * Views of the top bar, looked up inside the llTop container passed in.
     */
    public static class LoginTopViews {
        public ImageView topImage;
        public TextView tvTitle;
        public TextView registerText;
        public GifImageView downloadButton;
        public ImageView ivTopAuto;
        FrameLayout networkChannelLayout;
        LinearLayout networkChannelContainer;
        TextView networkChannelText;

        public LoginTopViews(View view) {
            topImage = (ImageView) ViewUtils.findView(view, R.id.ivTop);
            tvTitle = (TextView) ViewUtils.findView(view, com.ixsalia.db.R.id.tv_title);
            registerText = (TextView) ViewUtils.findView(view, R.id.vRegister);
            downloadButton = (GifImageView) ViewUtils.findView(view, R.id.btn_download);
            ivTopAuto = (ImageView) ViewUtils.findView(view, R.id.ivTopAuto);
            networkChannelLayout = (FrameLayout) ViewUtils.findView(view, R.id.fl_network_channel);
            networkChannelContainer = (LinearLayout) ViewUtils.findView(view, R.id.ll_network_channel);
            networkChannelText = (TextView) ViewUtils.findView(view, R.id.tv_network_channel);
        }
    }

    /**
     * References to the login layout's views, found once under root so the activity does not
     * search the tree again.
     */
    public static class LoginContent {
        public View root;
        public LoginTopViews topViews;
        public AutoCompleteTextView phoneInput;
        public KeyBoardLinearlayout keyboardLayout;
        public EditText passwordInput;
        public View loginButton;
        public View rlContent;
        View iconTitle;
        public IconFontToggleButton icbPassword;
        public TextView tvErrorLog;
        public TextView tvLoginMsg;
        public View ivProgress;
        public TextView tvLoginLable;
        public View wifiIcon;
        public TextView tvCustomerCalls;
        public TextView l_info;
        TextView registerButton;
        public TextView dnsSettingButton;

        public LoginContent(View root) {
            this.root = root;
            topViews = new LoginTopViews(ViewUtils.findView(root, R.id.llTop));
            phoneInput = (AutoCompleteTextView) ViewUtils.findView(root, 2131297722);
            keyboardLayout = (KeyBoardLinearlayout) ViewUtils.findView(root, com.ixsalia.db.R.id.myKeyBoard);
            passwordInput = (EditText) ViewUtils.findView(root, R.id.l_password);
            loginButton = ViewUtils.findView(root, R.id.l_login);
            rlContent = ViewUtils.findView(root, R.id.rlContent);
            iconTitle = ViewUtils.findView(root, R.id.ll_icon_title);
            icbPassword = (IconFontToggleButton) ViewUtils.findView(root, R.id.icbPassword);
            tvErrorLog = (TextView) ViewUtils.findView(root, R.id.tvErrorLog);
            tvLoginMsg = (TextView) ViewUtils.findView(root, R.id.tvLoginMsg);
            ivProgress = ViewUtils.findView(root, com.ixsalia.db.R.id.ivProgress);
            tvLoginLable = (TextView) ViewUtils.findView(root, R.id.tvLoginLable);
            wifiIcon = ViewUtils.findView(root, R.id.iv_wifi);
            tvCustomerCalls = (TextView) ViewUtils.findView(root, R.id.tvCustomerCalls);
            l_info = (TextView) ViewUtils.findView(root, R.id.l_info);
            registerButton = (TextView) ViewUtils.findView(root, R.id.tv_register);
            dnsSettingButton = (TextView) ViewUtils.findView(root, R.id.btn_dns_setting);
        }

        /**
         * Uses the window's content view as the parent for the login layout.
         */
        public static LoginContent fromWindow(Window window) {
            return inflateInto(ViewUtils.getContentView(window));
        }

        /**
         * View.inflate with a non-null root attaches the layout to the group and returns the group
         * itself, so LoginContent.root is the content view, not the layout's own top view.
         */
        public static LoginContent inflateInto(ViewGroup group) {
            return new LoginContent(View.inflate(group.getContext(), R.layout.login_10900, group));
        }

        public static LoginContent fromActivity(Activity activity) {
            return fromWindow(activity.getWindow());
        }
    }

    /**
     * Licence fields filled by parseLoginResult. expireTime and currentTime hold seconds as in the
     * JSON, and each field keeps its default when "info" is absent.
     */
    static final class LoginResultInfo {
        public String channelName;
        public String channelPhone;
        public String channelWechatCode;
        public long expireTime = 0L;
        public long currentTime = 0L;
        public boolean expired = false;
        public double balanceDays = 0.0;
    }
}
