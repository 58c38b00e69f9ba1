/*
 * Manages retail orders on the device: createOrder validates an order, stamps it with time,
 * device, tenant, store and staff data, assigns a local id from generateLocalId, saves it through
 * OrderDbManager, optionally prints it and then hands it to uploadOrders2. uploadOrders2 runs
 * uploadOrders3 on a lower-priority thread, and uploadOrders3 can page further orders from the
 * database and call itself again for the next page. Printing picks a checkout or refund receipt
 * from the first payment's type, and refunds linked to a member wait for a member bill query. The
 * id generator shares static counters across calls, and uploadOrders2 leaves its caller's stack in
 * a static field for the upload log. Other helpers sum campaign amounts, mark goods items by
 * campaign, delete unpaid orders and keep a last-check time in preferences.
 */
package com.sankuai.erp.retail.business.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.meituan.android.time.ServerTime;
import com.sankuai.common.utils.NetworkUtils;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.service.DeviceInfo;
import com.sankuai.erp.base.service.net.ApiRequest;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.sington.UuidHolder;
import com.sankuai.erp.base.service.utils.BusinessLogger;
import com.sankuai.erp.base.service.utils.DateUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.base.service.utils.LogUtils;
import com.sankuai.erp.member.sdk.data.bean.MemberBillInfo;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.printer.PrintDeviceManager;
import com.sankuai.erp.printer.device.PrintCallback;
import com.sankuai.erp.printer.proxy.PrinterProxy;
import com.sankuai.erp.retail.business.data.api.OrderApiProvider;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.order.BaseOrder;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaign;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaignDetailExtra;
import com.sankuai.erp.retail.business.data.bean.order.OrderDetailPromotionInfo;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.OrderPayment;
import com.sankuai.erp.retail.business.data.bean.order.OrderUploadRes;
import com.sankuai.erp.retail.business.data.bean.order.OrderVip;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;
import com.sankuai.erp.retail.business.data.db.OrderDbManager;
import com.sankuai.erp.retail.business.hardware.utils.EventReporter;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.sjst.erp.campaigncenter.constants.campaign.CampaignSource;
import com.trello.rxlifecycle.LifecycleProvider;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 账单工具类
 * <p>
 */
public final class OrderUtils {

    /**
     * Created lazily with double-checked locking in generateLocalId; volatile makes the fully
     * built instance visible to other threads, and each format call is also made under the class
     * lock because SimpleDateFormat keeps mutable state.
     */
    private static volatile SimpleDateFormat dateFormat = null; //订单号日期格式
    //支付日期格式，yyyyMMddHHmmss，共14位
    //后面跟同一秒内生成订单号的次数sameTimeCount，共1位，再跟固定的"000"
    //后面跟订单的类型 0为结账，1为退款，1位
    //后面跟数据库生成的5位序列号
    private static long lastTimeMillis = 0;
    /**
     * Only values 0 to 9 end up in an id, since it is written as a single digit; reaching 10 makes
     * generateLocalId wait and retry.
     */
    private static int sameTimeCount = 0; // 同一秒内生成订单号的次数，每秒要归零
    /**
     * Set by uploadOrders2 on the caller's thread before the upload thread starts, and read by
     * logUploadFailed; it stays null until the first uploadOrders2 call.
     */
    private static StackTraceElement[] uploadStackTrace;// 上传时的堆栈
    /**
     * uploadOrders3 cuts the combined list to this many entries with subList before sending.
     */
    private static int maxUploadSize = 200; // 单次上传订单最大条数200

    /**
     * 构造方法
     */
    public OrderUtils() {
    }

    /**
     * 极速结账用，更改订单状态
     */
    public static BaseOrder updateOrderStatusToPaid(String localId, boolean needPrint) {
        LogUtils.logWarn("order_update", localId);
        // Returns null when no order exists for localId, returns it unchanged when it is already
        // in status 0, and otherwise switches it to status 0 and runs the full createOrder path on
        // it.
        BaseOrder baseOrder = OrderDbManager.getInstance().loadOrder(localId);
        if (baseOrder == null) {
            return null;
        } else if (baseOrder.getStatus() == 0) {
            LogUtils.logVerbose("updateOrderStatusToPayed", "this order has been updated!");
            return baseOrder;
        } else {
            baseOrder.setStatus(0);
        }

        List<OrderGoodsItem> items = baseOrder.getOrderGoodsItems();
        List<OrderPayment> payments = baseOrder.getOrderPayments();
        // Recomputes payed from the stored payments now that the order is being finalised; see
        // calcPayedAmount for the change figure.
        calcPayedAmount(baseOrder, payments);
        List<OrderCampaign> campaigns = baseOrder.getOrderCampaigns();
        OrderVip vip = baseOrder.getOrderVip();
        // Refreshes balance and points only when a member is logged into the member service and
        // that member's customer id, parsed to a long with 0 on failure, equals the order's vip
        // id.
        if (vip != null && MemberServiceLoader.loadService().isLogin()
                && NumberUtils.parseLongOrDefault(MemberServiceLoader.loadService().getLoginMemberCustomerId(), 0L) == vip.getVipId()) {
            vip.setBalance(MemberServiceLoader.loadService().getLoginMemberAssets());
            vip.setPoint(MemberServiceLoader.loadService().getLoginMemberPoints());
        }
        // The loaded order already carries a localId, so createOrder keeps it instead of
        // generating a new one.
        return createOrder(null, baseOrder, items, payments, campaigns, vip, needPrint);
    }

    /**
     * Sets payed to the sum of all payment amounts and changeOddment to payed minus receivable,
     * e.g. payments 3000 and 2000 against a receivable of 4500 give payed 5000 and change 500;
     * empty payments or a null order leave both fields untouched.
     */
    private static void calcPayedAmount(BaseOrder baseOrder, List<OrderPayment> payments) {
        if (ListUtils.isEmpty(payments) || baseOrder == null) {
            return; //不用修改payed和changeOddment
        }
        long payed = 0;
        for (OrderPayment p : payments) {
            payed += p.getPayed();
        }
        baseOrder.setPayed(payed);
        baseOrder.setChangeOddment(payed - baseOrder.getReceivable());
    }

    /**
     * 创建订单，填充createdTime, creator, creatorName, poiId 和 tenantId 属性。
     * <p>
     * 保存订单并异步上传
     * 打印机已连接时会自动打印订单
     */
    public static BaseOrder saveOrder(LifecycleProvider<ActivityEvent> lifecycle, BaseOrder orderBase, List<OrderGoodsItem> orderItems,
                                      List<OrderPayment> orderPayments, List<OrderCampaign> orderCampaigns, OrderVip orderVip) {
        // Always requests printing; whether a receipt actually prints still depends on
        // isAutoPrintable.
        return createOrder(lifecycle, orderBase, orderItems, orderPayments, orderCampaigns, orderVip, true);
    }

    /**
     * Returns the same orderBase instance it was given once the saved row can be read back, or
     * null if validation, tenant parsing or the read-back fails. Ids and creator data are written
     * onto every child record before saving so the saved rows link to the order, printing happens
     * only after a confirmed save, and the upload is started last.
     */
    public static BaseOrder createOrder(LifecycleProvider<ActivityEvent> lifecycle, BaseOrder orderBase, List<OrderGoodsItem> orderItems,
                                        List<OrderPayment> orderPayments, List<OrderCampaign> orderCampaigns, OrderVip orderVip, boolean needPrint) {
        // 1. 校验订单数据有效性
        if (!isOrderValid(orderBase, orderItems, orderPayments)) {
            return null;
        }

        // One timestamp is shared by the order and all its items, payments, campaigns and vip
        // record, and it also seeds the local id.
        long now = DateUtils.now();
        // 2. 填写订单信息
        if (!fillOrderInfo(orderBase, now)) {
            return null;
        }

        // 3. 获取创建人信息
        long creator = 0;
        String creatorName = "";
        // Without a logged-in staff member the child records get creator 0 and an empty name.
        if (PassportManager.getStaff() != null) {
            creator = PassportManager.getStaff().bizAccId.intValue();
            creatorName = PassportManager.getStaff().name + "";
        }

        // 填充localId 如果localId为空
        if (TextUtils.isEmpty(orderBase.getLocalId())) {
            // A first payment of type 1 marks the id as a refund, the same type test printOrder
            // uses; orderPayments is non-empty here because isOrderValid checked it.
            orderBase.setLocalId(generateLocalId(now, orderPayments.get(0).getPaymentType() == 1));
        }

        String localOrderId = orderBase.getLocalId();

        // 填充订单项
        OrderGoodsItem orderItem;
        for (int i = 0; i < orderItems.size(); i++) {
            orderItem = orderItems.get(i);
            orderItem.setLocalOrderId(localOrderId);
            orderItem.setCreatedTime(now);
            orderItem.setCreator(creator);
            orderItem.setCreatorName(creatorName);
        }

        // 填充订单支付项
        OrderPayment orderPayment;
        for (int i = 0; i < orderPayments.size(); i++) {
            orderPayment = orderPayments.get(i);
            orderPayment.setLocalOrderId(localOrderId);
            orderPayment.setCreatedTime(now);
            orderPayment.setCreator(creator);
            orderPayment.setCreatorName(creatorName);
        }

        // 填充营销活动
        if (orderCampaigns != null) {
            OrderCampaign orderCampaign;
            for (int i = 0; i < orderCampaigns.size(); i++) {
                orderCampaign = orderCampaigns.get(i);
                orderCampaign.setLocalOrderId(localOrderId);
                orderCampaign.setCreatedTime(now);
                orderCampaign.setCreator(creator);
            }
        }

        if (orderVip != null) {
            orderVip.setLocalOrderId(localOrderId);
            orderVip.setCreatedTime(now);
            orderVip.setCreator(creator);
        }

        // 保存订单
        List<RealOrder> orders = new ArrayList<>();
        RealOrder realOrder = new RealOrder();
        realOrder.orderBase = orderBase;
        realOrder.orderItems = orderItems;
        realOrder.orderPayments = orderPayments;
        realOrder.orderCampaigns = orderCampaigns;
        realOrder.orderVip = orderVip;
        // The refund relation is carried in the RealOrder that is saved and uploaded.
        realOrder.refundRel = orderBase.getRefundRelWithBean();
        LogUtils.logWarn("OrderUtils", "upload base order " + orderBase.toString());
        orders.add(realOrder);
        // Success of saveOrders is judged below by loading the order back by its localId; if
        // nothing comes back the order is neither printed nor uploaded.
        OrderDbManager.getInstance().saveOrders(orders);

        // 本地保存失败时记录日志并直接返回
        BaseOrder order = OrderDbManager.getInstance().loadOrder(orderBase.getLocalId());
        if (order == null) {
            LogUtils.logVerbose("order_create_error", "order save failed:" + orderBase.getLocalId());
            return null;
        }

        // 4. 记录订单创建信息日志
        logCreateOrder(realOrder);

        // 5. 执行打印
        if (isAutoPrintable(orderBase, needPrint)) {
            // Uses the shared printCallback, which only reports the print result as an event.
            printOrder(orderBase, printCallback, true, true); // 自动打印
        }

        // 6. 执行上传
        uploadOrders2(lifecycle, orders, false);
        // The upload above runs on a new thread, so this returns without waiting; needContinue
        // false means only this order is sent and no database pages are fetched.
        return orderBase;
    }

    /**
     * Auto-printing needs the caller to ask for it, the order to be in status 0 and the cashier
     * printer to report CONNECTED at this moment; orders in any other status are never
     * auto-printed.
     */
    private static boolean isAutoPrintable(BaseOrder orderBase, boolean needPrint) {
        if (!needPrint) {
            return false;
        }

        if (orderBase.getStatus() != 0) {
            return false;
        }

        return PrinterProxy.getInstance().getCashierPrinterStatus() == PrintDeviceManager.PrinterStatus.CONNECTED;
    }

    /**
     * Each failure logs a distinct code under order_create: 1 for a null order, 2 for no items, 3
     * for no payments; fillOrderInfo uses 4.
     */
    private static boolean isOrderValid(BaseOrder orderBase, List<OrderGoodsItem> orderItems, List<OrderPayment> orderPayments) {
        if (orderBase == null) {
            BusinessLogger.defaultInstance.logSmellWithExtra("order_create", "1");
            return false;
        }
        if (ListUtils.isEmpty(orderItems)) {
            BusinessLogger.defaultInstance.logSmellWithExtra("order_create", "2");
            return false;
        }
        if (ListUtils.isEmpty(orderPayments)) {
            BusinessLogger.defaultInstance.logSmellWithExtra("order_create", "3");
            return false;
        }
        return true;
    }

    private static boolean fillOrderInfo(BaseOrder orderBase, long now) {
        orderBase.setCreatedTime(now);

        // deviceID, 使用IMEI, IMEI无法获取则使用默认UUID
        if (!TextUtils.isEmpty(DeviceInfo.imei) && !DeviceInfo.imei.equals("000000000000000")) {
            // The IMEI becomes the device id unless it is empty or equals the literal compared
            // above; otherwise the UUID from UuidHolder is used.
            orderBase.setDeviceId(DeviceInfo.imei);
        } else {
            orderBase.setDeviceId(UuidHolder.getUuid());
        }

        LogUtils.logWarn("OrderUtils", "createOrder tenantId" + PassportManager.getAvatarUrl());
        // The value from getAvatarUrl is parsed as the tenant id; a non-numeric value aborts order
        // creation with code 4, while an empty one leaves the tenant id as it was.
        if (!TextUtils.isEmpty(PassportManager.getAvatarUrl())) {
            try {
                orderBase.setTenantId(Long.parseLong(PassportManager.getAvatarUrl()));
            } catch (NumberFormatException e) {
                LogUtils.logError("createOrder.tenantId", e);
                BusinessLogger.defaultInstance.logSmellWithExtra("order_create", "4");
                return false;
            }
        }

        LogUtils.logWarn("OrderUtils", "createOrder poiId" + PassportManager.getUserName());
        // The value from getUserName is parsed as the store id; unlike the tenant id, a parse
        // failure only prints the stack trace and creation continues.
        if (!TextUtils.isEmpty(PassportManager.getUserName())) {
            try {
                orderBase.setPoiId(Long.parseLong(PassportManager.getUserName()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // Sets the creator on the order itself from the same staff values createOrder writes onto
        // the child records.
        if (PassportManager.getStaff() != null) {
            orderBase.setCreator(PassportManager.getStaff().bizAccId.intValue());
            orderBase.setCreatorName(PassportManager.getStaff().name + "");
        }
        return true;
    }

    /**
     * 保存订单并上传
     *
     * @param orderBase     订单
     * @param orderItems    订单项
     * @param orderPayments 支付
     * @param orderVip      会员
     */
    public static BaseOrder createOrder(BaseOrder orderBase, List<OrderGoodsItem> orderItems, List<OrderPayment> orderPayments,
                                        List<OrderCampaign> orderCampaigns, OrderVip orderVip) {
        // Goes through saveOrder, so printing is requested and the lifecycle is null.
        return saveOrder(null, orderBase, orderItems, orderPayments, orderCampaigns, orderVip);
    }

    public static BaseOrder createOrder(BaseOrder orderBase, List<OrderGoodsItem> orderItems, List<OrderPayment> orderPayments,
                                        List<OrderCampaign> orderCampaigns, OrderVip orderVip, boolean needPrint) {
        // Same as above but lets the caller decide whether printing is requested.
        return createOrder(null, orderBase, orderItems, orderPayments, orderCampaigns, orderVip, needPrint);
    }

    /**
     * 订单打印功能
     *
     * @param orderBase           订单
     * @param callback            打印回调：{@see PrintCallback}
     * @param needPrintGoodDetail 是否打印商品详情
     * @param needPrint           是否需要打印
     */
    public static void printOrder(BaseOrder orderBase, PrintCallback callback, boolean needPrintGoodDetail, boolean needPrint) {
        // 通过首个支付项，判断是结账单或退款单；没有支付项时按结账单处理
        final int type = ListUtils.isEmpty(orderBase.getOrderPayments()) ? 0 : orderBase.getOrderPayments().get(0).getPaymentType();
        // Type 0 prints a checkout receipt and type 1 a refund receipt; any other payment type
        // prints nothing and the callback is never called.
        if (type == 0) {
            RetailPrintHelper.printCheckout(RetailPrintHelper.buildOrderBean(orderBase, needPrintGoodDetail), callback, needPrint);
        } else if (type == 1) {
            // A refund counts as linked only when the stored refund relation text is non-empty,
            // the parsed relation is not null, and it names an original localId.
            boolean hasRefundRel = false;
            if (!TextUtils.isEmpty(orderBase.getRefundRel()) && orderBase.getRefundRelWithBean() != null) {
                hasRefundRel = !TextUtils.isEmpty(orderBase.getRefundRelWithBean().originLocalId);
            }
            if (hasRefundRel) {
                // A linked refund with a member attached first asks the member service for the
                // bill of the original order; the response goes to BillPrintAction and an error to
                // BillErrorAction, both built with the same order, flag, callback and print
                // setting, on the main thread. If the member service cannot be loaded, nothing is
                // printed.
                if (orderBase.getOrderVip() != null && orderBase.getRefundRelWithBean() != null && !TextUtils.isEmpty(orderBase.getRefundRelWithBean().originLocalId)) {
                    IMemberSDKService memberSDKService = MemberServiceLoader.loadService();

                    if (memberSDKService != null) {
                        memberSDKService.getRefundBillInfo(String.valueOf(orderBase.getOrderVip().getVipId()), orderBase.getRefundRelWithBean().originLocalId)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BillPrintAction(orderBase, hasRefundRel, callback, needPrint), new BillErrorAction(orderBase, hasRefundRel, callback, needPrint));
                    }
                } else {
                    // hasRefundRel is true here, so the refund bean is built with the link flag
                    // set and no granted points.
                    RetailPrintHelper.printRefund(RetailPrintHelper.buildRefundBean(orderBase, hasRefundRel, 0L), callback, needPrint);
                }

            } else {
                // Unlinked refunds print at once with 0 granted points.
                RetailPrintHelper.printRefund(RetailPrintHelper.buildRefundBean(orderBase, hasRefundRel, 0L), callback, needPrint);
            }


        }
    }

    /**
     * Prints a refund receipt carrying the points granted in the member bill, e.g. a bill granting
     * 120 points passes 120 to buildRefundBean; a null bill or 0 points gives the same receipt as
     * printOnMemberBillError.
     */
    public final static void printWithMemberBill(BaseOrder mBaseOrder, boolean needPrintGoodDetail, PrintCallback callback, boolean needPrint, MemberBillInfo info) {
        if (info == null || info.getGrantPoint() == 0L) {
            RetailPrintHelper.printRefund(RetailPrintHelper.buildRefundBean(mBaseOrder, needPrintGoodDetail, 0L), callback, needPrint);
        } else {
            RetailPrintHelper.printRefund(RetailPrintHelper.buildRefundBean(mBaseOrder, needPrintGoodDetail, info.getGrantPoint()), callback, needPrint);
        }
    }

    /**
     * Ignores the error and prints the refund receipt without granted points, so a failed member
     * query still produces a receipt.
     */
    public final static void printOnMemberBillError(BaseOrder mBaseOrder, boolean needPrintGoodDetail, PrintCallback callback, boolean needPrint, Throwable throwable) {
        RetailPrintHelper.printRefund(RetailPrintHelper.buildRefundBean(mBaseOrder, needPrintGoodDetail, 0L), callback, needPrint);
    }

    /**
     * 订单上传
     */
    public static void uploadOrders2(final LifecycleProvider<ActivityEvent> lifecycle, final List<RealOrder> orders,
                                     final boolean needContinue) {
        // 上传线程优先级低于主线程
        Thread uploadOrderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // uploadOrders3 is started from this thread and may return at once when there is
                // no network or nothing to upload.
                uploadOrders3(lifecycle, orders, null, needContinue);
            }
        });
        int uploadOrderThreadPri;
        try {
            // Aims one priority step below the main thread, e.g. 4 when the main thread runs at
            // priority 5; if reading it throws, the lowest priority is used.
            uploadOrderThreadPri = Looper.getMainLooper().getThread().getPriority() - 1;
        } catch (Exception e) {
            uploadOrderThreadPri = Thread.MIN_PRIORITY;
            LogUtils.logError("set uploadOrder thread's priority", e);
        }
        uploadOrderThread.setPriority(uploadOrderThreadPri);
        // Captured on the caller's thread before start so logUploadFailed can show what triggered
        // the upload; each call overwrites the shared field.
        uploadStackTrace = Thread.currentThread().getStackTrace();
        uploadOrderThread.start();
    }

    /**
     * 保存订单后批量上传
     * <p>
     * 单次最多上传200条订单
     * needContinue为true时, 从数据库中以localId为游标继续加载待上传的订单
     * 上传成功的订单更新同步时间戳, 上传失败的不更新
     */
    public static void uploadOrders3(final LifecycleProvider<ActivityEvent> lifecycle, final List<RealOrder> orders,
                                     String localId, boolean needContinue) {
        // A database page of exactly this many rows is taken as a sign that more orders may
        // follow.
        int count = 20;
        boolean hasMore = false; // 默认不加载了
        String moreKey = localId;
        // Without a network connection nothing is sent, no syncTime changes and paging stops.
        if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) { // 网络判断
            return;
        }
        // 待上传的订单及其ID
        List<RealOrder> needUpload = new ArrayList<>();
        List<String> localIds = new ArrayList<>();

        // 已加入上传列表的外部订单
        List<BaseOrder> uploadedOrders = new ArrayList<>();

        // Caller-supplied orders pass only if isOrderIncomplete lets them through; they are
        // remembered so the same orders are not added again from the database page.
        if (!ListUtils.isEmpty(orders)) {
            for (int i = 0; i < orders.size(); i++) {
                RealOrder order = orders.get(i);
                if (!isOrderIncomplete(order.orderBase)) {
                    needUpload.add(order);
                    uploadedOrders.add(order.orderBase);
                    localIds.add(order.orderBase.getLocalId());
                }
            }
        }
        // 载入数据库中的订单, 以localId作为游标
        if (needContinue) {
            List<BaseOrder> dbOrders = null;
            // An empty localId means the first page, from queryRecentOrders; otherwise the
            // previous page's last added localId is passed as the cursor to queryOrdersByKeyword.
            if (TextUtils.isEmpty(localId)) {
                dbOrders = OrderDbManager.getInstance().queryRecentOrders();
            } else {
                dbOrders = OrderDbManager.getInstance().queryOrdersByKeyword(localId);
            }
            if (!ListUtils.isEmpty(dbOrders)) {
                if (dbOrders.size() != count) {
                    hasMore = false;
                } else {
                    hasMore = true;
                }
                for (int i = 0; i < dbOrders.size(); i++) {
                    BaseOrder order = dbOrders.get(i);
                    // Duplicates are detected with List.contains, which relies on BaseOrder
                    // equality; moreKey ends as the localId of the last order added from this page
                    // and becomes the next cursor.
                    if (!isOrderIncomplete(order) && (ListUtils.isEmpty(uploadedOrders)
                            || !uploadedOrders.contains(order))) {
                        moreKey = order.getLocalId();
                        RealOrder realOrder = new RealOrder();
                        realOrder.orderBase = order;
                        realOrder.orderItems = order.getOrderGoodsItems();
                        realOrder.orderPayments = order.getOrderPayments();
                        realOrder.orderCampaigns = order.getOrderCampaigns();
                        realOrder.orderVip = order.getOrderVip();
                        realOrder.refundRel = order.getRefundRelWithBean();
                        needUpload.add(realOrder);
                        localIds.add(order.getLocalId());
                    }
                }
            } else { // 没有更多订单，不再继续加载
                hasMore = false;
            }
        }

        if (ListUtils.isEmpty(needUpload)) {
            return;
        }
        if (needUpload.size() > maxUploadSize) {
            // Only the first 200 entries are sent in this request.
            needUpload = needUpload.subList(0, maxUploadSize);
        }
        // Logs the ids about to be sent together with the stack saved by uploadOrders2.
        logUploadFailed(localIds);
        Map<String, List<RealOrder>> uploadEntity = new HashMap<>();
        // The request body is a map with the single key orders holding the list.
        uploadEntity.put("orders", needUpload);
        rx.Observable<OrderUploadRes> observable = OrderApiProvider.getGsonApi().uploadOrders(uploadEntity);

        // Copied into final locals so the anonymous callback can read them.
        final List<RealOrder> uploadList = needUpload;
        final boolean canContinue = hasMore;
        final String nextLocalId = moreKey;
        new ApiRequest<OrderUploadRes>(observable).bindActivity(lifecycle).setCallback(
                new ApiRequest.ResultCallback<OrderUploadRes>() {
                    @Override
                    public void onSuccess(OrderUploadRes result) {
                        if (!ListUtils.isEmpty(result.failedLocalIds)) {
                            LogUtils.logVerbose("orderUpload.s", JsonUtils.toJson2(result.failedLocalIds));
                        }
                        // 更新上传成功订单的同步时间戳
                        if (!ListUtils.isEmpty(uploadList)) {
                            for (int i = 0; i < uploadList.size(); i++) {
                                RealOrder order = uploadList.get(i);
                                // 同步失败的订单不更新同步时间
                                if (ListUtils.isEmpty(result.failedLocalIds) || !result.failedLocalIds.contains(order.orderBase.getLocalId())) {
                                    // An order counts as synced unless its localId is in
                                    // failedLocalIds; synced orders get the current time as
                                    // syncTime and are written back, failed ones keep their old
                                    // syncTime.
                                    order.orderBase.setSyncTime(DateUtils.now());
                                    OrderDbManager.getInstance().updateOrder(order.orderBase);
                                }
                            }
                        }

                        // 需要继续且还有下一页
                        if (needContinue && canContinue) {
                            // Paging continues only when the caller asked for it and the last
                            // database page was full; the next call passes no orders and uses
                            // nextLocalId as the cursor.
                            uploadOrders3(lifecycle, null, nextLocalId, needContinue);
                        }

                        BusinessLogger.defaultInstance.logNormal("order_upload");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        LogUtils.logError("orderUpload.h", e);
                        // Paging also continues after a transport failure, so one failed page does
                        // not stop later pages; the orders of the failed page keep their syncTime.
                        if (needContinue && canContinue) {
                            uploadOrders3(lifecycle, null, nextLocalId, needContinue);
                        }
                    }

                    @Override
                    public void onFailureWithCode(Throwable e, int code, String message) {
                        LogUtils.logError("orderUpload.b" + code, e);
                        // Server errors are logged with their code under order_upload before
                        // paging continues the same way.
                        BusinessLogger.defaultInstance.logSmellWithExtra("order_upload", String.valueOf(code));
                        if (needContinue && canContinue) {
                            uploadOrders3(lifecycle, null, nextLocalId, needContinue);
                        }

                    }
                }).execute();
    }

    /**
     * localId或deviceId为空，或状态不为0（未支付完成）的订单
     */
    private static boolean isOrderIncomplete(BaseOrder order) {
        // Only orders with both ids set and status 0 are uploaded, e.g. a status-1 order is
        // skipped even when it has a localId.
        if (TextUtils.isEmpty(order.getLocalId())
                || TextUtils.isEmpty(order.getDeviceId())
                || order.getStatus() != 0) {
            return true;
        }
        return false;
    }


    /**
     * 记录订单创建信息日志
     */
    private static void logCreateOrder(RealOrder order) {
        // Logs the order as JSON followed by the current call stack; any error while building the
        // text, such as a serialization failure, reduces the entry to the tag alone.
        try {
            StringBuilder info = new StringBuilder();
            info.append(JsonUtils.toJson2(order));
            info.append("\n");
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            for (StackTraceElement trace : stack) {
                info.append(trace.toString());
                info.append("\n");
            }
            LogUtils.logWarn("order_create_msg", info.toString());
        } catch (Throwable e) {
            LogUtils.logWarn("order_create_msg");
        }
    }

    /**
     * 记录订单上传信息日志
     */
    private static void logUploadFailed(List<String> localIds) {
        try {
            StringBuilder info = new StringBuilder();
            info.append(JsonUtils.toJson2(localIds));
            info.append("\n");
            // While uploadStackTrace is still null, iterating it throws and the catch below logs
            // only the tag.
            for (StackTraceElement trace : uploadStackTrace) {
                info.append(trace.toString());
                info.append("\n");
            }
            LogUtils.logWarn("order_upload_msg", info.toString());
        } catch (Throwable e) {
            LogUtils.logWarn("order_upload_msg");
        }
    }

    /**
     * 记录订单删除信息日志
     */
    private static void logDeleteOrder(String localId) {
        // Writes the localId and call stack before the deletion, so the log keeps a trace after
        // the record is removed.
        try {
            StringBuilder info = new StringBuilder();
            info.append(localId);
            info.append("\n");
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            for (StackTraceElement trace : stack) {
                info.append(trace.toString());
                info.append("\n");
            }
            LogUtils.logWarn("order_delete_msg", info.toString());
        } catch (Throwable e) {
            LogUtils.logWarn("order_upload_msg");
        }
    }

    /**
     * 根据订单创建时间生成本地订单号
     * <p>
     * 订单号LocalId的组成规则如下，共24位
     * 前面是支付日期，共14位，格式yyyyMMddHHmmss
     * 后面跟同一秒内生成订单号的次数，共1位
     * 后面3位固定为 '0'
     * 后面跟订单的类型 0代表结账，1代表退款，1位
     * 后面跟数据库生成的5位序列号
     */
    public static String generateLocalId(long now, boolean isRefund) {
        // The unsynchronized check skips locking once the format exists, and the second check
        // under the lock stops two threads from both creating it.
        if (dateFormat == null) {
            synchronized (OrderUtils.class) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                }
            }
        }

        StringBuilder result;

        //日期
        synchronized (OrderUtils.class) {
            // Formatting is done under the class lock because the shared SimpleDateFormat is not
            // safe for concurrent use.
            result = new StringBuilder(dateFormat.format(now));
        }
        //同一秒钟生成订单号的次数
        if (lastTimeMillis == 0 || !DateUtils.isSameSecond(now, lastTimeMillis)) {
            //非同一秒归零
            sameTimeCount = 0;
        } else { //处于同一秒内，次数递增
            // Counts how many ids were already issued in the same second, e.g. the third call
            // within one second gets 2.
            sameTimeCount++;
            if (sameTimeCount > 9) { //同一秒内次数超出1位数
                try {
                    // An eleventh id in one second would need two digits, so the method sleeps one
                    // second and recurses with the server time; if that time falls in a different
                    // second from lastTimeMillis the counter restarts at 0.
                    Thread.sleep(1000); //等待一秒后重新生成
                } catch (Throwable e) {
                    LogUtils.logError(e);
                }
                return generateLocalId(ServerTime.currentTimeMillis(), isRefund);
            }
        }
        // Stored so the next call can compare seconds; while it is still 0 the counter is always
        // reset.
        lastTimeMillis = now;

        //同一秒内的次数，共1位 + 固定的 "000"
        result.append(sameTimeCount).append("000");
        //是否为退款单 0或1
        result.append(isRefund ? 1 : 0);
        //流水号
        result.append(String.format(Locale.getDefault(), "%05d", OrderDbManager
                .getInstance()
                .nextSequenceNumber(now)));
        // For a refund issued as the third id within a second with database sequence 37, the part
        // after the 14 date digits is 2, 000, 1 and 00037, giving 24 characters in total.
        return result.toString();
    }

    /**
     * 订单优惠信息
     */
    public static OrderDetailPromotionInfo getPromotionInfo(BaseOrder baseOrder) {
        // Starts from a fresh OrderDetailPromotionInfo and adds each campaign into the matching
        // bucket; campaigns with a target other than 1 or 2 are ignored, and an order without
        // campaigns yields the initial values.
        OrderDetailPromotionInfo promotionInfo = new OrderDetailPromotionInfo();
        List<OrderCampaign> campaigns = baseOrder.getOrderCampaigns();
        if (!ListUtils.isEmpty(campaigns)) {
            OrderCampaign campaign;
            for (int i = 0; i < campaigns.size(); i++) {
                campaign = campaigns.get(i);
                if (campaign.getCampaignTarget() == 2) { //订单特殊营销(目标为2)
                    addOrderSpecialCampaign(promotionInfo, campaign);
                } else if (campaign.getCampaignTarget() == 1) { //订单营销
                    addOrderCampaign(promotionInfo, campaign);
                }
            }
        }
        return promotionInfo;
    }

    /**
     * 设置订单营销活动数据
     */
    private static void addOrderCampaign(OrderDetailPromotionInfo promotionInfo, OrderCampaign campaign) {
        // Reduction, discount and points campaigns accumulate, e.g. two type-12 campaigns of 500
        // and 300 give orderReduce 800.
        if (campaign.getCampaignType() == 12) { // 满减
            promotionInfo.orderReduce += campaign.getCampaignAmount();
        } else if (campaign.getCampaignType() == 7) { // 订单折扣
            promotionInfo.orderDiscount += campaign.getCampaignAmount();
        } else if (campaign.getCampaignType() == 10) { // 积分抵扣
            promotionInfo.orderPointsDiscount += campaign.getCampaignAmount();

            OrderCampaignDetailExtra orderExtra = campaign.getExtraWithObject();
            if (orderExtra != null && orderExtra.point != null) {
                // Point counts come from the campaign's extra data and are added only when that
                // data and its point part are present.
                promotionInfo.orderPoints += orderExtra.point.points;
            }
        } else if (campaign.getCampaignType() == 3 && campaign.getSource() == CampaignSource.CRM_XIAOMEI.getValue()) { // 会员优惠
            // Member discount and title are overwritten rather than added, so with several
            // matching campaigns the last one in the list wins; type 3 from any other source is
            // ignored here.
            promotionInfo.orderMemberDiscount = campaign.getCampaignAmount();
            promotionInfo.orderMemberDiscountTitle = campaign.getCampaignInfo();
        }
    }

    private static void addOrderSpecialCampaign(OrderDetailPromotionInfo promotionInfo, OrderCampaign campaign) {
        // A type-5 campaign from a source other than POS or CRM_XIAOMEI is not counted.
        if (campaign.getCampaignType() == 5) { // 整单特价（订单特价）
            if (campaign.getSource() == CampaignSource.POS.getValue()) { // 收银员操作
                promotionInfo.orderSpecial += campaign.getCampaignAmount();
            } else if (campaign.getSource() == CampaignSource.CRM_XIAOMEI.getValue()) { // crm会员特价
                promotionInfo.orderMember += campaign.getCampaignAmount();
            }
        } else if (campaign.getCampaignType() == 3) {
            // Type 3 under target 2 counts as order special whatever its source, unlike
            // addOrderCampaign, which counts only the CRM_XIAOMEI case.
            promotionInfo.orderSpecial += campaign.getCampaignAmount();
        } else if (campaign.getCampaignType() == 8) { // 二件折扣
            promotionInfo.orderSecondDiscount += campaign.getCampaignAmount();
        }
    }

    /**
     * 在订单商品项目上应用营销活动
     *
     * @param orderItems      订单原始商品项目
     * @param orderCampaigns  订单应用的营销活动
     * @return 应用营销活动后的订单商品项目
     */
    public static List<OrderGoodsItem> applyCampaigns(List<OrderGoodsItem> orderItems, List<OrderCampaign> orderCampaigns) {
        // With no campaigns the list is returned untouched, without the price-change marking
        // below.
        if (ListUtils.isEmpty(orderCampaigns)) {
            return orderItems;
        }
        OrderCampaign campaign;
        for (int i = 0; i < orderCampaigns.size(); i++) {
            campaign = orderCampaigns.get(i);
            // Target 1 campaigns can only mark an order gift; every other target, including 2,
            // goes through the per-item rules.
            if (campaign.getCampaignTarget() == 1) { // 订单活动
                applyOrderGiftCampaign(orderItems, campaign);
            } else {
                applyGoodsCampaign(orderItems, campaign);
            }
        }

        // 实际价格与原价不同的商品项目标记为改价
        for (OrderGoodsItem item : orderItems) {
            // 仅优惠了时才作处理
            if (isDiscounted(item)) {
                // This runs after all campaigns, so an item whose price differs from its actual
                // price ends as Modify even if a campaign marked it differently above.
                item.setCampaignType(AccountGoods.Type.Modify.value());
            }
        }

        return orderItems;
    }

    /**
     * 在订单商品项目上应用营销活动
     *
     * @param orderItems      订单商品项目
     * @param orderCampaign   订单应用的营销活动
     */
    private static void applyGoodsCampaign(List<OrderGoodsItem> orderItems, OrderCampaign orderCampaign) {
        OrderCampaignDetailExtra orderExtra = orderCampaign.getExtraWithObject();
        // Campaigns without item-level extra data change nothing.
        if (orderExtra.item == null) {//单品优惠信息为空时不处理
            return;
        }
        // Both items are looked up by item number; either may be missing from the list, and each
        // branch below skips a missing one.
        OrderGoodsItem item = findGoodsItem(orderItems, orderExtra.item.conditionItemNo);
        OrderGoodsItem item2 = findGoodsItem(orderItems, orderExtra.item.preferenceItemNo);
        if (orderCampaign.getCampaignType() == 3 && orderExtra.item != null) { // 现折
            if (item == null) {
                return;
            }

            // Type 3 marks only the condition item, as Discount for POS and Vip for CRM_XIAOMEI;
            // other sources leave it unchanged.
            if (orderCampaign.getSource() == CampaignSource.POS.getValue()) { // 收银员操作
                item.setCampaignType(AccountGoods.Type.Discount.value());
            } else if (orderCampaign.getSource() == CampaignSource.CRM_XIAOMEI.getValue()) { // crm会员优惠
                item.setCampaignType(AccountGoods.Type.Vip.value());
            }
        } else if (orderCampaign.getCampaignType() == 2) {
            // Type 2 marks the condition item Welfare and the preference item GoodsGift.
            if (item != null) {
                item.setCampaignType(AccountGoods.Type.Welfare.value());
            }
            if (item2 != null) { //赠品
                item2.setCampaignType(AccountGoods.Type.GoodsGift.value());
            }
        } else if (orderCampaign.getCampaignType() == 8) { // 二件折扣
            // Type 8 marks the pair as SecondDiscount and SecondDiscountPreference.
            if (item != null) {
                item.setCampaignType(AccountGoods.Type.SecondDiscount.value());
            }
            if (item2 != null) {
                item2.setCampaignType(AccountGoods.Type.SecondDiscountPreference.value());
            }
        }
    }

    //订单赠品
    private static void applyOrderGiftCampaign(List<OrderGoodsItem> orderItems, OrderCampaign orderCampaign) {
        OrderCampaignDetailExtra orderExtra = orderCampaign.getExtraWithObject();
        // Only type 14 is handled; the item named by additionalItemNo is marked OrderGift, while
        // missing order extra, an empty number or an item not in the list leaves everything
        // unchanged.
        if (orderCampaign.getCampaignType() == 14) {
            OrderGoodsItem item;
            if (orderExtra.order == null || TextUtils.isEmpty(orderExtra.order.additionalItemNo)) {
                return;
            }
            item = findGoodsItem(orderItems, orderExtra.order.additionalItemNo);
            if (item == null) {
                return;
            }
            item.setCampaignType(AccountGoods.Type.OrderGift.value());
        }
    }

    /**
     * Items with a non-zero type are never treated as repriced, whatever their prices.
     */
    private static boolean isDiscounted(OrderGoodsItem item) {
        // 类型不为0的商品项不计折扣
        if (item.getType() != 0) {
            return false;
        }

        return item.getPrice() != item.getActualPrice();
    }

    /**
     * Returns the first item whose item number equals itemNo, or null when the list is empty,
     * itemNo is empty or no item matches.
     */
    public static OrderGoodsItem findGoodsItem(List<OrderGoodsItem> items, String itemNo) {
        if (ListUtils.isEmpty(items) || TextUtils.isEmpty(itemNo)) {
            return null;
        }

        for (OrderGoodsItem item : items) {
            if (item.getItemNo().equals(itemNo)) {
                return item;
            }
        }

        return null;
    }

    /**
     * 删除账单
     *
     * @param baseOrder  BaseOrder的子类
     *                   状态为0（已支付）的订单不可删除
     * @return 是否删除成功
     */
    public static boolean deleteOrder(BaseOrder baseOrder) {
        // Refusals are logged with the order as JSON; on success the deletion is logged before the
        // record is removed.
        if ((baseOrder == null) || (baseOrder.getStatus() == 0)) {
            LogUtils.logWarn("order_delete_failed", JsonUtils.toJson2(baseOrder));
            return false;
        }
        logDeleteOrder(baseOrder.getLocalId());
        OrderDbManager.getInstance().deleteOrderRecord(baseOrder);
        return true;
    }

    /**
     * 删除账单
     *
     * @param localId 订单号
     * @return 是否删除成功
     */
    public static boolean deleteOrder(String localId) {
        // Loads the order first so the same status check can be applied to a bare id; removal then
        // goes through deleteOrder by id rather than deleteOrderRecord.
        BaseOrder baseOrder = OrderDbManager.getInstance().loadOrder(localId);
        if ((baseOrder == null) || (baseOrder.getStatus() == 0)) {
            LogUtils.logWarn("order_delete_failed", localId);
            return false;
        }
        logDeleteOrder(localId);
        OrderDbManager.getInstance().deleteOrder(localId);
        return true;
    }

    public static void saveLastCheckTime(long now) {
        // apply writes the value asynchronously; the preference file is scoped per account by
        // getPreferenceName.
        AppUtils.getApplication().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
                .edit()
                .putLong("last_check_order_data_time", now)
                .apply();
    }

    /**
     * 获取最后检查订单数据的时间
     */
    public static long getLastCheckTime() {
        // Returns 0 when no check time has been saved under the current account's file.
        return AppUtils.getApplication().getSharedPreferences(getPreferenceName(), Context.MODE_PRIVATE)
                .getLong("last_check_order_data_time", 0L);
    }

    private static String getPreferenceName() {
        // Joins the values from getAvatarUrl and getUserName, so each pair gets its own file, e.g.
        // 12 and 34 give sp_orders12_34.
        return "sp_orders" + PassportManager.getAvatarUrl() + "_"
                + PassportManager.getUserName();
    }

    /**
     * Shared callback for automatic printing in createOrder; it only reports events and does not
     * retry.
     */
    private static PrintCallback printCallback = new PrintCallback() {
        @Override
        public void onSuccess() {
            EventReporter.reportDefault("print_result");
        }

        @Override
        public void onFailure(String msg) {
            // A failure while the cashier printer is not connected is reported as the alternate
            // event, otherwise as a regular failure with the message.
            if (PrinterProxy.getInstance().getCashierPrinterStatus() != PrintDeviceManager.PrinterStatus.CONNECTED) {
                EventReporter.reportAlternateWithDetail("print_result", msg);
            } else {
                EventReporter.reportWithDetail("print_result", msg);
            }

        }
    }; // 打印结果回调
}
