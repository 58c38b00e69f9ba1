/*
 * Sets up the process of a retail Android app. onCreate refuses devices below KitKat, then runs
 * common startup in every process: leak detection, time zone, the task scheduler, push, network
 * log, the customer-display USB receiver and the clock. Only in the main process does it then wire
 * routing, databases, background tasks, printers, push handlers, job logging, polling, scan-gun
 * matching and the member SDK. Most methods first ask PatchProxy.isSupport whether a replacement
 * is registered in the static changeQuickRedirect; if so, they hand the call to accessDispatch and
 * skip their own body. attachBaseContext configures logging before onCreate, and onTerminate and
 * onConfigurationChanged use the scheduler that onCreate creates.
 */
package com.sankuai.erp.retail;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.InputDevice;
import android.widget.Toast;

import com.facebook.stetho.Stetho;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.epassport.EPassportSDK;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.TaskManager;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.DeviceModels;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.base.service.voice.kdxf.SafeKDXFPlayAction;
import com.sankuai.erp.component.router.annotation.MasterRouter;
import com.sankuai.erp.job.service.JobLogger;
import com.sankuai.erp.job.service.JobShedulerService;
import com.sankuai.erp.member.sdk.callback.IBusinessProvider;
import com.sankuai.erp.member.sdk.callback.ILogger;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.printer.db.entity.Printer;
import com.sankuai.erp.printer.device.AbstractPrinter;
import com.sankuai.erp.printer.device.DeviceState;
import com.sankuai.erp.printer.device.PrinterRoleEnum;
import com.sankuai.erp.retail.business.data.bean.print.PrinterConfig;
import com.sankuai.erp.retail.business.data.push.WaimaiMsgHandler;
import com.sankuai.erp.retail.business.data.push.PromotionPushHandler;
import com.sankuai.erp.retail.business.print.PrinterConfigManager;
import com.sankuai.erp.retail.business.print.PrinterItemEntity;
import com.sankuai.erp.retail.business.print.biz.PrinterConfigService;
import com.sankuai.erp.retail.business.task.PendingOrderQueryTask;
import com.sankuai.erp.retail.business.task.PendingTradeRetryTask;
import com.sankuai.erp.retail.business.ui.dialog.MemberCashPayDialogProxy;
import com.sankuai.erp.retail.business.ui.dialog.MemberPayDialogProxy;
import com.sankuai.erp.retail.business.ui.dialog.member.MemberImportDialog;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;
import com.sankuai.erp.scangun.manager.AssetsDevice;
import com.sankuai.erp.scangun.manager.IInputDeviceLog;
import com.sankuai.erp.scangun.manager.InputDeviceManager;
import com.sankuai.erp.scangun.manager.ScanGunManager;
import com.sankuai.erp.base.service.init.InitTaskScheduler;
import com.sankuai.erp.base.service.utils.ColdLauncherUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.serialport.customerdisplay.CustomerDisplayManager;
import com.sankuai.erp.base.service.vicedisplay.ViceDisplayManager;
import com.sankuai.erp.base.service.abtest.StrategyConfig;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.common.DebugSettings;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.net.singleton.OkHttpClientSingleton;
import com.sankuai.erp.base.service.fingerprint.FingerprintHelper;
import com.sankuai.erp.base.service.push.RetailPushServiceConfig;
import com.sankuai.erp.base.service.routerreplace.RouterInitializer;
import com.sankuai.erp.retail.business.time.AccurateClock;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.data.push.GoodsPushHandler;
import com.sankuai.erp.retail.business.data.push.PrinterConfigPushHandler;
import com.sankuai.erp.retail.business.data.push.PayConfigPushHandler;
import com.sankuai.erp.retail.business.data.push.PayNotifyPushHandler;
import com.sankuai.erp.retail.business.data.push.PermissionPushHandler;
import com.sankuai.erp.retail.business.data.push.StockForecastPushHandler;
import com.sankuai.erp.retail.business.data.push.OverStockPushHandler;
import com.sankuai.erp.retail.business.data.push.OddConfigPushHandler;
import com.sankuai.erp.retail.business.data.db.core.DbManager;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.data.db.PromotionDbManager;
import com.sankuai.erp.retail.business.data.db.RotaRepository;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.retail.business.goods.data.db.GoodsCategoryDbStore;
import com.sankuai.erp.retail.business.goods.data.db.UnitDbManager;
import com.sankuai.erp.retail.business.waimai.WaimaiPollingService;
import com.sankuai.erp.retail.business.hardware.utils.PeripheralLogger;
import com.sankuai.erp.retail.business.hardware.utils.PrinterStatusReporter;
import com.sankuai.erp.retail.business.hardware.utils.EventReporter;
import com.sankuai.erp.retail.business.hardware.utils.AssetsDeviceStore;
import com.sankuai.erp.printer.PrintSdkConfig;
import com.sankuai.erp.printer.PrintSdkInitializer;
import com.sankuai.erp.printer.PrinterRepository;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.printer.utils.PrintLog;
import com.sankuai.erp.print.driver.bluetooth.BluetoothProxy;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.okhttp.OkHttpClient;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Application subclass that owns process startup and shutdown. It extends MultiDexApplication, so
 * the base class sets up multidex support when the base context is attached.
 */
@MasterRouter
public class RetailApplication extends MultiDexApplication {
    /**
     * Static hook read by the PatchProxy guards of this class. Each anonymous class below declares
     * its own field of the same name, which shadows this one inside that class, so their guards
     * consult their own hook instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned in onCreate only after the SDK version check passes. onTerminate calls destroyTasks
     * on it and onConfigurationChanged forwards configuration through it, so both expect onCreate
     * to have set it.
     */
    private InitTaskScheduler appInitializer;

    /**
     * The guard has no return, so a dispatched replacement does not skip anything. The implicit
     * super constructor has already run, and the constructor adds no state of its own.
     */
    public RetailApplication() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e551f5d274c368f678f51ebe493c5ed4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e551f5d274c368f678f51ebe493c5ed4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static forwarder to the private buildDeviceInfo on the given application, called by the
     * scan-gun log callback with RetailApplication.this. The list is raw here but typed List<Long>
     * in the target, so its elements must be Long for the loop there to unbox them.
     */
    public static String buildDeviceInfoOf(RetailApplication application, InputDevice inputDevice, boolean isKeyboard, boolean isNewKeyboard, String input, String keycodes, List list) {
        return application.buildDeviceInfo(inputDevice, isKeyboard, isNewKeyboard, input, keycodes, list);
    }

    @Override
    @SuppressLint({"ObsoleteSdkInt"})
    public void onCreate() {
        // When a replacement handles onCreate, it returns before super.onCreate, so the
        // replacement owns all startup, including the framework call.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d23a0b0e84c959a6a1e58d3f1cef44f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d23a0b0e84c959a6a1e58d3f1cef44f5", new Class[0], Void.TYPE);
            return;
        }
        super.onCreate();
        // Below API 19 the app shows a long toast and exits. Both the try and the catch return, so
        // none of the later setup runs and appInitializer stays null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            try {
                Toast.makeText(getApplicationContext(), "请勿在低版本设备上运行!", Toast.LENGTH_LONG).show();
                AppUtils.exitApp();
                return;
            } catch (Exception unused) {
                return;
            }
        }
        // LeakCanary runs its heap analysis in a separate process of the same app. Installing only
        // outside that process keeps the analyzer process from running this watcher itself.
        if (!LeakCanary.isInAnalyzerProcess((Context) this)) {
            LeakCanary.install(this);
        }
        // The default time zone and the two icon resources handed to UiUtils are set before the
        // scheduler starts its tasks and before push starts, so code run from those sees them.
        DateUtils.setDefaultTimeZone();
        UiUtils.sFirstInt = R.mipmap.retail_ic_launcher;
        UiUtils.sSecondInt = R.mipmap.notification_icon;
        // Built from the application context and started at once. The same instance later receives
        // configuration changes and is torn down in onTerminate.
        this.appInitializer = new InitTaskScheduler((Application) getApplicationContext());
        this.appInitializer.startTasks();
        // reportAppCreateStart and reportAppCreateEnd bracket all process setup, including the
        // main-process block, so the reported span covers it.
        ColdLauncherUtils.reportAppCreateStart();
        // Push is initialised with a RetailPushServiceConfig and a channel string, then the
        // package name is set, and only then is it started. This runs in every process, unlike the
        // block below.
        com.dianping.base.push.pushservice.DPPush.init(this, new RetailPushServiceConfig(), "erp.retail");
        com.dianping.base.push.pushservice.DPPush.packageName = "com.sankuai.erp.retail";
        com.dianping.base.push.pushservice.DPPush.start(getApplicationContext());
        com.dianping.networklog.NetworkLog.init(getApplicationContext(), 127);
        // Registers the customer-display USB receiver and starts AccurateClock; onTerminate
        // unregisters that receiver and publishes the clock.
        CustomerDisplayManager.getInstance().registerUsbReceiver();
        AccurateClock.startClock();
        // Everything inside runs only in the main process; secondary processes get just the common
        // setup above. The order is as written: router first, databases started before the two
        // background tasks are queued, printers before push handlers, and scan gun and member SDK
        // last.
        if (AppUtils.isInMainProcess()) {
            initRouter();
            initDatabases();
            // Queues PendingTradeRetryTask and PendingOrderQueryTask with TaskManager right after
            // DbManager.start has been called.
            TaskManager.getInstance().startTasks(new Class[]{PendingTradeRetryTask.class, PendingOrderQueryTask.class});
            initPrinter();
            initPushHandlers();
            initJobService();
            initWaimai();
            // Stetho, with the WebKit inspector modules, is set up only when DebugSettings reports
            // debug mode.
            if (DebugSettings.isDebug()) {
                Stetho.initialize(Stetho.newInitializerBuilder(this).enableWebKitInspector(Stetho.defaultInspectorModulesProvider(this)).build());
            }
            initScanGun();
            initMemberSdk();
        }
        ColdLauncherUtils.reportAppCreateEnd();
    }

    /**
     * MemberServiceLoader.loadService is called once per step, and each setting goes to whatever
     * instance that call returns. The pay-channel provider is the method reference
     * RetailApplication::isAbTestOn, so each query re-reads StrategyConfig rather than using a
     * value fixed at startup. The two dialog proxies are injected after the SDK is configured.
     */
    private void initMemberSdk() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21a7dbcf7c4970e0ef75352b55e951e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21a7dbcf7c4970e0ef75352b55e951e3", new Class[0], Void.TYPE);
            return;
        }
        MemberServiceLoader.loadService().setPayChannelProvider(RetailApplication::isAbTestOn);
        setupMemberLogger(MemberServiceLoader.loadService());
        setupBizProvider(MemberServiceLoader.loadService());
        MemberPayDialogProxy.inject();
        MemberCashPayDialogProxy.inject();
    }

    /**
     * True only when StrategyConfig.getMemberPayChannel() returns exactly 1; any other value, such
     * as 0 or 2, gives false. It is static so it can serve as the pay-channel method reference
     * without an instance.
     */
    public static final boolean isAbTestOn() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5f4ce0751ddbeabec9221feafd097fac", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5f4ce0751ddbeabec9221feafd097fac", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return StrategyConfig.getInstance().getMemberPayChannel() == 1;
    }

    /**
     * Installs an ILogger that routes SDK output into the app. Plain messages go to LogUtils,
     * throwables to logError, and sniffer calls to BusinessLogger.defaultInstance. View, click and
     * edit events and page naming go to StatisticsReporter or Statistics. Each adapter method
     * passes its arguments on without changing them.
     */
    private void setupMemberLogger(IMemberSDKService iMemberSDKService) {
        if (PatchProxy.isSupport(new Object[]{iMemberSDKService}, this, changeQuickRedirect, false, "650b545f38ee03ac75a66fea6ff8bd90", 4611686018427387904L, new Class[]{IMemberSDKService.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMemberSDKService}, this, changeQuickRedirect, false, "650b545f38ee03ac75a66fea6ff8bd90", new Class[]{IMemberSDKService.class}, Void.TYPE);
        } else {
            iMemberSDKService.setLogger(new ILogger() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void v(String message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "c4fc4eee97d0bb96af4fbc701ea65082", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "c4fc4eee97d0bb96af4fbc701ea65082", new Class[]{String.class}, Void.TYPE);
                    } else {
                        LogUtils.logVerbose(message);
                    }
                }

                @Override
                public void d(String message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "5d50f90a8b97c27389546c69da2cdf24", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "5d50f90a8b97c27389546c69da2cdf24", new Class[]{String.class}, Void.TYPE);
                    } else {
                        LogUtils.logWarn(message);
                    }
                }

                @Override
                public void i(String message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "7a5bfde0f4053956410bc0feba0df0e1", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "7a5bfde0f4053956410bc0feba0df0e1", new Class[]{String.class}, Void.TYPE);
                    } else {
                        LogUtils.logInfo(message);
                    }
                }

                @Override
                public void w(String message) {
                    if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "f17ab69447baf910e89316237711a5e6", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "f17ab69447baf910e89316237711a5e6", new Class[]{String.class}, Void.TYPE);
                    } else {
                        LogUtils.logWarn(message);
                    }
                }

                @Override
                public void e(Throwable error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "155fbaee170a6265cfde4afdee12ef46", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "155fbaee170a6265cfde4afdee12ef46", new Class[]{Throwable.class}, Void.TYPE);
                    } else {
                        LogUtils.logError(error);
                    }
                }

                @Override
                public void snifferNormal(String tag, String extra) {
                    if (PatchProxy.isSupport(new Object[]{tag, extra}, this, changeQuickRedirect, false, "b8a58339113cd281ed29ba9e48218300", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{tag, extra}, this, changeQuickRedirect, false, "b8a58339113cd281ed29ba9e48218300", new Class[]{String.class, String.class}, Void.TYPE);
                    } else {
                        // Normal sniffer events carry only tag and extra; smell events below also
                        // carry a message, via logSmellWithDetails.
                        BusinessLogger.defaultInstance.logNormalWithExtra(tag, extra);
                    }
                }

                @Override
                public void snifferSmell(String tag, String extra, String message) {
                    if (PatchProxy.isSupport(new Object[]{tag, extra, message}, this, changeQuickRedirect, false, "18f30352b4de6d402ab4927eb02d57a5", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{tag, extra, message}, this, changeQuickRedirect, false, "18f30352b4de6d402ab4927eb02d57a5", new Class[]{String.class, String.class, String.class}, Void.TYPE);
                    } else {
                        BusinessLogger.defaultInstance.logSmellWithDetails(tag, extra, message);
                    }
                }

                @Override
                public void writeModelView(String bid, String cid, Map<String, Object> map, String custom) {
                    if (PatchProxy.isSupport(new Object[]{bid, cid, map, custom}, this, changeQuickRedirect, false, "f5d8a333be1831fc61a25fa7aab03ae5", 4611686018427387904L, new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{bid, cid, map, custom}, this, changeQuickRedirect, false, "f5d8a333be1831fc61a25fa7aab03ae5", new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE);
                    } else {
                        // View, click and edit events share one shape: bid, cid, a map of extra
                        // values and a custom string. Each goes straight to the matching
                        // StatisticsReporter call.
                        StatisticsReporter.reportView(bid, cid, map, custom);
                    }
                }

                @Override
                public void writeModelClick(String bid, String cid, Map<String, Object> map, String custom) {
                    if (PatchProxy.isSupport(new Object[]{bid, cid, map, custom}, this, changeQuickRedirect, false, "a3e2dc8b06e6faf26069a25ad349333c", 4611686018427387904L, new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{bid, cid, map, custom}, this, changeQuickRedirect, false, "a3e2dc8b06e6faf26069a25ad349333c", new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE);
                    } else {
                        StatisticsReporter.reportClick(bid, cid, map, custom);
                    }
                }

                @Override
                public void resetPageNameAndValLab(String pageId, String pageName) {
                    if (PatchProxy.isSupport(new Object[]{pageId, pageName}, this, changeQuickRedirect, false, "90e03f2f0bbec1e97e36380ab7e01eba", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{pageId, pageName}, this, changeQuickRedirect, false, "90e03f2f0bbec1e97e36380ab7e01eba", new Class[]{String.class, String.class}, Void.TYPE);
                        return;
                    }
                    // Both calls use the first argument; pageName goes only to setPageName.
                    StatisticsReporter.setPageName(pageId, pageName);
                    StatisticsReporter.setValLab(pageId);
                }

                @Override
                public void writeModelEdit(String bid, String cid, Map<String, Object> map, String custom) {
                    if (PatchProxy.isSupport(new Object[]{bid, cid, map, custom}, this, changeQuickRedirect, false, "5537529e303dff42e75da9f37ae3b9dd", 4611686018427387904L, new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{bid, cid, map, custom}, this, changeQuickRedirect, false, "5537529e303dff42e75da9f37ae3b9dd", new Class[]{String.class, String.class, Map.class, String.class}, Void.TYPE);
                    } else {
                        StatisticsReporter.reportEdit(bid, cid, map, custom);
                    }
                }

                @Override
                public void setDefaultChannelName(String pageKey, String channelName) {
                    if (PatchProxy.isSupport(new Object[]{pageKey, channelName}, this, changeQuickRedirect, false, "b6a5352d8fd1cb8ef4e5b9b87b35debe", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{pageKey, channelName}, this, changeQuickRedirect, false, "b6a5352d8fd1cb8ef4e5b9b87b35debe", new Class[]{String.class, String.class}, Void.TYPE);
                    } else {
                        // The default channel name and the page-name reset go to Statistics
                        // directly rather than through StatisticsReporter.
                        Statistics.setDefaultChannelName(pageKey, channelName);
                    }
                }

                @Override
                public void resetPageName(String pageKey, String cid) {
                    if (PatchProxy.isSupport(new Object[]{pageKey, cid}, this, changeQuickRedirect, false, "9f7d72543cbf4f69d61e757f67fad762", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{pageKey, cid}, this, changeQuickRedirect, false, "9f7d72543cbf4f69d61e757f67fad762", new Class[]{String.class, String.class}, Void.TYPE);
                    } else {
                        Statistics.resetPageName(pageKey, cid);
                    }
                }
            });
        }
    }

    /**
     * Installs an IBusinessProvider whose getters read live state on each call. Login and session
     * come from PassportManager, poi name and logo from PoiStatusStore, hosts from HostConfig, and
     * device data from DeviceInfo. Nothing is cached here, so the SDK sees logins, logouts and
     * host changes made after startup.
     */
    private void setupBizProvider(IMemberSDKService iMemberSDKService) {
        if (PatchProxy.isSupport(new Object[]{iMemberSDKService}, this, changeQuickRedirect, false, "639368f8e29ee267f4d2e710dfd53d76", 4611686018427387904L, new Class[]{IMemberSDKService.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{iMemberSDKService}, this, changeQuickRedirect, false, "639368f8e29ee267f4d2e710dfd53d76", new Class[]{IMemberSDKService.class}, Void.TYPE);
        } else {
            iMemberSDKService.setBizProvider(new IBusinessProvider() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String versionInfo() {
                    // Joins DeviceInfo.sdkVersion and DeviceInfo.versionCode with a colon; for
                    // example, 19 and 120 give "19:120".
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a11ceea4cf09a1fd39f3f2770cfdc621", 4611686018427387904L, new Class[0], String.class) ?
                            (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a11ceea4cf09a1fd39f3f2770cfdc621", new Class[0], String.class) :
                            DeviceInfo.sdkVersion + ":" + DeviceInfo.versionCode;
                }

                @Override
                public String poiId() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e997a53ad38217165a13342564903877", 4611686018427387904L, new Class[0], String.class) ?
                            (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e997a53ad38217165a13342564903877", new Class[0], String.class) : PassportManager.getUserName();
                }

                // Unlike most getters here, uuid, getApp, appName and erpPayKey have no PatchProxy
                // guard, so a registered replacement cannot change them. uuid returns
                // DeviceInfo.userId as it stands at call time.
                @Override
                public String uuid() {
                    return DeviceInfo.userId;
                }

                @Override
                public String token() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05c10e08ce0aaed60aea8087526c7914", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05c10e08ce0aaed60aea8087526c7914", new Class[0], String.class) : PassportManager.getSessionId();
                }

                @Override
                public String brand() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da0ff1d756f0210ec4d3b11a18d95ba0", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da0ff1d756f0210ec4d3b11a18d95ba0", new Class[0], String.class) : BrandUtils.getBrand();
                }

                @Override
                public boolean isBindPoi() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54cbdd3139db75130869645fbcdbdbbb", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54cbdd3139db75130869645fbcdbdbbb", new Class[0], Boolean.TYPE)).booleanValue() : PassportManager.isLoggedIn();
                }

                @Override
                public String getPoiName() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c096c411ac1bc20a138d23cd2ef230f0", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c096c411ac1bc20a138d23cd2ef230f0", new Class[0], String.class) : PoiStatusStore.getInstance().getPoiName();
                }

                @Override
                public String getPoiLogo() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8fddc7a7366325375ef1e2e13af76514", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8fddc7a7366325375ef1e2e13af76514", new Class[0], String.class) : PoiStatusStore.getInstance().getPoiLogo();
                }

                // Looks up the current user through EPassportSDK, with the outer application as
                // the context, and returns that user's business account id.
                @Override
                public long bizAccid() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc4ad8e669a0c9e9062945b83c30dccd", 4611686018427387904L, new Class[0], Long.TYPE)) {
                        return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc4ad8e669a0c9e9062945b83c30dccd", new Class[0], Long.TYPE)).longValue();
                    }
                    EPassportSDK ePassportSDK = EPassportSDK.getInstance();
                    RetailApplication retailApplication = RetailApplication.this;
                    return ePassportSDK.getUser(retailApplication).getBizAcctId();
                }

                @Override
                public String bizAccName() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d637b65916a1ac9f95176460c6fc2a8", 4611686018427387904L, new Class[0], String.class)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d637b65916a1ac9f95176460c6fc2a8", new Class[0], String.class);
                    }
                    // Returns an empty string when PassportManager has no staff; otherwise it
                    // returns the staff's name field.
                    return PassportManager.getStaff() == null ? "" : PassportManager.getStaff().name;
                }

                @Override
                public void shortToast(CharSequence charSequence) {
                    if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "52ac02c399ca556e51d16ff91927e3e4", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "52ac02c399ca556e51d16ff91927e3e4", new Class[]{CharSequence.class}, Void.TYPE);
                    } else {
                        UiUtils.showToast(charSequence);
                    }
                }

                @Override
                public void showImportDialog(FragmentManager fragmentManager) {
                    if (PatchProxy.isSupport(new Object[]{fragmentManager}, this, changeQuickRedirect, false, "53511865eb6a7cfa94b0309bd8570084", 4611686018427387904L, new Class[]{FragmentManager.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{fragmentManager}, this, changeQuickRedirect, false, "53511865eb6a7cfa94b0309bd8570084", new Class[]{FragmentManager.class}, Void.TYPE);
                    } else {
                        // Each call shows a new MemberImportDialog on the caller's
                        // FragmentManager, tagged with the dialog's class name.
                        new MemberImportDialog().show(fragmentManager, MemberImportDialog.class.getName());
                    }
                }

                @Override
                public void longToast(CharSequence charSequence) {
                    if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "57e0a361c1181fa4f81dd7b4e1b727de", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "57e0a361c1181fa4f81dd7b4e1b727de", new Class[]{CharSequence.class}, Void.TYPE);
                    } else {
                        UiUtils.showToastLong(charSequence);
                    }
                }

                @Override
                public boolean isDebug() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "56e3885ddf97e53339062ceb200653da", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "56e3885ddf97e53339062ceb200653da", new Class[0], Boolean.TYPE)).booleanValue() : DebugSettings.isDebug();
                }

                // Returns whatever OkHttpClientSingleton.getBaseClient gives, so the SDK uses the
                // app's base client.
                @Override
                public OkHttpClient generateOKHttpClient() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fd2135fa731f6cf13b518fe6b105684b", 4611686018427387904L, new Class[0], OkHttpClient.class) ? (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fd2135fa731f6cf13b518fe6b105684b", new Class[0], OkHttpClient.class) : OkHttpClientSingleton.getBaseClient();
                }

                // Returns the outer application instance itself, not the base context.
                @Override
                public Application getApp() {
                    return RetailApplication.this;
                }

                @Override
                public String getEnvName() {
                    // The environment name and the member host both come from HostConfig, so a
                    // host switch there shows up on the SDK's next call.
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40bcbf1a9af1da5057798c1177a7c8b5", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40bcbf1a9af1da5057798c1177a7c8b5", new Class[0], String.class) : HostConfig.getHostName();
                }

                @Override
                public String getMemberHostUrl() {
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0f5116882b0161a4a5dc99886853ccf9", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0f5116882b0161a4a5dc99886853ccf9", new Class[0], String.class) : HostConfig.getCrmHost();
                }

                @Override
                public String getFingerPrint() {
                    // The fingerprint comes from the FingerprintHelper instance obtained for the
                    // outer application.
                    return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9dfc55fd97e509294bd9cb396b3d5af8", 4611686018427387904L, new Class[0], String.class) ?
                            (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9dfc55fd97e509294bd9cb396b3d5af8", new Class[0], String.class) :
                            FingerprintHelper.getInstance(RetailApplication.this).getFingerprint();
                }

                // appName and erpPayKey return fixed strings, the same on every call.
                @Override
                public String appName() {
                    return "erp_retail_pos";
                }

                @Override
                public String erpPayKey() {
                    return "3";
                }
            });
        }
    }

    private void initRouter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dc72a8eaec0889c1d7b25123f46cd0a6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dc72a8eaec0889c1d7b25123f46cd0a6", new Class[0], Void.TYPE);
        } else {
            // Runs RouterInitializer.onCreate for this application; it is the first main-process
            // step.
            new RouterInitializer(this).onCreate();
        }
    }

    private void initScanGun() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7dab8683ce320f36aadd8b4316c36fe4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7dab8683ce320f36aadd8b4316c36fe4", new Class[0], Void.TYPE);
            return;
        }
        // Sets a logging callback on InputDeviceManager, then gives ScanGunManager its preset
        // keyboard and scan-gun lists. The callback receives a device together with an older and a
        // newer keyboard classification and reports whether they agree.
        InputDeviceManager.getInstance().setInputDeviceLog(new IInputDeviceLog() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void log(InputDevice inputDevice, boolean isKeyboard, boolean isNewKeyboard, String input, String keycodes, List<Long> list) {
                if (PatchProxy.isSupport(new Object[]{inputDevice, new Byte(isKeyboard ? (byte) 1 : (byte) 0), new Byte(isNewKeyboard ? (byte) 1 : (byte) 0), input, keycodes, list}, this, changeQuickRedirect, false, "cbe230fd96f0bf41b1f8e624cac6ebb5", 4611686018427387904L, new Class[]{InputDevice.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{inputDevice, new Byte(isKeyboard ? (byte) 1 : (byte) 0), new Byte(isNewKeyboard ? (byte) 1 : (byte) 0), input, keycodes, list}, this, changeQuickRedirect, false, "cbe230fd96f0bf41b1f8e624cac6ebb5", new Class[]{InputDevice.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, List.class}, Void.TYPE);
                    return;
                }
                // Without a device there is nothing to report or log.
                if (inputDevice == null) {
                    return;
                }
                // One card reader, matched by its exact device name, is skipped with only a
                // verbose log; no event is sent for it.
                if (TextUtils.equals(inputDevice.getName(), "Sycreader RFID Technology Co., Ltd SYC ID&IC USB Reader")) {
                    Logger.logVerbose("外设匹配,已知的读卡器设备，无需上报");
                } else if (isNewKeyboard == isKeyboard) {
                    EventReporter.reportDefault("scangun_match_v3");
                    Logger.logVerbose("新旧方法外设匹配成功");
                } else {
                    EventReporter.reportWithKeyAndDetail("scangun_match_v3", inputDevice.getName(), RetailApplication.buildDeviceInfoOf(RetailApplication.this, inputDevice, isKeyboard, isNewKeyboard, input, keycodes, list));
                    Logger.logVerbose("新旧方法外设匹配失败," + RetailApplication.buildDeviceInfoOf(RetailApplication.this, inputDevice, isKeyboard, isNewKeyboard, input, keycodes, list));
                }
            }
        });
        // Keyboards get AssetsDeviceStore.getAvailableDevices(), while scan guns get
        // loadPresetDevices(); the two lists come from different calls.
        ScanGunManager.getInstance().setPresetKeyboard(AssetsDeviceStore.getAvailableDevices());
        List<AssetsDevice> loadPresetDevices = AssetsDeviceStore.loadPresetDevices();
        ScanGunManager.getInstance().setPresetScanGun(loadPresetDevices);
    }

    private void initPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f27e5aa78bed3c0e1bdc6496639514b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f27e5aa78bed3c0e1bdc6496639514b", new Class[0], Void.TYPE);
            return;
        }
        // Configures the print SDK before initialising it: log sink, USB support, forced local
        // templates, and the cash drawer only when DeviceModels.isRk3368Device() is true. After
        // init it registers templates, migrates the legacy printer record and adds a state
        // listener.
        Logger.logInfo("Hello", "PTR|DB");
        PrintSdkConfig.configureLog(RetailApplication::logMessage);
        PrintSdkConfig.enableUsbPrinter();
        // Reads the stored printers from PrinterRepository before PrintSdkInitializer.init runs.
        // The default adapter is enabled only if one of them has type 6 or 7 and the adapter is
        // currently off.
        if (hasBluetoothPrinter() && !BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            BluetoothAdapter.getDefaultAdapter().enable();
        }
        PrintSdkConfig.setForceLocalTemplate(true);
        PrintSdkConfig.setCashDrawerEnabled(DeviceModels.isRk3368Device());
        PrintSdkInitializer.init((Application) getApplicationContext());
        RetailPrintHelper.registerPrintTemplates(getApplicationContext());
        // Migration hands printers to PrinterProxy and connects them; the state listener is added
        // only after that.
        migrateLegacyPrinter();
        PrinterProxy.getInstance().addDeviceListener(RetailApplication::reportPrinterState);
    }

    /**
     * Print SDK log sink. Every message goes to Logger.logDebug with its tag. Priorities above 4
     * also go to PeripheralLogger as tag and message joined with no separator. For example,
     * priority 6 with tag "PTR" and message "lost" writes "PTRlost" there, while priority 4 only
     * reaches the debug log.
     */
    public static final void logMessage(int priority, String tag, String message, Throwable error) {
        if (PatchProxy.isSupport(new Object[]{new Integer(priority), tag, message, error}, null, changeQuickRedirect, true, "4cd150cf2ed0b5e16306c96a78eb606b", 4611686018427387904L, new Class[]{Integer.TYPE, String.class, String.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(priority), tag, message, error}, null, changeQuickRedirect, true, "4cd150cf2ed0b5e16306c96a78eb606b", new Class[]{Integer.TYPE, String.class, String.class, Throwable.class}, Void.TYPE);
            return;
        }
        if (priority > 4) {
            PeripheralLogger.logPrinter(tag + message);
        }
        Logger.logDebug(tag, message);
    }

    /**
     * Device listener for PrinterProxy. A null printer is ignored; otherwise every state goes to
     * PrinterStatusReporter with the device id. Only CONNECTED also sends two click statistics
     * with the same cid: the first carries the printer role as usage, the second carries usage
     * plus the device id as puid, each in its own new map.
     */
    public static final void reportPrinterState(AbstractPrinter abstractPrinter, DeviceState deviceState) {
        if (PatchProxy.isSupport(new Object[]{abstractPrinter, deviceState}, null, changeQuickRedirect, true, "1890a4ac016a85cbfbc96694f7f7c8eb", 4611686018427387904L, new Class[]{AbstractPrinter.class, DeviceState.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{abstractPrinter, deviceState}, null, changeQuickRedirect, true, "1890a4ac016a85cbfbc96694f7f7c8eb", new Class[]{AbstractPrinter.class, DeviceState.class}, Void.TYPE);
        } else if (abstractPrinter != null) {
            PrinterStatusReporter.reportDeviceState(abstractPrinter.getDeviceId(), deviceState);
            if (deviceState == DeviceState.CONNECTED) {
                Map<String, Object> hashMap = new HashMap<>();
                hashMap.put("usage", abstractPrinter.getRole());
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(null), "b_t1a7wjok", hashMap, "c_li0tzjpm");
                Map<String, Object> puidMap = new HashMap<>();
                puidMap.put("usage", abstractPrinter.getRole());
                puidMap.put("puid", abstractPrinter.getDeviceId());
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(null), "b_93q10zk9", puidMap, "c_li0tzjpm");
            }
        }
    }

    private boolean hasBluetoothPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4da86ed037a7e52498473706b307cded", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4da86ed037a7e52498473706b307cded", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Returns true at the first non-null printer whose type is 6 or 7; an empty list, or one
        // holding only other types, gives false. For types [4, 7], the second entry returns true.
        List<Printer> allPrinters = PrinterRepository.getInstance().getAllPrinters();
        if (!ListUtils.isEmpty(allPrinters)) {
            for (Printer printer : allPrinters) {
                if (printer != null && (printer.getType() == 6 || printer.getType() == 7)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Moves a printer kept by PrinterConfigManager into PrinterRepository. The new Printer takes
     * type 4, the cashier role, paper width and brand from PrinterConfigService, the puid as its
     * address, and a fixed name. After saving, every repository printer is added to PrinterProxy
     * and all devices are connected.
     */
    private void migrateLegacyPrinter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "333b0d4df8061595536eef56bd280995", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "333b0d4df8061595536eef56bd280995", new Class[0], Void.TYPE);
            return;
        }
        PrinterItemEntity currentPrinter = PrinterConfigManager.getInstance().getCurrentPrinter();
        // With no current printer or an empty puid there is nothing to migrate. Because the legacy
        // record is deleted last, later starts stop here, while a throw before deletion leaves the
        // record for the next start.
        if (currentPrinter == null || TextUtils.isEmpty(currentPrinter.getPuid())) {
            return;
        }
        PrintLog.info("打印机数据开始迁移");
        String puid = currentPrinter.getPuid();
        PrinterConfig config = PrinterConfigService.getInstance().getConfig();
        Printer printer = new Printer();
        printer.setType(4);
        printer.setPaperWidth(config.getPrintWidth());
        printer.setRole(PrinterRoleEnum.CASHIER.getValue());
        printer.setBrand(config.getBrandName());
        printer.setMacOrIp(puid);
        printer.setName("佳博打印机");
        PrinterRepository.getInstance().savePrinter(printer);
        PrinterProxy.getInstance().addPrinters(PrinterRepository.getInstance().getAllPrinters());
        PrinterProxy.getInstance().connectAllDevices();
        PrintLog.info("打印机数据迁移成功，删除历史数据");
        PrinterConfigManager.getInstance().deleteCurrentPrinter();
    }

    /**
     * Runs before onCreate, so logging is configured before any startup code logs. It passes
     * false, which picks the no-op printer and turns off greenDAO SQL and value logging.
     */
    @Override
    public void attachBaseContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "18f430fb0b5f32921b917d08f12934be", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "18f430fb0b5f32921b917d08f12934be", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // super comes first because MultiDexApplication installs the secondary dex files there,
        // and classes used afterwards may live in them.
        super.attachBaseContext(context);
        setupLogging(false);
    }

    /**
     * One flag drives both the Logger printer and greenDAO's static QueryBuilder flags. True adds
     * a LogcatPrinter and logs SQL text and bound values; false adds a NoOpPrinter and disables
     * both. The QueryBuilder flags are static, so they apply to every query builder in the
     * process.
     */
    private void setupLogging(boolean debugLogging) {
        if (PatchProxy.isSupport(new Object[]{new Byte(debugLogging ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4e8ddd0e365fbc08863222185ad38c3", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(debugLogging ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b4e8ddd0e365fbc08863222185ad38c3", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Logger.addPrinter(debugLogging ? new Logger.LogcatPrinter() : new Logger.NoOpPrinter());
        QueryBuilder.LOG_SQL = debugLogging;
        QueryBuilder.LOG_VALUES = debugLogging;
    }

    private void initJobService() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2a7d8cfbfdf1f3d3e1a62e08a1c1e8dd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2a7d8cfbfdf1f3d3e1a62e08a1c1e8dd", new Class[0], Void.TYPE);
            return;
        }
        // Gives JobShedulerService a logger that sends debug messages to LogUtils.logWarn and
        // plain log messages to LogUtils.logVerbose.
        JobShedulerService.setLogger(new JobLogger() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void debug(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "4e201bfc362cc6801054319484abb9e9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "4e201bfc362cc6801054319484abb9e9", new Class[]{String.class}, Void.TYPE);
                } else {
                    LogUtils.logWarn(message);
                }
            }

            @Override
            public void log(String message) {
                if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "55261293a7222340b08c983960b994c3", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "55261293a7222340b08c983960b994c3", new Class[]{String.class}, Void.TYPE);
                } else {
                    LogUtils.logVerbose(message);
                }
            }
        });
        // Enqueues a play action built with an empty string, using the application as the context.
        new SafeKDXFPlayAction("").enqueue(this);
    }

    /**
     * Releases scheduler tasks, the USB receiver, the vice display, the clock and Bluetooth. The
     * platform calls onTerminate only in emulated process environments, not on production devices,
     * so this cleanup does not run when a real device ends the process.
     */
    @Override
    public void onTerminate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "459376e3569e7ebbc0db180c38d9eb65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "459376e3569e7ebbc0db180c38d9eb65", new Class[0], Void.TYPE);
            return;
        }
        super.onTerminate();
        this.appInitializer.destroyTasks();
        CustomerDisplayManager.getInstance().unregisterUsbReceiver();
        ViceDisplayManager.getInstance().release();
        // Pairs with AccurateClock.startClock in onCreate.
        AccurateClock.publishClock();
        BluetoothProxy.closeBluetooth();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        if (PatchProxy.isSupport(new Object[]{configuration}, this, changeQuickRedirect, false, "e89317553b6308d3cb63e64c03b9c84d", 4611686018427387904L, new Class[]{Configuration.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{configuration}, this, changeQuickRedirect, false, "e89317553b6308d3cb63e64c03b9c84d", new Class[]{Configuration.class}, Void.TYPE);
            return;
        }
        // After the framework handles the change, it is passed to
        // appInitializer.dispatchConfigurationChanged, which needs the scheduler that onCreate
        // created.
        super.onConfigurationChanged(configuration);
        this.appInitializer.dispatchConfigurationChanged(configuration);
    }

    private void initDatabases() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1851d7cf56a037ac96fe7861a5067942", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1851d7cf56a037ac96fe7861a5067942", new Class[0], Void.TYPE);
            return;
        }
        // Registers six stores as DbManager listeners (goods, category, unit, promotion, order,
        // rota), all before start, which is called last.
        DbManager.getInstance().addListener(GoodsDbManager.getInstance());
        DbManager.getInstance().addListener(GoodsCategoryDbStore.getInstance());
        DbManager.getInstance().addListener(UnitDbManager.getInstance());
        DbManager.getInstance().addListener(PromotionDbManager.getInstance());
        DbManager.getInstance().addListener(OrderDbManager.getInstance());
        DbManager.getInstance().addListener(RotaRepository.getInstance());
        DbManager.getInstance().start();
    }

    private void initPushHandlers() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0bf425653fec3f0defc9d79e20d5a6fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0bf425653fec3f0defc9d79e20d5a6fc", new Class[0], Void.TYPE);
            return;
        }
        // Registers ten push handlers through their static methods. In onCreate this runs after
        // initDatabases and initPrinter.
        GoodsPushHandler.registerGoodsHandler();
        PrinterConfigPushHandler.register();
        PayConfigPushHandler.register();
        PayNotifyPushHandler.register();
        PermissionPushHandler.register();
        WaimaiMsgHandler.registerWaimaiHandler();
        PromotionPushHandler.register();
        StockForecastPushHandler.register();
        OverStockPushHandler.registerOverStockHandler();
        OddConfigPushHandler.registerOddConfigHandler();
    }

    private void initWaimai() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a12d42732577af33f7232f2fe05a36d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a12d42732577af33f7232f2fe05a36d", new Class[0], Void.TYPE);
            return;
        }
        // Starts polling in WaimaiPollingService; in onCreate it follows the push handlers and the
        // job logger.
        WaimaiPollingService.getInstance().startPolling();
    }

    /**
     * Builds the multi-line detail text for a scan-gun mismatch; a null device yields an empty
     * string. Otherwise it gives each labelled field its own line: name, product id, vendor id,
     * keyboard type, a dpad flag, both check results, the scanned text, the key codes and the
     * event intervals.
     */
    private String buildDeviceInfo(InputDevice inputDevice, boolean isKeyboard, boolean isNewKeyboard, String input, String keycodes, List<Long> list) {
        if (PatchProxy.isSupport(new Object[]{inputDevice, new Byte(isKeyboard ? (byte) 1 : (byte) 0), new Byte(isNewKeyboard ? (byte) 1 : (byte) 0), input, keycodes, list}, this, changeQuickRedirect, false, "97810a22ab4e1e6991c4ef99ff9332e6", 4611686018427387904L, new Class[]{InputDevice.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{inputDevice, new Byte(isKeyboard ? (byte) 1 : (byte) 0), new Byte(isNewKeyboard ? (byte) 1 : (byte) 0), input, keycodes, list}, this, changeQuickRedirect, false, "97810a22ab4e1e6991c4ef99ff9332e6", new Class[]{InputDevice.class, Boolean.TYPE, Boolean.TYPE, String.class, String.class, List.class}, String.class);
        }
        StringBuilder sb = new StringBuilder();
        if (inputDevice != null) {
            sb.append(" name:");
            sb.append(inputDevice.getName());
            sb.append(" \npid:");
            sb.append(inputDevice.getProductId());
            sb.append(" \nvid:");
            sb.append(inputDevice.getVendorId());
            sb.append(" \nkeyboard type:");
            sb.append(inputDevice.getKeyboardType());
            sb.append(" \nhas dpad:");
            // 513 is InputDevice.SOURCE_DPAD (0x201), and the test needs every one of its bits
            // set, not just any overlap. For example, a source mask of 0x101 ANDs to 0x001 and
            // gives false.
            sb.append((inputDevice.getSources() & 513) == 513);
            sb.append(" \n旧方法识别结果:");
            // For both the old and the new method, true prints the keyboard label and false prints
            // the scan-gun label.
            sb.append(isKeyboard ? "键盘" : "扫码枪");
            sb.append(" \n新方法识别结果:");
            sb.append(isNewKeyboard ? "键盘" : "扫码枪");
            sb.append(" \n扫描结果(文本):");
            sb.append(input);
            sb.append(" \n扫描结果(键值):");
            sb.append(keycodes);
            sb.append(" \n事件间隔:");
            // Intervals are appended only when isAnyEmpty reports the list as non-empty, each
            // followed by a space, so [12, 30] ends the text with "12 30 ". Otherwise the interval
            // label is left with nothing after it.
            if (!CollectionUtils.isAnyEmpty(list)) {
                for (Long l : list) {
                    sb.append(l.longValue());
                    sb.append(" ");
                }
            }
        }
        return sb.toString();
    }
}
