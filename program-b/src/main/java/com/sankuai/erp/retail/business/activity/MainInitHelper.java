/*
 * Sets up and shuts down the services behind the main screen and reports its analytics events. A
 * MainActivity creates one helper and calls initialize, which starts the pay SDK, the member SDK,
 * the scanner watchers, the stock event routes, the sync service and a delayed device-info upload.
 * It later calls release, which detaches and stops these. Static methods build the menu list and
 * map menu keys or fragment classes to analytics events, while member SDK callbacks lead back into
 * order lookup and ticket printing.
 */
package com.sankuai.erp.retail.business.activity;

import android.location.Location;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UnsubscribeAction;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.fingerprint.FingerprintHelper;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.net.HostConfig;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.passport.PoiStatusStore;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.sington.LocateServiceHolder;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.base.service.vicedisplay.ViceDisplayManager;
import com.sankuai.erp.member.sdk.callback.IMemberOrderCallback;
import com.sankuai.erp.member.sdk.callback.IMemberRechargePrinterCallback;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRechargeResp;
import com.sankuai.erp.member.sdk.data.bean.BillAssetRefundTo;
import com.sankuai.erp.member.sdk.data.bean.MemberConfig;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.api.PlatformApiProvider;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.data.manager.PayTypeManager;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncManager;
import com.sankuai.erp.retail.business.data.sync.BusinessSyncService;
import com.sankuai.erp.retail.business.fragment.AboutUsFragment;
import com.sankuai.erp.retail.business.fragment.MemberManageFragmentCallback;
import com.sankuai.erp.retail.business.fragment.OrderAndTradeFragment;
import com.sankuai.erp.retail.business.fragment.OrderFragment;
import com.sankuai.erp.retail.business.fragment.RefundFragment;
import com.sankuai.erp.retail.business.fragment.RotaFragment;
import com.sankuai.erp.retail.business.fragment.SettlementFragment;
import com.sankuai.erp.retail.business.fragment.WaimaiFragment;
import com.sankuai.erp.retail.business.goods.fragment.GoodsHomeFragment;
import com.sankuai.erp.retail.business.guide.OfflineGuidePrefs;
import com.sankuai.erp.retail.business.hardware.fragment.HardwareSettingsFragment;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.print.biz.bean.MemberRechargeBizBean;
import com.sankuai.erp.retail.business.promotion.fragment.PromotionFragment;
import com.sankuai.erp.retail.business.report.activity.fragment.ReportFragment;
import com.sankuai.erp.retail.business.stock.fragment.StockFragment;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;
import com.sankuai.erp.retail.business.ui.message.MessageManager;
import com.sankuai.erp.retail.business.utils.OrderUtils;
import com.sankuai.erp.retail.business.utils.RetailPrintHelper;
import com.sankuai.erp.scangun.manager.InputDeviceManager;
import com.sankuai.erp.scangun.manager.ScanGunManager;
import com.sankuai.paycenter.scancode.OnlinePaySdkManager;
import com.sankuai.paycenter.scancode.interfaces.OnlinePayCallback;
import com.sankuai.paycenter.scancode.param.BaseConfigBean;
import com.sankuai.paycenter.scancode.param.BuildInfoBean;
import com.sankuai.paycenter.scancode.param.OnlinePaySdkParam;
import com.sankuai.paycenter.scancode.param.UserInfoBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面初始化帮助类
 *
 */
public final class MainInitHelper {
    /**
     * Holds the activity only weakly, so the helper never keeps it alive. Every use checks get()
     * for null first, because the activity may already be collected. release() sets this field to
     * null, so the helper can't be used after release.
     */
    private WeakReference<MainActivity> activityRef;

    /**
     * Kept in a field because release() must remove the same instance that initialize() added.
     * Evaluating the method reference again would create a different object, and removing that one
     * would leave the original listener registered.
     */
    private PayTypeManager.OnPayTypesChangedListener dataListener;

    /**
     * Created in initialize() before initMemberSdk() runs. MemberConfig stores this reference, so
     * reversing that order would hand the SDK a null callback.
     */
    private IMemberOrderCallback memberOrderCallback;

    /**
     * Passed to the member SDK through MemberConfig. It prints recharge and refund tickets through
     * the two private print methods below.
     */
    private IMemberRechargePrinterCallback rechargePrinterCallback;

    public MainInitHelper(MainActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    // 返回主界面 item 配置。
    public static List<MenuItem> getMenuItems() {
        List<MenuItem> result = new ArrayList<>();
        result.add(new MenuItem("收银", new String[]{"收银"}, -1, null, null, false));
        result.add(new MenuItem("结账", new String[]{getCashierName()}, R.drawable.business_menu_icon_cart, "settlement", SettlementFragment.fragmentFactory, true));
        result.add(new MenuItem("订单", new String[]{"历史订单", "支付流水"}, R.drawable.business_menu_icon_order, "order", OrderAndTradeFragment.tabSwitcher, false));
        result.add(new MenuItem("无单退货", new String[]{"无单退货",}, R.drawable.business_menu_icon_refund, "refund", RefundFragment.fragmentFactory, true));
        result.add(new MenuItem("外卖", new String[]{"外卖"}, R.drawable.business_menu_icon_waimai, "waimai", WaimaiFragment.fragmentFactory, false));
        result.add(new MenuItem("会员", new String[]{"会员"}, R.drawable.business_menu_icon_member, "member", MemberManageFragmentCallback.menuProvider, false));
        result.add(new MenuItem("交班", new String[]{"交班", "日结"}, R.drawable.business_menu_icon_rota, "rota", RotaFragment.tabFactory, false));
        result.add(new MenuItem("管理", new String[]{"管理"}, -1, null, null, true));
        result.add(new MenuItem("商品管理", new String[]{"商品管理"}, R.drawable.business_menu_icon_goods, "goods", GoodsHomeFragment.menuFactory, false));
        result.add(new MenuItem("库存", new String[]{"库存"}, R.drawable.business_menu_icon_stock, "stock", StockFragment.stockFragmentFactory, false));
        result.add(new MenuItem("优惠活动", new String[]{"优惠活动"}, R.drawable.business_menu_icon_promotion, "promotion", PromotionFragment.fragmentFactory, false));
        result.add(new MenuItem("打印与外设", new String[]{"打印与外设"}, R.drawable.business_menu_icon_device, "device", HardwareSettingsFragment.fragmentCreator, false));
        result.add(new MenuItem("报表", new String[]{"报表"}, R.drawable.business_menu_icon_report, "report", ReportFragment.fragmentFactory, false));
        result.add(new MenuItem("更多", new String[]{"更多"}, R.drawable.business_menu_icon_more, "about", AboutUsFragment.menuItem, false));
        return result;
    }

    /**
     * Uses the POI name from PoiStatusStore. If that name is null or empty, it falls back to the
     * business_main_cashier string resource.
     */
    private static String getCashierName() {
        String cashier = PoiStatusStore.getInstance().getPoiName();
        if (TextUtils.isEmpty(cashier)) {
            cashier = AppUtils.getString(R.string.business_main_cashier);
        }
        return cashier;
    }

    /**
     * Sends one click event chosen by the menu key. The first six keys (goods through report) send
     * a null payload. The other keys send the payload holding poi_id. Unmatched keys report
     * nothing, including the null keys of the header entries, because TextUtils.equals returns
     * false for them without throwing.
     */
    public static void trackMenuClick(Object object, MenuItem menuItem) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("poi_id", PassportManager.getUserName());
        String pageKey = AppUtil.generatePageInfoKey(object);
        if (TextUtils.equals(menuItem.getKey(), "goods")) {
            StatisticsReporter.reportClick(pageKey, "b_15qi2wbz", null, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "stock")) {
            StatisticsReporter.reportClick(pageKey, "b_e62grdbi", null, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "promotion")) {
            StatisticsReporter.reportClick(pageKey, "b_irqoc65u", null, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "device")) {
            StatisticsReporter.reportClick(pageKey, "b_6nin5q97", null, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "report")) {
            StatisticsReporter.reportClick(pageKey, "b_ij26n78f", null, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "settlement")) {
            StatisticsReporter.reportClick(pageKey, "b_vvtq8pu2", payload, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "order")) {
            StatisticsReporter.reportClick(pageKey, "b_eco_if9qltsj_mc", payload, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "refund")) {
            StatisticsReporter.reportClick(pageKey, "b_o5hzc7iq", payload, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "about")) {
            StatisticsReporter.reportClick(pageKey, "b_s4aag9mj", payload, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "member")) {
            StatisticsReporter.reportClick(pageKey, "b_b5a0di6v", payload, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "waimai")) {
            StatisticsReporter.reportClick(pageKey, "b_yafhd3jn", payload, "c_8ekf2ig4");
        } else if (TextUtils.equals(menuItem.getKey(), "rota")) {
            StatisticsReporter.reportClick(pageKey, "b_y8fiy1r3", payload, "c_8ekf2ig4");
        }
    }

    /**
     * Sends a view event for the four fragment types listed below and ignores any other fragment.
     * The payload carries poi_id plus a "custom" JSON object holding businessNumber.
     */
    public static void trackFragmentBusiness(Object object, Fragment fragment, long businessNumber) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("poi_id", PassportManager.getUserName());
        JSONObject custom = new JSONObject();
        try {
            custom.put("business_number", businessNumber);
        } catch (JSONException e) {
            //ignore
        }
        payload.put("custom", custom);
        String pageKey = AppUtil.generatePageInfoKey(object);
        // The first three branches share one event id and differ only in the page id.
        // AboutUsFragment has its own event id.
        if (fragment instanceof SettlementFragment) {
            StatisticsReporter.reportView(pageKey, "b_p7qdzhgo", payload, "c_lxqxyv2o");
        } else if (fragment instanceof OrderFragment) {
            StatisticsReporter.reportView(pageKey, "b_p7qdzhgo", payload, "c_1471zxnq");
        } else if (fragment instanceof RefundFragment) {
            StatisticsReporter.reportView(pageKey, "b_p7qdzhgo", payload, "c_pxbo1zzd");
        } else if (fragment instanceof AboutUsFragment) {
            StatisticsReporter.reportView(pageKey, "b_eco_faiujypr_mv", payload, "c_we4ic3n4");
        }
    }

    /**
     * Reports a click, not a view, with the same event id for all four fragment types and a page
     * id per type. Any other fragment sends nothing.
     */
    public static void trackFragmentView(Object object, Fragment fragment) {
        Map<String, Object> payload = new HashMap<>();
        payload.put("poi_id", PassportManager.getUserName());
        String pageKey = AppUtil.generatePageInfoKey(object);
        if (fragment instanceof SettlementFragment) {
            StatisticsReporter.reportClick(pageKey, "b_aq93uayr", payload, "c_lxqxyv2o");
        } else if (fragment instanceof OrderFragment) {
            StatisticsReporter.reportClick(pageKey, "b_aq93uayr", payload, "c_1471zxnq");
        } else if (fragment instanceof RefundFragment) {
            StatisticsReporter.reportClick(pageKey, "b_aq93uayr", payload, "c_pxbo1zzd");
        } else if (fragment instanceof AboutUsFragment) {
            StatisticsReporter.reportClick(pageKey, "b_aq93uayr", payload, "c_0pk23qoy");
        }
    }

    /**
     * Sends a page view chosen by the fragment's type, and the first matching branch wins. The
     * fragment must not be null: a null fails every instanceof test and then reaches getClass().
     */
    public static void trackFragmentShow(Object object, Fragment fragment) {
        String pageKey = AppUtil.generatePageInfoKey(object);
        if (fragment instanceof SettlementFragment) {
            StatisticsReporter.reportPageView(pageKey, "c_lxqxyv2o", null);
        } else if (fragment instanceof OrderFragment) {
            StatisticsReporter.reportPageView(pageKey, "c_1471zxnq", null);
        } else if (fragment instanceof AboutUsFragment) {
            StatisticsReporter.reportPageView(pageKey, "c_0pk23qoy", null);
        } else if (fragment instanceof RefundFragment) {
            StatisticsReporter.reportPageView(pageKey, "c_pxbo1zzd", null);
        } else if (fragment.getClass() == MemberManageFragmentCallback.lastFragmentClass) {
            StatisticsReporter.reportPageView(pageKey, "c_65w1klsc", null);
        } else if (fragment instanceof WaimaiFragment) {
            StatisticsReporter.reportPageView(pageKey, "c_jlb3yc9i", null);
        } else if (fragment instanceof GoodsHomeFragment) {
            StatisticsReporter.reportPageView(pageKey, "c_iu4kd5pz", null);
        } else if (fragment instanceof RotaFragment) {
            StatisticsReporter.reportPageView(pageKey, "c_p1vonh4d", null);
        } else if (fragment instanceof StockFragment) {
            StatisticsReporter.reportPageView(pageKey, "c_9jokzguw", null);
        } else if (fragment instanceof PromotionFragment) {
            StatisticsReporter.reportPageView(pageKey, "c_33etdt3o", null);
        } else if (fragment instanceof HardwareSettingsFragment) {
            StatisticsReporter.reportPageView(pageKey, "c_0kft7uwt", null);
        }
    }

    /**
     * The order of steps matters. The pay SDK starts first. The callbacks are then built before
     * initMemberSdk() reads them. The pay-type listener is added after the member SDK is
     * initialised, so applyPayTypes only reaches a service that already has its config.
     */
    public void initialize() {
        LogUtils.logWarn("MainInitHelper", "init poiId" + PassportManager.getUserName());
        LogUtils.logWarn("MainInitHelper", "init tenantId" + PassportManager.getAvatarUrl());

        initPayCenter();

        dataListener = MainInitHelper::applyPayTypes;
        memberOrderCallback = new IMemberOrderCallback() {
            // Maps an order's local id to a code. It returns 0 when the database has no such
            // order, 1 when the order's status is 0, and 2 for any other status. For example, a
            // loaded order with status 3 returns 2.
            @Override
            public int isFinished(String s) {
                BaseOrder order = OrderDbManager.getInstance().loadOrder(s);
                if (order == null) {
                    return 0;
                } else {
                    if (order.getStatus() == 0) {
                        return 1;
                    } else {
                        return 2;
                    }
                }
            }

            @Override
            public void deleteOrderByLocalId(String s) {
                OrderUtils.deleteOrder(s);
            }
        };
        rechargePrinterCallback = new IMemberRechargePrinterCallback() {
            @Override
            public void printRecharge(BillAssetRechargeResp resp) {
                printRechargeTicket(resp);
            }

            @Override
            public void printRefund(BillAssetRefundTo to) {
                printRefundTicket(to);
            }
        };

        // Skipped entirely when the activity has already been collected, so the scanner and input
        // watchers are then never registered.
        if (activityRef.get() != null) {
            ScanGunManager.getInstance().register(activityRef.get());
            InputDeviceManager.getInstance().addWatcher(activityRef.get());
        }

        initMemberSdk();

        // 库存报警消息注册、出单警告
        registerStockEvents();

        PayTypeManager.getInstance().addListener(dataListener);

        // Sends message code 5003 to the vice display, then starts business sync and runs its
        // service in the foreground.
        ViceDisplayManager.getInstance().sendMessage(5003);
        BusinessSyncManager.getInstance().startSync();
        AppUtils.startForegroundService(BusinessSyncService.class);
        // 3s后上传设备信息
        AppUtils.executeTaskDelayed(new UnsubscribeAction(rx.schedulers.Schedulers.io().createWorker(),
            this::reportDeviceInfo), 3L, TimeUnit.SECONDS);
    }

    /**
     * Forwards each changed pay-type list to the member service. It is the body of dataListener,
     * so it only runs while that listener is registered.
     */
    public static final void applyPayTypes(List payTypes) {
        MemberServiceLoader.loadService().setPayTypes(payTypes);
    }

    private void initPayCenter() {
        BaseConfigBean configBean = new BaseConfigBean();
        BuildInfoBean buildInfoBean = new BuildInfoBean();
        buildInfoBean.mAppId = "3";
        buildInfoBean.mOSType = "2";
        // Removes at most one trailing slash from the pay host. For example, "host/" becomes
        // "host", while "host//" keeps one slash.
        buildInfoBean.mUrl = !HostConfig.getPayHost().endsWith("/")
            ? HostConfig.getPayHost()
            : HostConfig.getPayHost().substring(0, HostConfig.getPayHost().length() - 1);
        configBean.mBuildInfoBean = buildInfoBean;

        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.mPoiId = PassportManager.getUserName();
        userInfoBean.mLoginToken = PassportManager.getSessionId();
        configBean.mUserInfoBean = userInfoBean;

        // Every callback only logs its parameter object as JSON. None of them changes state in
        // this helper.
        OnlinePaySdkManager.getInstance().init(AppUtils.getApplication(), configBean, new OnlinePayCallback() {
            @Override
            public void onGetTradeNoStart(OnlinePaySdkParam onlinePaySdkParam) {
                LogUtils.logWarn("pay_log_onGetTradeNoStart", JsonUtils.toJson(onlinePaySdkParam));
            }

            @Override
            public void onGetTradeNoEnd(OnlinePaySdkParam onlinePaySdkParam) {
                LogUtils.logWarn("pay_log_onGetTradeNoEnd", JsonUtils.toJson(onlinePaySdkParam));
            }

            @Override
            public void onOnlinePayStart(OnlinePaySdkParam onlinePaySdkParam) {
                LogUtils.logWarn("pay_log_onOnlinePayStart", JsonUtils.toJson(onlinePaySdkParam));
            }

            @Override
            public void onOnlinePayEnd(int errorCode, OnlinePaySdkParam onlinePaySdkParam) {
                LogUtils.logWarn("pay_log_onOnlinePayEnd", JsonUtils.toJson(onlinePaySdkParam));
            }

            @Override
            public void onCancelPayStart(OnlinePaySdkParam onlinePaySdkParam) {
                LogUtils.logWarn("pay_log_onCancelPayStart", JsonUtils.toJson(onlinePaySdkParam));
            }

            @Override
            public void onCancelPayEnd(OnlinePaySdkParam onlinePaySdkParam) {
                LogUtils.logWarn("pay_log_onCancelPayEnd", JsonUtils.toJson(onlinePaySdkParam));
            }
        });
    }

    /**
     * Removes the pay-type listener using the stored instance, and clears the callbacks so the
     * helper no longer references them.
     */
    public void release() {
        PayTypeManager.getInstance().removeListener(dataListener);
        dataListener = null;
        memberOrderCallback = null;
        rechargePrinterCallback = null;

        // Unregisters the activity from the scanner and input managers, but only while the weak
        // reference still holds it.
        if (activityRef.get() != null) {
            ScanGunManager.getInstance().unregister(activityRef.get());
            InputDeviceManager.getInstance().removeWatcher(activityRef.get());
        }
        EventBus.registerDefault(this, "event_key_stock_message");
        EventBus.registerDefault(this, "event_key_over_stock_message");
        // Stops the member service, the sync service and the message manager, and clears the
        // offline guide preferences.
        MemberServiceLoader.loadService().release();

        AppUtils.stopService(BusinessSyncService.class);
        MessageManager.release();

        OfflineGuidePrefs.clearPreferences();

        // Clears and then nulls the reference. After this, any call that uses activityRef, such as
        // the stock handlers or a second release, would hit a null field.
        activityRef.clear();
        activityRef = null;
    }

    /**
     * Subscribes each stock event key to the matching route handler. The two subscriptions pass
     * different error consumers: ThrowableConsumer for the stock message and
     * ThrowableLoggingConsumer for the over-stock message.
     */
    private void registerStockEvents() {
        EventBus.register(this, "event_key_stock_message")
                .subscribe(EventBus.subscribe(this::openStockAlarm, ThrowableConsumer.INSTANCE));
        EventBus.register(this, "event_key_over_stock_message")
                .subscribe(EventBus.subscribe(this::openOverStockWarning, ThrowableLoggingConsumer.INSTANCE));
    }

    /**
     * Opens the stock home screen with the alarm type as its extra. It returns without doing
     * anything once the activity is gone. The event object is ignored.
     */
    public final void openStockAlarm(Object object) {
        if (activityRef.get() == null) {
            return;
        }
        RouterFacade.buildRouter("/retail/stock/StockHomeActivity", activityRef.get())
            .with("EXTRA_STOCK_TYPE", "EXTRA_STOCK_TYPE_ALARM")
            .go(activityRef.get());
    }

    /**
     * Uses the same route as openStockAlarm but passes the over-warning type, so both events land
     * on one screen showing different content.
     */
    public final void openOverStockWarning(Object object) {
        if (activityRef.get() == null) {
            return;
        }
        RouterFacade.buildRouter("/retail/stock/StockHomeActivity", activityRef.get())
            .with("EXTRA_STOCK_TYPE", "EXTRA_STOCK_TYPE_OVER_WARNING")
            .go(activityRef.get());
    }

    /**
     * Reads the current pay types once, at init time. Later changes reach the member service
     * through dataListener instead.
     */
    private void initMemberSdk() {
        MemberConfig config = new MemberConfig();
        config.setMemberOrderCallback(memberOrderCallback);
        config.setPayTypes(PayTypeManager.getInstance().getPayTypes());
        config.setRechargeTicketPrinter(rechargePrinterCallback);
        MemberServiceLoader.loadService().init(config);
    }

    /**
     * The deposit part prints as real pay, and the rest of the amount prints as the donation. For
     * example, amount 12000 with amountDeposite 10000 gives a donation of 2000 and real pay of
     * 10000, each formatted by MoneyUtils.formatCents. Printing receives no callback.
     */
    private void printRefundTicket(BillAssetRefundTo to) {
        MemberRechargeBizBean bizBean = new MemberRechargeBizBean();
        bizBean.title = AppUtils.getString(R.string.business_member_refund_title);
        bizBean.time = DateUtils.formatTime(to.refundTime, "yyyyMMdd HH:mm");
        bizBean.member = NumberUtils.maskPhoneNumber(to.mobile);
        bizBean.donationAmount = MoneyUtils.formatCents(to.amount - to.amountDeposite, false);
        bizBean.realPay = MoneyUtils.formatCents(to.amountDeposite, false);
        bizBean.balance = MoneyUtils.formatCents(to.asset, false);
        RetailPrintHelper.printMemberRecharge(bizBean, null);
    }

    /**
     * Splits the amounts the same way as the refund ticket, using depositAmt and payTime from the
     * recharge response. The member's mobile number is masked before printing.
     */
    private void printRechargeTicket(BillAssetRechargeResp resp) {
        MemberRechargeBizBean bizBean = new MemberRechargeBizBean();
        bizBean.title = AppUtils.getString(R.string.business_member_recharge_title);
        bizBean.time = DateUtils.formatTime(resp.payTime, "yyyyMMdd HH:mm");
        bizBean.member = NumberUtils.maskPhoneNumber(resp.mobile);
        bizBean.donationAmount = MoneyUtils.formatCents(resp.amount - resp.depositAmt, false);
        bizBean.realPay = MoneyUtils.formatCents(resp.depositAmt, false);
        bizBean.balance = MoneyUtils.formatCents(resp.asset, false);
        RetailPrintHelper.printMemberRecharge(bizBean, null);
    }

    /**
     * Collects identifiers from the device, the POI and the location into one map and posts it
     * through uploadBrand. The "source" and "brand" fields both carry BrandUtils.getBrand().
     */
    private void uploadDeviceInfo() {
        HashMap param = new HashMap<>();
        param.put("poi_id", PassportManager.getUserName());
        param.put("source", BrandUtils.getBrand());
        param.put("sn", com.sankuai.erp.base.platform.util.DeviceInfo.getSerial());
        param.put("model", com.sankuai.erp.base.platform.util.DeviceInfo.getModel());
        param.put("brand", BrandUtils.getBrand());
        param.put("channel", DeviceInfo.platformName);
        param.put("imei", com.sankuai.erp.base.platform.util.DeviceInfo.getUniqueId(AppUtils.getApplication()));
        param.put("cpu_id", com.sankuai.erp.base.platform.util.DeviceInfo.getCpuSerial());
        param.put("wlan_mac", DeviceInfo.macAddress);
        // The two SABAO fields hold real values only on the special brand. On every other brand
        // they hold the literal "UNKNOW".
        if (BrandUtils.isSpecialBrand()) {
            param.put("SABAO_SN", com.sankuai.erp.base.platform.util.DeviceInfo.getSerialNumber());
            param.put("SABAO_MODEL", com.sankuai.erp.base.platform.util.DeviceInfo.getSystemModel());
        } else {
            param.put("SABAO_SN", "UNKNOW");
            param.put("SABAO_MODEL", "UNKNOW");
        }

        // Uses the fingerprint from FingerprintHelper when its manager exists, and otherwise sends
        // the fixed value "123".
        FingerprintManager fingerprintManager = FingerprintHelper
            .getInstance(AppUtils.getApplication()).fingerprintManager;
        if (fingerprintManager != null) {
            param.put("cx", fingerprintManager.fingerprint());
        } else {
            param.put("cx", "123");
        }

        // Without a location, both coordinates are sent as the string "0". Otherwise they are sent
        // as the latitude and longitude in String.valueOf form.
        final Location locationService = LocateServiceHolder.getLocateService().getLocation();
        param.put("shoplat", locationService != null ? String.valueOf(locationService.getLatitude()) : "0");
        param.put("shoplng", locationService != null ? String.valueOf(locationService.getLongitude()) : "0");
        // Results are only logged. A failure that comes with a code logs that code and its
        // message.
        new ApiRequest<>(PlatformApiProvider.getInstance().getPlatformApi().uploadBrand(PassportManager
            .getUserName(), param)).
            setCallback(new ApiRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    Logger.logDebug("upload_brand", result.toString());
                }

                @Override
                public void onFailureWithCode(Throwable error, int code, String message) {
                    Logger.logError("upload_brand", code + "   " + message);
                }

                @Override
                public void onFailure(Throwable error) {
                }
            }).execute();
    }

    /**
     * Public entry point that initialize() schedules through the delayed io task. It runs the
     * upload directly on the calling thread.
     */
    public final void reportDeviceInfo() {
        uploadDeviceInfo();
    }

}
