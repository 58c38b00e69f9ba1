/*
 * Runs an Android app's upgrade checks at launch, the setup work after a login, and the account
 * and token login requests. checkUpgradeOnLaunch is the upgrade entry point: offline it can only
 * show a locally stored upgrade notice; online it starts the APK, patch and system (OTA) checks as
 * tasks on RxJava's io scheduler. The APK and OTA checks post their outcome to main-looper
 * Handlers such as IsUpdateHandler, which call back into the package-private dialog methods; the
 * patch check starts a download service instead. The dialog methods share one ConfirmDialog in
 * upgradeDialog and the upgradeVersion field, which a background check writes and the report
 * methods read. createLoginTasks only builds ten cold Observables bound to a private 15-thread
 * pool, and verifyAccount and autoLogin deliver every outcome, errors included, to their callback
 * on the main thread.
 */
package com.ixsalia.cloudservice.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.config.AppConfig;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.base.DateHelper;
import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.db.entity.MemberRankDiscount;
import com.ixsalia.db.loginlog.LoginAttempt;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.util.DateUtil;
import com.ixsalia.dualscreenadvert.AdvertManager;
import com.ixsalia.dualscreenadvert.utils.DeviceInfo;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.login.view.DownloadPromoDialog;
import com.ixsalia.main.PosControl;
import com.ixsalia.member.setting.MemberSettings;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.network.NetworkClient;
import com.ixsalia.network.RequestKeys;
import com.ixsalia.network.service.OtaServiceController;
import com.ixsalia.network.service.PatchServiceController;
import com.ixsalia.opentable.common.DeviceHelper;
import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.pos.config.PosConfig;
import com.ixsalia.pos.payment.result.WalletBindStatus;
import com.ixsalia.db.tablemodel.ChainStockModel;
import com.ixsalia.promotion.utils.PromotionSynchronizer;
import com.ixsalia.deviceinfo.DeviceInfoUploader;
import com.ixsalia.report.models.cashsummaryreport.CashSummaryReportModel;
import com.ixsalia.report.models.CashSummaryItem;
import com.ixsalia.track.TrackManager;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.ui.dialog.NetworkErrorDialog;
import com.ixsalia.upgrade.UpgradeReporter;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.HttpUtil;
import com.ixsalia.util.JsonUtils;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.StringUtils;
import com.ixsalia.util.SystemPropertiesHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.cleanup.OldFileCleaner;
import com.ixsalia.util.encrypt.Md5Signer;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.network.HttpRequestHelper;
import com.ixsalia.util.network.entity.LqkDataResponse;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.util.oss.OssTransfer;
import com.ixsalia.util.toast.MoshiUtils;
import com.ixsalia.util.toast.ValueParser;
import com.ixsalia.version.VersionHelper;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LoginController — 启动升级管理器
 *
 * 职责：在应用启动和登录流程中，负责检查和处理如下事项：
 * <ul>
 *   <li>检查自动交接班（登录后第一次启动时）</li>
 *   <li>检查和安装 APK 升级、系统 OTA 升级、补丁升级</li>
 *   <li>执行登录后的升级批次</li>
 *   <li>初始化登录后的用户信息、门店信息</li>
 *   <li>账号登录和移动接口登录</li>
 * </ul>
 */
public class LoginController {
    /**
     * Package-private so the helper listeners and handlers can read it directly. It serves both as
     * the Activity that hosts the dialogs and as the Context for preferences, databases and HTTP
     * calls.
     */
    Activity mContext;
    /**
     * Read once in the constructor and sent with every upgrade report (skip, shown, download,
     * install) as the client identifier.
     */
    private String clientUniqueNumber;

    /**
     * Field initializers such as the Handlers and click listeners run before this body, so they
     * already exist, bound to this controller, when the constructor returns.
     */
    public LoginController(Activity context) {
        mContext = context;
        clientUniqueNumber = DeviceInfo.INSTANCE.getDEVICE_ID();
    }

    /** IO 线程池调度器 */
    private Scheduler ioScheduler = Schedulers.from(Executors.newFixedThreadPool(15, r -> new Thread(r, "IO-Thread-" + r.hashCode())));
    /**
     * Filled by checkOtaUpgrade on an io thread only when the server answers "TRUE". They are set
     * before UpgradeHandler receives what 1, so code run by that message sees the values from the
     * same reply.
     */
    String upgradeFileName, upgradeFileDir, upgradeFileVersion;
    /**
     * Only written through setLoginTraceSession.
     */
    private LoginAttempt loginTraceSession;

    /**
     * Version string of the pending APK. isUpdate sets it from fVersion, and the offline branch of
     * checkUpgradeOnLaunch sets it from the running version code. sendInstallRequest,
     * sendDownloadRequest and sendUpgradeInstallRequest read it when their task runs, and
     * IsUpdateHandler prefixes it with "V" in the dialog message.
     */
    String upgradeVersion;

    private final String msgNo10001 = "-10001";
    private final String msgNo10002 = "-10002";
    private final String msgNo10003 = "-10003";
    private final String msgNo10004 = "-10004";
    private final String msgNo10005 = "-10005";
    private final String msgNo10007 = "-10007";
    private final String msgNo10008 = "-10008";

    /**弹出网络发生错误的提示对话框*/
    public ConfirmDialog wifiDialog = null;

    /** 升级对话框 */
    public ConfirmDialog upgradeDialog = null;

    /**
     * Bound to the main looper in IsUpdateHandler's constructor, so isUpdate can post to it from
     * an io thread and the dialog work still happens on the UI thread.
     */
    private Handler isUpdateHandler = new IsUpdateHandler(this);
    /** 系统升级检查结果的处理 */
    Handler upgradeHandler = new UpgradeHandler(this);
    /** 是否检测更新中的点击事件 */
    View.OnClickListener btnInstall_Lsn = new InstallClickListener(this);
    /** 下载安装包完成后点击安装，通知已提示升级 */
    View.OnClickListener systemUpdateInstallLsn = new SystemUpdateInstallClickListener(this);

    /**
     * Publishes the business start time into the static fields of AppDateConstants, which other
     * code reads as a range start. It runs inside createInitShopUserInfoObservable on the login
     * pool, not on the UI thread.
     */
    private void initBusinessStartDate() {
        final DatabaseSettings posSetting = new DatabaseSettings(RootApplication.getApplication());
        final long endDate = posSetting.getBusinessStartTime();
        // A stored value of zero or below counts as unset and falls through to the fixed default
        // below; any positive millisecond value is used as is, and its year is derived from it.
        if (endDate > 0) {
            AppDateConstants.timestampStart = endDate;
            AppDateConstants.yearStart = DateHelper.getYearOf(endDate);
        } else {
            // 默认为 2012 年 1 月 1 日
            AppDateConstants.timestampStart = 1325347200000L;
            AppDateConstants.yearStart = 2012;
        }
        // Closed on both branches; there is no try/finally, so an exception from
        // getBusinessStartTime would leave it open and propagate to the observable.
        posSetting.close();
    }
    /**
     * 检查同个用户登录，是否需要自动交班
     * */
    private boolean checkFirstLoginShift(String shopID) {
        //服务启动后，如果之前登录过一个用户，而当前登录用户和之前登录的不一致，则自动进行交接班操作
        try {
            // The hand-over runs only when a phone is stored from an earlier login. With an empty
            // phone the method returns false without touching the settings database.
            String phone = RootApplication.getIxsaliaPreferenceManager().getUserPhone();
            if (!TextUtils.isEmpty(phone)) {
                final DatabaseSettings posSetting = new DatabaseSettings(RootApplication.getApplication());
                final String savedShopID = posSetting.getShopIdByUser(phone);
                posSetting.close();
                // Hand-over is triggered only when the stored phone differs from the shopID
                // argument and the shop saved for that phone is not marked as a first login.
                final boolean isFirst = RootApplication.getIxsaliaPreferenceManager().isFirstLoginFor(savedShopID);
                if (!phone.equals(shopID) && !isFirst) {
                    // The saved shop id must parse as a long. A null or non-numeric value throws
                    // NumberFormatException, which lands in the catch below, so no hand-over
                    // happens and the method returns false.
                    autoHandOverShift(Long.parseLong(savedShopID), shopID);
                    return true;
                }
            }

        } catch (Exception e) {
            // All failures, including ones inside autoHandOverShift, are reported and swallowed,
            // so the caller only sees false.
            TrackLogger.INSTANCE.reportException(e);
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 弹出更新安装对话框
     */
    final void showInstallDialog(final String inventoryVersion) {
        // 防止activity被关闭,弹出的dialog导致报错
        if (ToastUtil.checkContext(mContext)) {
            // checkContext returning true means the Activity can no longer host a dialog. Leaving
            // here also skips the shown-dialog report at the end, so nothing is reported for a
            // dialog that never appeared.
            return;
        }
        // 注册取消按钮的监听
        upgradeDialog.getNegativeButton().setOnClickListener(v -> {
            // Skip button. The serial number is read on the UI thread from the settings database
            // and captured for the io task. When offline the skip is not reported at all, but the
            // dialog is still dismissed.
            TrackViewHelper.trackViewOnClick(v);
            if (NetworkUtil.isNetworkConnected(mContext)) {
                DatabaseSettings posSetting = new DatabaseSettings(mContext);
                final String sSerialNumber = posSetting.getSerialNumber();
                posSetting.close();
                // Reports the skip with inventoryVersion, the value passed when the dialog was
                // built, not the current upgradeVersion field.
                Schedulers.io().scheduleDirect(() -> {
                    /* 通知服务器本次升级为跳过升级 */
                    UpgradeReporter.INSTANCE.reportUpgradeType1(mContext, sSerialNumber, inventoryVersion, clientUniqueNumber);
                });
            }
            // Runs whether or not the report was scheduled; the report task itself is not waited
            // for.
            upgradeDialog.dismiss();
        });
        upgradeDialog.getPositiveButton().setText(mContext.getString(R.string.pos_upgrade_install));
        // The shared InstallClickListener reports an install, dismisses upgradeDialog and opens
        // the installer page.
        upgradeDialog.getPositiveButton().setOnClickListener(
                btnInstall_Lsn);
        // The title and message must already be set by the caller (IsUpdateHandler or
        // checkUpgradeOnLaunch), because only the buttons are configured here.
        upgradeDialog.show();

        // Sends the shown-dialog report each time the dialog is displayed, before the user picks
        // anything; it reads upgradeVersion when its task runs.
        this.sendInstallRequest();
    }

    /**
     * 弹出下载对话框
     */
    final void showDownloadDialog(final String inventoryVersion) {
        // 防止activity被关闭,弹出的dialog导致报错
        if (ToastUtil.checkContext(mContext)) {
            // Same guard as showInstallDialog: nothing is shown or reported when the Activity is
            // gone.
            return;
        }
        upgradeDialog.getPositiveButton().setText(
                mContext.getString(R.string.pos_upgrade_download));
        // 注册取消按钮的监听
        upgradeDialog.getNegativeButton().setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            // The user name is read before the preference manager is closed, and the downloaded
            // version is then written through a new getter call rather than the closed reference.
            IxsaliaPreferenceManager ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager();
            final String userName = ixsaliaPreferenceManager.getUserName();
            ixsaliaPreferenceManager.close();
            // Declining the download still records upgradeVersion as the downloaded version. The
            // skip report sends the user name where showInstallDialog sends the serial number.
            RootApplication.getIxsaliaPreferenceManager().setDownloadedVersion(upgradeVersion);
            Schedulers.io().scheduleDirect(() -> {
                /* 通知服务器本次升级为跳过下载 */
                UpgradeReporter.INSTANCE.reportUpgradeType1(mContext, userName, inventoryVersion, clientUniqueNumber);
            });

            upgradeDialog.dismiss();
        });

        // btnUpdate_Lsn is declared further down, but field initializers all run at construction,
        // so it is assigned before any method can reach this line.
        upgradeDialog.getPositiveButton().setOnClickListener(
                btnUpdate_Lsn);
        upgradeDialog.show();
        // Same shown-dialog report as showInstallDialog, sent as soon as the dialog appears.
        this.sendInstallRequest();
    }

    /**
     * 登录后第一次启动时自动交接班
     */
    private void autoHandOverShift(final long lastLoginShopId, String authorShopId) {
        // Both lookups use the previous shop id as a string key. The report window runs from that
        // shop's last login time to now, filtered to its login name.
        final long lastLoginTime = RootApplication.getIxsaliaPreferenceManager().getLastLoginTime("" + lastLoginShopId);
        String userName = RootApplication.getIxsaliaPreferenceManager().getLoginNameById("" + lastLoginShopId);
        CashSummaryItem.ItemFilter filter = new CashSummaryItem.ItemFilter(lastLoginShopId, lastLoginTime, System.currentTimeMillis(), userName);
        CashSummaryReportModel model = new CashSummaryReportModel(RootApplication.getApplication());
        filter.bindModel(model);
        // 交班时间默认为当前时间
        long time = System.currentTimeMillis();
        // Only a successful save is followed by the SyncManager2 call; either outcome is written
        // to the DateHelper log.
        if (filter.saveShift(time, model)) {
            SyncManager2.INSTANCE.deleteShift(time, RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_shift_title));
            DateHelper.writeLog("登录后第一次启动自动交接班成功");
        } else {
            DateHelper.writeLog("登录后第一次启动自动交接班失败");
        }
        // The report model is closed and then cleared whatever the outcome of the save.
        model.close();
        model.clear();
    }

    /**
     * 检查系统升级
     */
    private void checkSystemUpdate() {
        // Being offline only shows a toast; the check below still runs, and checkOtaUpgrade would
        // then fail inside its own try block.
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            ToastUtil.showToast("请联网");
        }
        // When AppVersionUtil reports an upgrade is available, the dialog must be built first
        // because showSystemUpdateInstall uses the upgradeDialog field without a null check.
        // Otherwise the server is asked in the background.
        if (AppVersionUtil.isUpgradeAvailable()) {
            getUpgradeDialog();
            showSystemUpdateInstall();
        } else {
            checkOtaUpgrade();
        }
    }



    /**
     * Each createX factory uses the same shape: fromCallable wraps the work, subscribeOn binds it
     * to the 15-thread pool, and one success-flagged LqkDataResponse is emitted with a tag string.
     * Uncaught exceptions reach the subscriber as onError.
     */
    private Observable<LqkDataResponse<Object>> createInitAiScaleObservable() {
        return Observable.fromCallable(() -> {
            PosControl.initAiScaleInfo();
            // Image names and images are fetched only while the downloaded flag is unset; setting
            // the flag is left to the called code.
            if (!RootApplication.getIxsaliaPreferenceManager().isProductImageDownloaded()) {
                PosControl.downloadUiImageName();
                PosControl.downloadImage();
            }
            return new LqkDataResponse<Object>(new LqkResponse(true, 0, ""), "getInitAiScaleObservable");
        }).subscribeOn(ioScheduler);
    }

    private Observable<LqkDataResponse<Object>> createInitDeviceAndFileObservable() {
        return Observable.fromCallable(() -> {
            // Pauses the advert manager before the device and file setup below.
            AdvertManager.Companion.newInstance().pause();
            // downloadPrivacyPolicy and preloadLocalData both return after starting asynchronous
            // work, so this observable's success only means those jobs were started, not finished.
            downloadPrivacyPolicy();
            DeviceHelper.initDeviceInfo();
            preloadLocalData();
            // Downloads the tag templates synchronously on the login pool thread.
            PosControl.downloadTagTemplate();//标签模板
            return new LqkDataResponse<Object>(new LqkResponse(true, 0, ""), "getInitDeviceAndFileObservable");
        }).subscribeOn(ioScheduler);
    }

    private Observable<LqkDataResponse<Object>> createInitMemberRankObservable() {
        return Observable.fromCallable(() -> {
            // Any exception from rank setup escapes the callable and becomes this observable's
            // onError.
            initMemberRank(); // 初始化会员等级
            return new LqkDataResponse<Object>(new LqkResponse(true, 0, ""), "getInitMemberRankObservable");
        }).subscribeOn(ioScheduler);
    }

    private Observable<LqkDataResponse<Object>> createInitPromotionObservable() {
        return Observable.fromCallable(() -> {
            // Runs with the default promotion sync settings on the login pool.
            PromotionSynchronizer.syncPromotionsDefault();
            return new LqkDataResponse<Object>(new LqkResponse(true, 0, ""), "getInitPromotionObservable");
        }).subscribeOn(ioScheduler);
    }

    private Observable<LqkDataResponse<Object>> createInitShopUserInfoObservable() {
        return Observable.fromCallable(() -> {
            // Login info is tracked first; then the user data is loaded, the business start date
            // set and the user role updated, in that order and on one thread.
            TrackLogger.INSTANCE.trackLoginInfo(RootApplication.getApplication());
            // initLoginData throws if the stored user id is not numeric, which ends this
            // observable with onError before the start date and role steps run.
            initLoginData();//用户属性

            initBusinessStartDate();

            PosControl.updateUserRole();
            return new LqkDataResponse<Object>(new LqkResponse(true, 0, ""), "getInitShopUserInfoObservable");
        }).subscribeOn(ioScheduler);
    }

    /**
     * Lazily creates the shared dialog. showUpgradeInstallPrompt sets the field to null first to
     * force a fresh instance; all other callers reuse the existing one.
     */
    final ConfirmDialog getUpgradeDialog() {
        if (upgradeDialog == null) {
            upgradeDialog = new ConfirmDialog(mContext, null);
            // The width ratio is applied only when the dialog is created, so a reused dialog keeps
            // its size.
            upgradeDialog.setWidthRatio(0.45d);
        }
        return upgradeDialog;
    }

    private Observable<LqkDataResponse<Object>> createRequestShopSettingObservable() {
        return Observable.fromCallable(() -> {
            // Unlike the other factories, the emitted response is the server's own result for the
            // shop setting request, so the subscriber can see a failure here.
            LqkResponse lqkResponse = PosControl.requestShopSetting(RootApplication.getIxsaliaPreferenceManager().getShopId());
            return new LqkDataResponse<Object>(lqkResponse, "getRequestShopSettingObservable");
        }).subscribeOn(ioScheduler);
    }

    private Observable<LqkDataResponse<Object>> createSendActivityStatisticsObservable() {
        return Observable.fromCallable(() -> {
            // Sends a fixed statistics event name after login; the result is always reported as
            // success.
            PosControl.sendStoreActivityStatistics("cashier_app_successlogin");
            return new LqkDataResponse<Object>(new LqkResponse(true, 0, ""), "getSendStoreActivityStatisticsObservable");
        }).subscribeOn(ioScheduler);
    }

    private Observable<LqkDataResponse<Object>> createUpgradeIndividualMerchantObservable() {
        return Observable.fromCallable(() -> {
            // Result is not inspected; the emitted response is always success-flagged.
            PosControl.getSupportUpgradeToIndividualMerchant();
            return new LqkDataResponse<Object>(new LqkResponse(true, 0, ""), "getSupportUpgradeToIndividualMerchantgObservable");
        }).subscribeOn(ioScheduler);
    }

    private Observable<LqkDataResponse<Object>> createStoreStatusObservable() {
        return Observable.fromCallable(() -> {
            // The wallet bind status travels as the data of a success-flagged response. A failed
            // query shows up as status -1 with an empty URL, not as an error.
            WalletBindStatus walletBindStatus = queryStoreCertificateStatus();
            return new LqkDataResponse<Object>(new LqkResponse(true, 0, ""), walletBindStatus);
        }).subscribeOn(ioScheduler);
    }

    /**
     * 初始化会员等级
     */
    private void initMemberRank() {
        // Skipped once the initialized flag is set; refreshSettings at the end runs in both cases.
        if (!PosSettings.getInstance().isMemberRankInitialized()) {
            SettingTableModel vipSetting = new SettingTableModel(RootApplication.getApplication());
            List<MemberRankDiscount> memberRanks = vipSetting.loadRankList();
            // Only a list of exactly three ranks is left as is. Any other count, including zero,
            // fills in the ranks that are missing.
            if (memberRanks.size() != 3) //现在只有三个等级
            {
                double defaultAmount = vipSetting.getDefaultAmount();
                // The loop below runs over member_rank_name and indexes member_rank_amount and the
                // three-entry ID array with the same i, so the name array must not be longer than
                // either of them or the index goes out of bounds.
                int[] member_rank_amount = RootApplication.getApplication().getResources().getIntArray(com.ixsalia.sapphire.R.array.member_upgrade_amount);
                String[] member_rank_name = RootApplication.getApplication().getResources().getStringArray(com.ixsalia.sapphire.R.array.member_rank_name);
                String[] member_rank_ID = new String[]{"001", "002", "003"};
                // Rank ids are built as text and parsed. With shop id "1234", the first rank id is
                // "1234" + "26" + "001" = 123426001.
                String shop_id = RootApplication.getIxsaliaPreferenceManager().getShopId() + "26";
                List<Long> ids = new ArrayList<>();
                if (memberRanks.size() > 0) {
                    for (int i = 0; i < memberRanks.size(); i++) {
                        ids.add(memberRanks.get(i).getId());
                    }
                }
                for (int i = 0; i < member_rank_name.length; i++) {
                    Long curid = Long.valueOf(shop_id + member_rank_ID[i]);
                    // Existing ranks are kept, and only ids not already present are appended. If
                    // ranks 123426001 and 123426003 exist, only 123426002 (index 1) is added,
                    // after the existing ones.
                    if (!(ids.size() > 0 && ids.contains(curid))) {
                        memberRanks.add(new MemberRankDiscount(curid, i, member_rank_amount[i], defaultAmount, member_rank_name[i]));
                    }
                }
                // The merged list is saved even if it still does not hold three ranks.
                vipSetting.saveRankList(memberRanks);
            }
            vipSetting.close();

            VipTableModel vipTableModel = new VipTableModel(RootApplication.getApplication());
            // The flag is set from setPartnerType's result for the first rank. A false result, or
            // an empty list, leaves it unset, so the whole setup runs again on the next login.
            if (memberRanks.size() != 0) {

                boolean b = vipTableModel.setPartnerType(memberRanks.get(0).getId(), memberRanks.get(0).getRankName());
                PosSettings.getInstance().setMemberRankInitialized(b);
            }
            vipTableModel.close();

        }
        MemberSettings.getInstance().refreshSettings();
    }

    private void checkOtaUpgrade() {
        Schedulers.io().scheduleDirect(() -> {
            try {
                // machineid is always "0". The version and brand come from system properties, with
                // "0" when a property is absent. The credentials come from the stored user.
                HashMap<String, String> response_dict = new HashMap<>();
                response_dict.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
                response_dict.put("version", SystemPropertiesHelper.get("ro.sw.version", "0"));
                response_dict.put("machineid", "0");
                response_dict.put("user_name", RootApplication.getIxsaliaPreferenceManager().getUserName());
                response_dict.put("password", RootApplication.getIxsaliaPreferenceManager().getPassword());
                response_dict.put("brandid", SystemPropertiesHelper.get("ro.lqk.brand", "0"));

                String otaResult = HttpUtil.postForm(ServerUrls.INSTANCE.checkSystemPack(), mContext, response_dict);
                // Prints the raw server reply to standard output.
                System.out.print("otaResult:" + otaResult);
                if (!TextUtils.isEmpty(otaResult)) {
                    HashMap<String, Object> info_dict = JsonUtils.jsonToMap(otaResult);
                    // The reply must carry bIsUpgradeNeeded with the exact text "TRUE". Missing
                    // name, path, version or info values become the string "null" through
                    // String.valueOf.
                    if (info_dict.containsKey("bIsUpgradeNeeded")) {
                        String bIsUpgradeNeeded = String.valueOf(info_dict.get("bIsUpgradeNeeded"));
                        if ("TRUE".equals(bIsUpgradeNeeded)) {
                            upgradeFileName = String.valueOf(info_dict.get("name"));
                            upgradeFileDir = String.valueOf(info_dict.get("path"));
                            upgradeFileVersion = String.valueOf(info_dict.get("version"));
                            String updateInfo = String.valueOf(info_dict.get("info"));
                            // The upgrade text is kept in preferences rather than in the message.
                            RootApplication.getIxsaliaPreferenceManager().setUpdateInfo(updateInfo);
                            // The file fields are assigned before the message is sent, so
                            // UpgradeHandler's what 1 on the main thread sees the values from this
                            // reply.
                            Message message = new Message();
                            message.what = 1;
                            upgradeHandler.sendMessage(message);
                        }
                    }
                }
            } catch (Exception e) {
                // Network and parse failures end the task with only a stack trace; no dialog and
                // no toast.
                e.printStackTrace();
            }
        });
    }

    private void checkPatchUpgrade() {
        Schedulers.io().scheduleDirect(() -> {
            try {
                HashMap<String, String> response_dict = new HashMap<>();
                response_dict.put("shopid", RootApplication.getIxsaliaPreferenceManager().getShopId());
                // The patch request sends this app's version name, the current patch number and
                // the channel id string.
                PackageInfo packageInfo = mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0);
                String version = packageInfo.versionName;
                response_dict.put("version", version);
                response_dict.put("patchNo", VersionHelper.getPatchNo());
                response_dict.put("channelid", mContext.getString(com.ixsalia.vip.R.string.r_channelID));

                String patchJson = HttpUtil.postForm(ServerUrls.INSTANCE.checkPatch(), mContext, response_dict);
                AppLogger.INSTANCE.info("patch", ServerUrls.INSTANCE.checkPatch());
                AppLogger.INSTANCE.info("patch", patchJson);

                if (!TextUtils.isEmpty(patchJson)) {
                    HashMap<String, Object> info_dict = JsonUtils.jsonToMap(patchJson);
                    if (info_dict.containsKey("bIsUpgradeNeeded")) {
                        String bIsUpgradeNeeded = String.valueOf(info_dict.get("bIsUpgradeNeeded"));
                        if ("TRUE".equals(bIsUpgradeNeeded)) {

                            String fileName = String.valueOf(info_dict.get("name"));
                            String fileDir = String.valueOf(info_dict.get("path"));
                            String fileVersion = String.valueOf(info_dict.get("version"));

                            // The intent names this app's package, as Android requires an explicit
                            // intent to start a service. bCloseService false is passed along with
                            // the file name, version and directory from the reply.
                            Intent intent = new Intent("com.ixsalia.network.service.DownloadPatchService");
                            intent.setPackage(mContext.getPackageName());
                            intent.putExtra("sFileName", fileName);
                            intent.putExtra("sVersion", fileVersion);
                            intent.putExtra("sFileDir", fileDir);
                            intent.putExtra("bCloseService", false);
                            mContext.startService(intent);
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // Only a missing package name is caught here; other exceptions thrown in the task
                // go to RxJava's global error handling.
                e.printStackTrace();
            }
        });
    }


    /**
     * Returns status -1 with an empty bind URL for a failed response or any exception, so callers
     * cannot tell those two cases apart.
     */
    private WalletBindStatus queryStoreCertificateStatus() {

        NetworkClient theNetworkClient = new NetworkClient();

        try {
            HashMap<String, Object> passParams = new HashMap<>();
            passParams.put("brand", LQKVersion.getBrand());
            // The brand is the only parameter; it is encoded by NetworkClient and posted
            // encrypted. The full response is tracked before being inspected.
            LqkResponse networkResponse = HttpRequestHelper.INSTANCE.postEncryptedResult(theNetworkClient.encodeParams(passParams), ServerUrls.INSTANCE.sxfAccountStatus(), 1);
            // 上传进件信息查询的结果
            TrackManager.INSTANCE.track("检查进件状态[店铺资料扫码]", new JSONObject(MoshiUtils.toJson(networkResponse)));

            if (networkResponse.getIsSuccess()) {
                // Two levels of JSON: the response text holds a "message" field whose value is
                // itself a JSON string, e.g. {"message":"{\"status\":1,\"bindUrl\":\"…\"}"},
                // parsed again for status and the other fields.
                JSONObject jsonObject = new JSONObject(networkResponse.getMessage());
                JSONObject merPermitInfo = new JSONObject(jsonObject.getString("message"));
                int status = merPermitInfo.getInt("status");
                // A missing canChangeCdn counts as 0, so only an explicit 1 enables changing the
                // image CDN.
                int canChangeCdn = merPermitInfo.optInt("canChangeCdn", 0);
                // 是否可以修改图片cdn
                boolean isCanChangeCdn = canChangeCdn == 1;
                RootApplication.getIxsaliaPreferenceManager().setCanChangeCdn(isCanChangeCdn);

                // 判断证件是否过期
                // expired 过期原因：id_card 身份证过期；business_license 营业执照过期
                JSONArray expired = merPermitInfo.optJSONArray("expired");

                // Both flags start false and are always written after a successful reply, so an
                // earlier expiry is cleared when the server no longer lists it. Unknown entries in
                // the array are ignored.
                boolean idCardExpired = false;
                boolean bisuinessLicenseExpired = false;
                if (expired != null) {
                    for (int i = 0; i < expired.length(); i++) {
                        String expiredType = expired.optString(i);
                        if ("id_card".equals(expiredType)) {
                            idCardExpired = true;
                        } else if ("business_license".equals(expiredType)) {
                            bisuinessLicenseExpired = true;
                        }
                    }
                }

                RootApplication.getIxsaliaPreferenceManager().setIdCardExpired(idCardExpired);
                RootApplication.getIxsaliaPreferenceManager().setBusinessLicenseExpired(bisuinessLicenseExpired);

                // getString throws when bindUrl is absent. The catch then returns -1, but the CDN
                // and expiry preferences written above stay saved.
                String bindUrl = merPermitInfo.getString("bindUrl");
                return new WalletBindStatus(status, bindUrl);
            } else {
                return new WalletBindStatus(-1, "");
            }

        } catch (Exception e) {
            e.printStackTrace();

            TrackLogger.INSTANCE.reportException(e);
        }

        return new WalletBindStatus(-1, "");
    }

    /**
     * 向服务器发送一个升级动作，作用是在服务器统计数据
     */
    private void sendInstallRequest() {
        // Shown-dialog report. It is skipped when offline, and the serial number is read on the
        // calling thread before the io task starts.
        if (NetworkUtil.isNetworkConnected(mContext)) {

            DatabaseSettings posSetting = new DatabaseSettings(mContext);
            final String sSerialNumber = posSetting.getSerialNumber();
            posSetting.close();
            Schedulers.io().scheduleDirect(() -> {
                /* 通知服务器本次升级已经弹出安装对话框 */
                UpgradeReporter.INSTANCE.reportUpgradeType0(mContext, sSerialNumber, upgradeVersion, clientUniqueNumber);
            });
        }
    }

    /**
     * 向服务器发送一个升级动作，作用是在服务器统计数据
     */
    final void sendDownloadRequest() {
        // Download-started report, with the same offline skip and serial number handling as
        // sendInstallRequest.
        if (NetworkUtil.isNetworkConnected(mContext)) {
            DatabaseSettings posSetting = new DatabaseSettings(mContext);
            final String sSerialNumber = posSetting.getSerialNumber();
            posSetting.close();
            Schedulers.io().scheduleDirect(() -> {
                /* 通知服务器本次升级已经开始下载 */
                UpgradeReporter.INSTANCE.reportUpgradeType2(mContext, sSerialNumber, upgradeVersion, clientUniqueNumber);
            });
        }
    }

    /**
     * 向服务器发送一个升级动作，作用是在服务器统计数据
     */
    final void sendUpgradeInstallRequest() {
        // Install report, sent from both InstallClickListener and the forced-install button in
        // showUpgradeInstallPrompt.
        if (NetworkUtil.isNetworkConnected(mContext)) {

            DatabaseSettings posSetting = new DatabaseSettings(mContext);
            final String sSerialNumber = posSetting.getSerialNumber();
            posSetting.close();
            Schedulers.io().scheduleDirect(() -> {
                /* 通知服务器本次升级已经安装 */
                UpgradeReporter.INSTANCE.reportUpgradeType3(mContext, sSerialNumber, upgradeVersion, clientUniqueNumber);
            });
        }
    }

    /**
     * 下载中，安装包中的  变量
     */
    String sApkFileName;
    /**
     * 自定义的url
     */
    private String customUpgradeUrl = "";

    /**
     * Set to upgradeVersion by isUpdate together with sApkFileName; both describe the package the
     * download and install steps work with.
     */
    String sApkDir;

    /**
     * Created at field initialization and bound to this controller.
     */
    private Handler upgradeNoticeHandler = new UpgradeNoticeHandler(this);

    /**
     * Package-private, like upgradeHandler, and created at field initialization.
     */
    Handler backupHandler = new BackupHandler(this);
    /**
     * Assigned at construction, before showDownloadDialog can attach it to the positive button.
     */
    private View.OnClickListener btnUpdate_Lsn = new UpdateClickListener(this);



    /**
     * 下载并保存隐私政策
     */
    private void downloadPrivacyPolicy() {
        // The fetch is asynchronous: the call returns at once and PrivacyPolicyCallback, holding
        // this controller, receives the result later.
        OssTransfer.INSTANCE.getObjectAsync(
                RootApplication.getApplication(),
                "91laiqian-cdn-image",
                "privacy/default.html",
                AppConfig.getInstance().getCdnHost(),
                new PrivacyPolicyCallback(this));
    }

    private void syncUserInfoToPrefs() {
        // Copies the stored user's credentials from the restored database into the "settings"
        // preferences.
        DatabaseRestorer restorer = new DatabaseRestorer(RootApplication.getApplication());
        IxsaliaPreferenceManager lpm = new IxsaliaPreferenceManager(RootApplication.getApplication());
        // The user id must be numeric; otherwise parseLong throws, and because this runs in
        // createInitShopUserInfoObservable, that observable ends with onError.
        long userId = Long.parseLong(lpm.getUserId());
        lpm.close();
        Cursor cursor = restorer.queryUserInfo(userId);
        SharedPreferences sharedPreferences = RootApplication.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // With no matching row all four keys are removed, so values from an earlier account are
        // not left in the preferences.
        if (cursor == null || cursor.getCount() == 0) {
            editor.remove(RequestKeys.USER_PASSWORD);
            editor.remove(RequestKeys.USER_PHONE);
            editor.remove(RequestKeys.USER_MAIL);
            editor.remove(RequestKeys.USER_NAME);
        } else {
            // Only the first row is used if the query returns more than one.
            cursor.moveToFirst();
            editor.putString(RequestKeys.USER_PASSWORD, cursor.getString(cursor.getColumnIndex("sUserPassword")));
            editor.putString(RequestKeys.USER_PHONE, cursor.getString(cursor.getColumnIndex("sUserPhone")));
            editor.putString(RequestKeys.USER_MAIL, cursor.getString(cursor.getColumnIndex("sMail")));
            editor.putString(RequestKeys.USER_NAME, cursor.getString(cursor.getColumnIndex("sUserName")));
        }
        // commit writes synchronously, which is acceptable here because the caller runs on a login
        // pool thread.
        editor.commit();
        if (cursor != null)
            cursor.close();

        restorer.close();
    }

    /**
     * 弹出安装对话框
     */
    final void showUpgradeInstallPrompt() {
        // Any showing dialog is dismissed and the field set to null, so the new dialog starts
        // without the button setup or listeners from earlier use.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }

        upgradeDialog = null;

        // The dialog is created before the context check, so upgradeDialog is not null afterwards
        // even when the method returns early.
        this.getUpgradeDialog();

        if (ToastUtil.checkContext(mContext)) {
            return;
        }

        getUpgradeDialog().setTitle(
                mContext.getString(R.string.pos_upgrade_check_install));
        // The message shows the installed version name with trailing zeros stripped, followed by
        // customUpgradeUrl, not the fVersion held in upgradeVersion.
        getUpgradeDialog().setMessage(
                "V"
                        + StringUtils.stripTrailingZeros(""
                        + AppVersionUtil.getVersionName(mContext))
                        + "<br>" + customUpgradeUrl);
        // Forced install: the positive and negative buttons are hidden, leaving the third button
        // as the only button.
        getUpgradeDialog().getPositiveButton().setVisibility(View.GONE);
        getUpgradeDialog().getNegativeButton().setVisibility(View.GONE);
        getUpgradeDialog().getThirdButton().setVisibility(View.VISIBLE);
        getUpgradeDialog().getThirdButton().setBackgroundResource(
                R.drawable.pos_down_fourteenth_state_item_background_retail);
        getUpgradeDialog().getThirdButton().setTextColor(
                mContext.getResources().getColor(R.color.red_color_10500));
        getUpgradeDialog().getThirdButton().setText(
                mContext.getString(R.string.pos_upgrade_install));
        // The click reports the install and opens the installer without dismissing the dialog.
        getUpgradeDialog().getThirdButton().setOnClickListener(v -> {
            TrackViewHelper.trackViewOnClick(v);
            sendUpgradeInstallRequest();
            AppVersionUtil.openInstallPage(mContext);
        });

        // The dialog is shown only when the saved shop id is not "-1"; otherwise it stays built
        // but hidden.
        if (!"-1".equals(RootApplication.getIxsaliaPreferenceManager().getSavedShopId())) {
            getUpgradeDialog().show();
        }
    }

    /**
     * 弹出系统安装更新
     */
    private void showSystemUpdateInstall() {
        // 防止activity被关闭,弹出的dialog导致报错
        if (ToastUtil.checkContext(mContext)) {
            // Expects upgradeDialog to exist already; checkSystemUpdate calls getUpgradeDialog
            // just before this.
            return;
        }
        upgradeDialog.setTitle(
                mContext.getString(R.string.pos_system_update));

        String textShowWarning = mContext
                .getString(R.string.pos_system_update_warning)
                + RootApplication.getIxsaliaPreferenceManager().getSystemUpdateVersion();
        String hightLigth = mContext
                .getString(R.string.pos_system_update_warning);

        // The warning text followed by the update version from preferences; only the warning part
        // is highlighted in the red resource color.
        SpannableString msp = StringUtils.highlightSpan(textShowWarning, hightLigth, 20, mContext.getResources().getColor(R.color.red_color_10500));
        upgradeDialog.setMessageSpannable(msp);
        upgradeDialog.getPositiveButton().setText(
                mContext.getString(R.string.pos_upgrade_install));
        // 确定按钮的监听
        upgradeDialog.getPositiveButton().setOnClickListener(
                systemUpdateInstallLsn);
        upgradeDialog.show();
    }

    /**
     * 弹出系统下载更新
     */
    final void showSystemUpdateDownload() {
        // 防止activity被关闭,弹出的dialog导致报错
        if (ToastUtil.checkContext(mContext)) {
            // Same layout as showSystemUpdateInstall, but the positive button downloads instead of
            // installing; upgradeDialog must already exist.
            return;
        }
        upgradeDialog.setTitle(
                mContext.getString(R.string.pos_system_update));

        String textShowWarning = mContext
                .getString(R.string.pos_system_update_warning)
                + RootApplication.getIxsaliaPreferenceManager().getSystemUpdateVersion();
        String hightLigth = mContext
                .getString(R.string.pos_system_update_warning);

        // Same span as in showSystemUpdateInstall: warning text plus version, with only the
        // warning part highlighted.
        SpannableString msp = StringUtils.highlightSpan(textShowWarning, hightLigth, 20, mContext.getResources().getColor(R.color.red_color_10500));

        // setMessageSpannable replaces any earlier message on the shared dialog.
        upgradeDialog.setMessageSpannable(msp);
        upgradeDialog.getPositiveButton().setText(
                mContext.getString(R.string.pos_upgrade_download));
        // 确定按钮的监听
        upgradeDialog.getPositiveButton().setOnClickListener(
                systemUpdateDownloadLsn);

        upgradeDialog.show();
    }

    /**
     * 系统更新下载安装
     */
    private View.OnClickListener systemUpdateDownloadLsn = new SystemUpdateDownloadClickListener(this);

    /**
     * 弹出没有网路的对话框
     */
    public void showWifiDialog() {
        // One NetworkErrorDialog is kept per controller and shown again on later calls.
        if (wifiDialog == null) {
            wifiDialog = new NetworkErrorDialog(mContext);
        }
        wifiDialog.show();
    }

    /**
     * 上传设备信息
     */
    private void preloadLocalData() {
        // Uploads device info on RxJava's io scheduler; the caller returns at once and failures
        // are only reported.
        Schedulers.io().scheduleDirect(() -> {
            try {
                DeviceInfoUploader uploader = new DeviceInfoUploader();
                uploader.uploadDeviceInfo(RootApplication.getApplication());
            } catch (Exception e) {
                TrackLogger.INSTANCE.reportException(e);
            }
        });
    }



    /**
     * Runs the account-switch check, then saves the selected shop and user ids, then cleans old
     * files.
     */
    private Observable<LqkDataResponse<Object>> createGoNextPageObservable(final String shopID, final String userID) {
        return Observable.fromCallable(() -> {
            TrackLogger.INSTANCE.trackInfoLog("goNextPage", "start");
            try {
                // The switch check runs before the new shop and user ids are saved, so it works
                // from the values stored by the previous login.
                checkFirstLoginShift(shopID);//检查是否是切换账号登录
                RootApplication.getIxsaliaPreferenceManager().saveSelectedShopId(shopID);
                RootApplication.getIxsaliaPreferenceManager().saveSelectedUserId(userID);

                OldFileCleaner.INSTANCE.cleanOldFiles();

                return new LqkDataResponse<Object>(new LqkResponse(true, 0, ""), "getShiftObservable");
            } catch (Exception e) {
                TrackLogger.INSTANCE.reportException(e);
                return new LqkDataResponse<Object>(new LqkResponse(false, 0, e.getMessage()), "getShiftObservable");
            }
        }).subscribeOn(ioScheduler);
    }

    /**
     * 初始化登录帐号信息
     */
    private void initLoginData() {
        // The loaded flag is set only after the sync completes; if the sync throws, the flag stays
        // unset.
        syncUserInfoToPrefs();
        RootApplication.getIxsaliaPreferenceManager().setLoginDataLoaded(true);
    }

    /**
     * 联网检测更新
     * @param isLogin 是否需要保存上次登录的信息
     */
    public void checkUpgradeOnLaunch(boolean isLogin) {
        // Offline branch: no server check is possible, so only the upgrade notice stored with the
        // running version can be shown.
        if (!NetworkUtil.isNetworkConnected(mContext)) {// 判断网络状态
            // 是否需要显示更新日志
            if (AppVersionUtil.isUpgradeNoticeNeeded(mContext)) {
                // 如果是升级了版本,显示更新日志
                String upgradeNotice = AppVersionUtil
                        .getUpgradeNotice(mContext,
                                "" + AppVersionUtil.getVersionCode(mContext));
                // Without a stored notice nothing is shown and no dialog is built.
                if (upgradeNotice == null) {
                    return;
                }
                getUpgradeDialog();
                // upgradeVersion is set to the running version code here, so the shown-dialog
                // report sent by showInstallDialog names the installed version.
                upgradeVersion = StringUtils
                        .stripTrailingZeros(""
                                + AppVersionUtil.getVersionCode(mContext));
                upgradeDialog.setMessage("V"
                        + upgradeVersion
                        + mContext
                        .getString(R.string.pos_upgrade_new_feature) + "<br>" + upgradeNotice);
                upgradeDialog.setTitle(mContext
                        .getString(R.string.od_updateBtnTxt));
                // Reuses the install dialog for the notice, so it also gets the skip and install
                // buttons and sends the shown-dialog report.
                showInstallDialog(upgradeVersion);
            }
        } else {
            // Online branch. With isLogin set and a stored phone, the saved shop id, user id,
            // password and phone are copied under plain keys into the "settings" preferences.
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
            String userPhone = ixsaliaPreferenceManager.getUserPhone();
            //如果上一次的登录的不为空，把之前的登录信息付给上一次登录对象。

            if (isLogin && !("".equals(userPhone)) && userPhone != null) {
                AppLogger.INSTANCE.logObject("修改上次登录的信息",userPhone);
                // 把当前账户保存至上次登录的账户属性中
                final SharedPreferences settings = mContext.getSharedPreferences(
                        "settings", Context.MODE_PRIVATE);
                final SharedPreferences.Editor editor = settings.edit();
                editor.putString("shop_id", ixsaliaPreferenceManager.getSavedShopId());
                editor.putString("user_id", ixsaliaPreferenceManager.getSavedUserId());
                editor.putString("user_password", ixsaliaPreferenceManager.getSavedUserPassword());
                editor.putString("user_phone", ixsaliaPreferenceManager.getUserPhone());

                // The copy is committed synchronously before RootApplication.initDatabase runs.
                editor.commit();
                RootApplication.initDatabase();
            }
            // 检测是否有强制更新
            isUpdate();

            // 补丁下载服务未运行时检查补丁更新
            if (!AppVersionUtil.isServiceRunning(mContext, "com.ixsalia.network.service.DownloadPatchService")) {
                PatchServiceController.close();
                checkPatchUpgrade();
            }

            // OTA 下载服务未运行时检查系统更新
            if (!AppVersionUtil.isServiceRunning(mContext, "com.ixsalia.network.service.DownloadOtaService")) {
                OtaServiceController.close();
                checkSystemUpdate();
            }
        }
    }

    /**
     * 登录后执行升级批次：更新成本价模式和调价标志
     */
    public boolean finishLoginBatchUpgrade(boolean isUpgradeSuccess) throws Exception {
        // Starts at 1 (no failure). It becomes 0 only when the server cost-price update fails;
        // exceptions from the request propagate to the caller.
        int updateProductResult = 1;

        // Retail mode: stock is marked from isUpgradeSuccess, cost price mode is set to 0 and the
        // retail flag to true, without a server call.
        if (PosSettings.getInstance().isRetailMode()) {
            ChainStockModel chainStockModel = new ChainStockModel(RootApplication.getApplication().getApplicationContext());
            chainStockModel.markAllStockInactive(isUpgradeSuccess);
            chainStockModel.close();
            PosSettings.getInstance().setCostPriceMode(0);
            PosSettings.getInstance().setRetailFlag(true);
        } else {
            // With online retail enabled, nothing is done and the result stays 1.
            if (!PosSettings.getInstance().isOnlineRetailEnabled()) {
                LqkResponse result = new NetworkClient().sendRequest(new NetworkClient().encodeParams(new HashMap<>()), ServerUrls.INSTANCE.updateShopCostPrice(), 1);
                if (result.getIsSuccess()) {
                    PosSettings.getInstance().setRetailFlag(true);
                } else {
                    updateProductResult = 0;
                }
            }
        }

        // Non-retail always sets price mode flag 1. Retail sets 0 only when the cost price flag is
        // 0, and otherwise leaves it unchanged.
        if (!PosSettings.getInstance().isRetailMode()) {
            PosSettings.getInstance().setPriceModeFlag(1);
        } else {
            if (PosSettings.getInstance().getCostPriceFlag() == 0) {
                PosSettings.getInstance().setPriceModeFlag(0);
            }
        }

        boolean isAllowUpgrade = ToastUtil.isUpgradeAllowed();
        TrackLogger.INSTANCE.trackInfoLog("login", "[登录] 结束升级批次. 当前时间: " + DateUtil.getCurrentTimeString());

        // Both conditions must hold: e.g. a failed cost-price request gives 0, so false is
        // returned even when upgrades are allowed.
        return updateProductResult != 0 && isAllowUpgrade;
    }

    /**
     * The factories already bind each Observable to the 15-thread pool, but none runs until
     * subscribed, and with that many threads all ten can run at once. The list order below does
     * not fix their execution order; that depends on how the caller combines them.
     */
    public List<Observable<LqkDataResponse<Object>>> createLoginTasks(final String shopID, final String userID) {
        // Holds exactly ten entries in the order added; callers that match results by position
        // rely on this order, and each response also carries a tag.
        List<Observable<LqkDataResponse<Object>>> resultObservables = new ArrayList<>();
        // 获取用户信息
        resultObservables.add(createInitShopUserInfoObservable());
        // 检查是否同用户登陆
        resultObservables.add(createGoNextPageObservable(shopID, userID));
        // 请求店铺设置
        resultObservables.add(createRequestShopSettingObservable());
        // 判断是否可以升级到个体版
        resultObservables.add(createUpgradeIndividualMerchantObservable());
        // 初始化会员等级
        resultObservables.add(createInitMemberRankObservable());
        // 设备与文件初始化
        resultObservables.add(createInitDeviceAndFileObservable());
        // 初始化 AI 秤信息
        resultObservables.add(createInitAiScaleObservable());
        // 初始化满减-促销信息
        resultObservables.add(createInitPromotionObservable());
        // 查询商户进件信息，并将信息缓存到本地
        resultObservables.add(createStoreStatusObservable());
        // 发送登录统计
        resultObservables.add(createSendActivityStatisticsObservable());
        return resultObservables;
    }

    /**
     * 检查 APK 是否有升级
     */
    private void isUpdate() {
        // The whole APK check runs on RxJava's io scheduler; all exceptions are caught at the end.
        Schedulers.io().scheduleDirect(() -> {
            try {
                // 获取用户shopID
                String nowShopID = RootApplication.getIxsaliaPreferenceManager().getSavedShopId();
                if ("-1".equals(nowShopID)) {
                }
                HashMap<String, String> response_dict = new HashMap<>();

                response_dict.put("shopid", nowShopID);
                // Sends the shop id, the manifest version code and the channel id as form fields
                // to the channel URL's check-apk path.
                response_dict.put("version", "" + getVersionFromManifestFile(mContext));
                response_dict.put("channelid", "" + mContext.getResources().getString(com.ixsalia.vip.R.string.r_channelID));
                String upgradeJson = HttpUtil.postForm(DomainConfig.INSTANCE.getChannelUrl()+"/interface/check-apk",
                        mContext, response_dict);

                // The running version with trailing zeros stripped, used as the first element of
                // the notice pairs.
                String runningVersion = StringUtils.stripTrailingZeros("" + AppVersionUtil.getVersionCode(mContext));

                // A null or empty reply ends the check without any message.
                if (upgradeJson != null && !"".equals(upgradeJson)) {
                    // 不需要升级或者网络连接失败
                    if ("-1".equals(upgradeJson)) {
                        // 是否需要显示更新日志
                        if (AppVersionUtil.isUpgradeNoticeNeeded(mContext)) {
                            String upgradeNotice = AppVersionUtil.getUpgradeNotice(mContext, "" + AppVersionUtil.getVersionCode(mContext));
                            Pair<String, String> p = new Pair<>(runningVersion, upgradeNotice);
                            upgradeNoticeHandler.obtainMessage(1, p);
                        }
                        if (AppVersionUtil.isBackupNoticeNeeded(mContext)) {
                            upgradeNoticeHandler.obtainMessage(0);
                        }
                    } else {
                        // Besides "-1", a reply is parsed as JSON; a null map ends the task before
                        // the preference manager below is created.
                        HashMap<String, Object> info_dict = JsonUtils.jsonToMap(upgradeJson);
                        if (info_dict == null) {
                            // 没有下载到信息文件
                            return;
                        }
                        // bIsUpgradeNeeded is read before the merge below, so a same-named key
                        // inside info cannot change it.
                        String bIsUpgradeNeeded = String.valueOf(info_dict.get("bIsUpgradeNeeded"));
                        IxsaliaPreferenceManager manager = new IxsaliaPreferenceManager(mContext);
                        // The nested info JSON is flattened into info_dict, replacing same-named
                        // keys: {"bIsUpgradeNeeded":"TRUE","info":"{\"fVersion\":\"3.10\"}"} puts
                        // fVersion at the top level.
                        HashMap info2_dict = JsonUtils.jsonToMap(String.valueOf(info_dict.get("info")));

                        for (Object item : info2_dict.keySet()) {
                            info_dict.put((String) item, info2_dict.get(item));
                        }

                        // upgradeVersion is assigned from fVersion with trailing zeros stripped
                        // even when no upgrade is needed.
                        upgradeVersion = String.valueOf(info_dict.get("fVersion"));
                        upgradeVersion = StringUtils.stripTrailingZeros(upgradeVersion);
                        if ("TRUE".equals(bIsUpgradeNeeded)) {//有升级
                            String customUrl = String.valueOf(info_dict.get("downloadUrl"));
                            // sClientSettingsInJson must be a string holding JSON; a non-string
                            // value throws ClassCastException, which the outer catch swallows.
                            String sClientSettingsInJson = (String) info_dict.get("sClientSettingsInJson");
                            String bIsAlertInPopUp = (String) JsonUtils.jsonToMap(sClientSettingsInJson).get("bIsAlertInPopUp");
                            String bIsForcedUpgrade = (String) JsonUtils.jsonToMap(sClientSettingsInJson).get("bIsForcedUpgrade");

                            // 配置为弹窗提示时才处理更新
                            if (!TextUtils.isEmpty(bIsAlertInPopUp) && "TRUE".equals(bIsAlertInPopUp)) {
                                // The file name, directory and custom URL are set before the
                                // package checks, so they hold the new version's values even when
                                // a check ends the task.
                                sApkFileName = AppVersionUtil.buildApkFileName(info_dict);
                                sApkDir = upgradeVersion;
                                customUpgradeUrl = String.valueOf(info_dict.get("customUrl"));
                                // Three checks in order: the downloaded APK is present, the
                                // upgrade file matches this reply, and the APK is intact. Any
                                // false ends the task with no dialog and no pending flag.
                                if (!AppVersionUtil.checkDownloadedApk(mContext, upgradeVersion)) {
                                    return;
                                }
                                if (!AppVersionUtil.verifyUpgradeFile(mContext, upgradeVersion, upgradeJson, "NO")) {
                                    return;
                                }
                                if (!AppVersionUtil.checkApkIntegrity(mContext, upgradeVersion)) {
                                    return;
                                }

                                // 需要升级
                                manager.setUpgradePending(true);
                                // 强制升级
                                if (!TextUtils.isEmpty(bIsForcedUpgrade) && "TRUE".equals(bIsForcedUpgrade)) {
                                    // Forced upgrade sends what 1 with downloadUrl as obj; the
                                    // optional upgrade sends what 0 with customUpgradeUrl, which
                                    // IsUpdateHandler puts in the message.
                                    isUpdateHandler.obtainMessage(1, customUrl).sendToTarget();
                                } else {
                                    isUpdateHandler.obtainMessage(0, customUpgradeUrl).sendToTarget();
                                }
                            }
                        } else if ("FALSE".equals(bIsUpgradeNeeded)) {//不升级
                            // 是否需要显示更新日志
                            if (AppVersionUtil.isUpgradeNoticeNeeded(mContext)) {
                                // 如果是升级了版本,显示更新日志
                                String upgradeNotice = AppVersionUtil.getUpgradeNotice(mContext, "" + AppVersionUtil.getVersionCode(mContext));
                                // The notice is sent only when one exists; a null notice ends the
                                // task before the backup check and the close.
                                if (upgradeNotice == null) {
                                    return;
                                }
                                Pair<String, String> p = new Pair<>(runningVersion, upgradeNotice);
                                // what 1 carries the (running version, notice) pair; what 0 below
                                // asks for the backup reminder.
                                upgradeNoticeHandler.obtainMessage(1, p).sendToTarget();
                            }
                            if (AppVersionUtil.isBackupNoticeNeeded(mContext)) {
                                // 如果是升级了版本,提示备份账目
                                upgradeNoticeHandler.obtainMessage(0).sendToTarget();
                            }
                        }

                        // Reached only on paths that did not return early after the manager was
                        // created.
                        manager.close();
                    }
                }
            } catch (Exception e) {
                // Any failure, including bad JSON or a failed cast, ends the check silently.
                e.printStackTrace();
            }

        });
    }

    /**
     * Returns the manifest version code, or the fixed fallback when the package lookup fails.
     */
    public int getVersionFromManifestFile(Context context) {
        int versionNo = 1890;
        try {
            versionNo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionNo;
    }




    public void loadWeixinDeliverySettings() {
        try {
            // Sends the stored user name, plain password and shop id as encrypted JSON and reads a
            // JSON reply.
            TrackLogger.INSTANCE.trackInfoLog("requestWeixinDeliverySettings", "start");
            JSONObject params = new JSONObject();
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
            String userName = ixsaliaPreferenceManager.getUserName();
            String password = ixsaliaPreferenceManager.getPlainPassword();
            String shopId = ixsaliaPreferenceManager.getShopId();
            ixsaliaPreferenceManager.close();
            params.put("userName", userName);
            params.put("password", password);
            params.put("shop_id", shopId);
            String result = HttpRequestHelper.INSTANCE.postEncryptedText(params.toString(), ServerUrls.INSTANCE.deliverySetting(), 1);
            JSONObject jsonObject = new JSONObject(result);
            // Preferences are changed only when the reply's result is true; a missing key throws,
            // and values already written stay.
            if (jsonObject.getBoolean("result")) {
                JSONObject messageObject = jsonObject.getJSONObject("data");
                boolean isWeixinDeliveryOpen = messageObject.getBoolean("isOpen");
                RootApplication.getIxsaliaPreferenceManager().setWeixinDeliveryOpen(true);
                // The server sends numbers as strings: "1" gives true, and "0" or any other value
                // gives false.
                boolean isAutoCalcWeight = StringUtils.parseInt(messageObject.getString("autoCalcWeight")) == 1 ? true : false;
                RootApplication.getIxsaliaPreferenceManager().setAutoCalcWeight(isAutoCalcWeight);
                boolean isTempEditWeight = StringUtils.parseInt(messageObject.getString("isTempEditWeight")) == 1 ? true : false;
                RootApplication.getIxsaliaPreferenceManager().setTempEditWeight(isTempEditWeight);
                // deliveryTypes is stored as the raw string from the reply.
                String deliveryTypes = messageObject.getString("deliveryTypes");
                RootApplication.getIxsaliaPreferenceManager().setDeliveryTypes(deliveryTypes);
            }
            TrackLogger.INSTANCE.trackInfoLog("requestWeixinDeliverySettings", "end");

        } catch (Exception e) {
            // Network and JSON errors are swallowed, and the end event is not tracked in that
            // case.
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input gives an empty list. String.split drops trailing empty parts: "a,b,"
     * gives [a, b], while "a,,b" gives [a, "", b].
     */
    public ArrayList<String> splitCommaList(String list) {
        ArrayList<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(list)) {
            return result;
        }
        Collections.addAll(result, list.split(","));
        return result;
    }

    public void showLoginDialog() {
        // A new DownloadPromoDialog is created and shown on each call.
        DownloadPromoDialog maDilog = new DownloadPromoDialog(mContext);
        maDilog.show();
    }

    /**
     * Reverse of splitCommaList: null or empty gives "", and [a, b] gives "a,b". A comma is added
     * only between elements.
     */
    public String joinWithComma(ArrayList<String> values) {
        if (values == null || values.size() == 0) {
            return "";
        }
        Iterator<String> iterator = values.iterator();
        StringBuilder builder = new StringBuilder();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    /**
     * 账号密码登录
     *
     * @see #autoLogin(ChinaMobileCallback)
     */
    public void verifyAccount(AccountLoginRequest loginCredentials, LoginResultCallback resultCallback) {
        // The request runs on RxJava's io scheduler; the callback always runs on the main thread,
        // once per call, for success, server errors and thrown errors alike.
        Observable.fromCallable(() -> {
            JSONObject tmpJSon = new JSONObject();
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
            String apkVersion = ixsaliaPreferenceManager.getVersion();
            ixsaliaPreferenceManager.close();

            tmpJSon.put("userName", loginCredentials.getUserName());
            tmpJSon.put("password", loginCredentials.getPassword());
            // version is always 1, and nWithoutCloudServiceCheck 1 is sent with every login.
            tmpJSon.put("version", 1);
            tmpJSon.put("industry", PosConfig.nSqlIndustryType);
            tmpJSon.put("apkVersion", apkVersion);
            tmpJSon.put("shopID", loginCredentials.getShopID() + "");
            tmpJSon.put("deviceID", SyncHelper.getDeviceID());
            tmpJSon.put("nWithoutCloudServiceCheck", 1);
            // When the transport succeeds, local login data is cleared on the io thread before the
            // reply's result field is checked, so a rejected login also clears it.
            LqkResponse networkResponse = HttpRequestHelper.INSTANCE.postEncryptedResult(tmpJSon.toString(), ServerUrls.INSTANCE.login(), 1);
            if (networkResponse.getIsSuccess()) {
                DatabaseRestorer databaseRestorer = new DatabaseRestorer(RootApplication.getApplication());
                databaseRestorer.clearLoginData();
                databaseRestorer.close();
            }
            return networkResponse;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkResponse -> {
                    try {
                        if (networkResponse.getIsSuccess()) {
                            // An empty message on a successful transport counts as a successful
                            // login.
                            if (!StringUtils.isNull(networkResponse.getMessage())) {
                                JSONObject noticeInfo = new JSONObject(networkResponse.getMessage());
                                if (noticeInfo.getBoolean("result")) {
                                    // The password is stored unless tracing is off for this login:
                                    // input that is not 32 characters is stored as its MD5 hex,
                                    // e.g. "abc123" is hashed, and a 32-character value is stored
                                    // unchanged.
                                    if (networkResponse.getIsSuccess() && !loginCredentials.isLoginTraceOff()) {
                                        try {
                                            DatabaseRestorer databaseRestorer = new DatabaseRestorer(mContext);
                                            databaseRestorer.saveUserPassword(loginCredentials.getUserID(), loginCredentials.getPassword().length() != 32 ? Md5Signer.md5Hex(loginCredentials.getPassword()) : loginCredentials.getPassword());
                                            databaseRestorer.close();
                                        } catch (NoSuchAlgorithmException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    resultCallback.onResult(new LqkResponse(true, 0, ""), null, false, loginCredentials);
                                } else {
                                    String msgNo = noticeInfo.getString("msg_no");
                                    String message = noticeInfo.getString("message");
                                    // A data value that is not a JSONObject throws here, and the
                                    // catch below turns it into the generic network error.
                                    JSONObject data = (JSONObject) noticeInfo.get("data");
                                    // The third argument is true only for msg_no -10004 or -10005;
                                    // the numeric code comes from parsing msg_no.
                                    resultCallback.onResult(new LqkResponse(false, StringUtils.parseInt(msgNo), message), data, msgNo.equals("-10004") || msgNo.equals("-10005"), loginCredentials);
                                }
                            } else {
                                resultCallback.onResult(new LqkResponse(true, 0, ""), null, false, loginCredentials);
                            }
                        } else if (networkResponse.getErrorCode() >= 400) {
                            // Error codes of 400 and above report the request-timeout text with
                            // the flag true; lower codes report the network-exception text with
                            // the flag false.
                            resultCallback.onResult(new LqkResponse(false, networkResponse.getErrorCode(), mContext.getString(R.string.pos_request_time)), null, true, loginCredentials);
                        } else {
                            resultCallback.onResult(new LqkResponse(false, networkResponse.getErrorCode(), mContext.getString(com.ixsalia.sapphire.R.string.advert_network_exception)), null, false, loginCredentials);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resultCallback.onResult(new LqkResponse(false, 0, mContext.getString(com.ixsalia.sapphire.R.string.advert_network_exception)), null, false, loginCredentials);
                    }
                }, throwable -> {
                    // Errors thrown inside the callable, such as JSON or request failures, arrive
                    // here and are reported as a network exception with code 0.
                    throwable.printStackTrace();
                    resultCallback.onResult(new LqkResponse(false, 0, mContext.getString(com.ixsalia.sapphire.R.string.advert_network_exception)), null, false, loginCredentials);
                });
    }

    /**
     * Only stores the value; no method shown here reads it.
     */
    public void setLoginTraceSession(LoginAttempt loginTraceSession) {
        this.loginTraceSession = loginTraceSession;
    }

    /**
     * 移动接口登录
     */
    @SuppressLint("CheckResult")
    public void autoLogin(ChinaMobileCallback callback) {
        // Same thread pattern as verifyAccount: the request runs on the io scheduler and the
        // callback runs on the main thread.
        Observable.fromCallable(() -> {
            JSONObject tmpJsonRequest = new JSONObject();
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
            String apkVersion = ixsaliaPreferenceManager.getVersion();
            ixsaliaPreferenceManager.close();
            tmpJsonRequest.put("token", RootApplication.getIxsaliaPreferenceManager().getToken());
            tmpJsonRequest.put("version", 1);
            IxsaliaPreferenceManager manager = RootApplication.getIxsaliaPreferenceManager();
            // device_type is sent only for a cloud desktop; otherwise the key is absent.
            if (manager.isCloudDesktop()) {
                tmpJsonRequest.put("device_type", "cloud_desktop");
            }
            tmpJsonRequest.put("industry", PosConfig.nSqlIndustryType);
            tmpJsonRequest.put("apkVersion", apkVersion);
            tmpJsonRequest.put("deviceID", SyncHelper.getDeviceID());
            tmpJsonRequest.put("nWithoutCloudServiceCheck", 1);
            // 日志中不记录 token
            JSONObject logRequest = new JSONObject(tmpJsonRequest.toString());
            logRequest.remove("token");
            TrackLogger.INSTANCE.trackInfoLog("chinaMobileLogin Request", logRequest.toString());
            LqkResponse networkResponse = HttpRequestHelper.INSTANCE.postEncryptedTracked(tmpJsonRequest.toString(), ServerUrls.INSTANCE.loginByToken(), 1, false);
            // 响应中含有账号和密码，日志只记录结果状态
            TrackLogger.INSTANCE.trackInfoLog("chinaMobileLogin Response", "isSuccess=" + networkResponse.getIsSuccess() + ", errorCode=" + networkResponse.getErrorCode());
            return networkResponse;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkResponse -> {
                    try {
                        if (networkResponse.getIsSuccess()) {
                            if (!ValueParser.isNull(networkResponse.getMessage())) {
                                JSONObject noticeInfo = new JSONObject(networkResponse.getMessage());
                                // On success the message object holds an account and password;
                                // they are wrapped into an AccountLoginRequest the caller can pass
                                // to verifyAccount.
                                if (noticeInfo.getBoolean("result")) {
                                    JSONObject message = noticeInfo.getJSONObject("message");
                                    String loginName = message.getString("account");
                                    String password = message.getString("password");
                                    callback.onResult(new LqkResponse(true, 0, ""), new AccountLoginRequest(loginName, password));
                                } else {
                                    String msgNo = noticeInfo.getString("msg_no");
                                    String message = noticeInfo.getString("message");
                                    // msg_no is parsed with ValueParser, and userInfo is null on
                                    // every failure path.
                                    callback.onResult(new LqkResponse(false, ValueParser.parseInt(msgNo), message), null);
                                }
                            } else {
                                // An empty body is reported as success with the server-exception
                                // text and null userInfo, so callers must check userInfo, not just
                                // the success flag.
                                callback.onResult(new LqkResponse(true, 0, mContext.getString(com.ixsalia.sapphire.R.string.server_exception)), null);
                            }
                        } else if (networkResponse.getErrorCode() >= 400) {
                            // Same split as verifyAccount: 400 and above gets the timeout text,
                            // lower codes get the network-exception text.
                            callback.onResult(new LqkResponse(false, networkResponse.getErrorCode(), mContext.getString(R.string.pos_request_time)), null);
                        } else {
                            callback.onResult(new LqkResponse(false, networkResponse.getErrorCode(), mContext.getString(com.ixsalia.sapphire.R.string.advert_network_exception)), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onResult(new LqkResponse(false, 0, mContext.getString(com.ixsalia.sapphire.R.string.advert_network_exception)), null);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    // Errors from the request callable are reported as a network exception with
                    // code 0 and no account.
                    callback.onResult(new LqkResponse(false, 0, mContext.getString(com.ixsalia.sapphire.R.string.advert_network_exception)), null);
                });
    }

}
