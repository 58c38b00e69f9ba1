/*
 * Backs an online-payment report screen: setters fill a shared ReportFilter, which is turned into
 * SQL by PayStatusQuery, and TempProductDocModel reads the list rows with it. Single orders and
 * batches of rows are rechecked against a remote pay-status query, run on an RxJava io thread or
 * an AsyncTask, with results delivered on the main thread. Confirmed payments are settled by
 * running a PosSettlementTask on the io scheduler. Refund and take-order paths hand callbacks that
 * hold this presenter to ReturnHelper or TakeOrderRepository, which finish the work. Lookups that
 * index getTimePeriod()[0] and [1] need setTimeRange to have stored both bounds first, and most
 * methods open a fresh TempProductDocModel and close it right after use.
 */
package com.ixsalia.report.onlinepay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.SqlBuilder;
import com.ixsalia.entity.ReportFilter;
import com.ixsalia.entity.ReturnOrderDetailEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.main.PosSettlementTask;
import com.ixsalia.main.TimeIntervalSingle;
import com.ixsalia.models.PayStatusQuery;
import com.ixsalia.models.TempProductDocModel;
import com.ixsalia.report.OrderSyncHelper;
import com.ixsalia.takeaway.TakeOrderRepository;
import com.ixsalia.takeaway.TakeoutOperationCallback;
import com.ixsalia.util.ReturnHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.util.network.entity.LqkResponse;
import com.ixsalia.vip.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class OnlinePayPresenter3 {
    @Nullable
    PosSettlementTask timeIntervalHolder;
    Context mContext;
    OnlinePayReportView mView;
    /**
     * Filter state shared across the presenter: the setters write it, getQuery turns it into SQL,
     * and its show type and time period also steer checkOrders, settleOrder and the take-order
     * lookups.
     */
    public ReportFilter orderQuery;
    /**
     * Sends the remote pay-status queries and builds the list SQL from the filter.
     */
    private PayStatusQuery orderDataSource;
    /** The database the report's list reads its rows from. */
    public final TempProductDocModel model = new TempProductDocModel(RootApplication.getApplication());

    /**
     * Starts with a new ReportFilter, so the filter holds only ReportFilter's own defaults until
     * the setters run.
     */
    public OnlinePayPresenter3(Context context, OnlinePayReportView mView) {
        this.mContext = context;
        this.mView = mView;
        orderQuery = new ReportFilter();
        orderDataSource = new PayStatusQuery();
    }

    public void init() {

    }

    /**
     * 方法说明：查询（支付状态：支付成功....）
     */
    public OnlinePayResultEntity queryPayByType(PaymentRecord paymentRecord, String showType) {
        // Show type "0" takes the lighter check, which only decides success. Any other value, null
        // included, takes the detailed query, which also writes the outcome to the database.
        if ("0".equals(showType)) {
            return checkPaySuccess(paymentRecord);
        } else {
            return queryPayStatusDetail(paymentRecord);
        }
    }

    /**
     * Queries in mode 2 and counts as success only a reply whose result is "true" and whose data
     * reads as "1". Nothing is written to the database on this path.
     */
    private OnlinePayResultEntity parsePayQueryResult(PaymentRecord paymentRecord) {
        boolean isSuccess = false;
        //支付查询的结果
        String strResult = orderDataSource.queryPayStatus(paymentRecord.getOrderNo(),
                paymentRecord.getPayment(), 2).getBody();

        // An empty body or "-1" is not parsed and leaves the result unsuccessful.
        if (!"".equals(strResult) && !"-1".equals(strResult)) {
            Map<String, Object> paramsMap = JsonUtils.toMap(strResult);
            if (paramsMap.containsKey("result")) {
                if (paramsMap.get("result").toString().equals("true")) {
                    // Appending "" compares the data value by its string form, so a string "1" and
                    // a value printing as 1 both match.
                    if (paramsMap.containsKey("data") && "1".equals(paramsMap.get("data") + "")) {
                        isSuccess = true;
                    }
                }
            }
        }
        return new OnlinePayResultEntity(isSuccess);
    }

    /**
     * Queries in mode 1 and maps the reply to a code and message: "" gives 0 with the timeout
     * text, "-1" gives -1 with the network-error text, data 0 gives 0 (paying), data -1 gives -1
     * (failed), and data 1 gives 1 (success). Any other shape falls to 0 with the failed text.
     */
    private OnlinePayResultEntity queryPayStatusDetail(PaymentRecord paymentRecord) {
        //支付查询的结果
        String strResult = orderDataSource.queryPayStatus(paymentRecord.getOrderNo(),
                paymentRecord.getPayment(), 1).getBody();

        LqkResponse lqkResponse;
        if ("".equals(strResult)) {
            lqkResponse = new LqkResponse(false, 0, mContext.getString(R.string.pay_status_timeout));

        } else if ("-1".equals(strResult)) {
            lqkResponse = new LqkResponse(false, -1, mContext.getString(com.ixsalia.db.R.string.pos_wallet_error_network));

        } else {
            Map<String, Object> paramsMap = JsonUtils.toMap(strResult);
            if (paramsMap.containsKey("result")) {
                if (paramsMap.get("result").toString().equals("true")) {
                    if (paramsMap.containsKey("data")) {
                        if ("0".equals(paramsMap.get("data") + "")) {
                            lqkResponse = new LqkResponse(false, 0, mContext.getString(R.string.pay_status_paying));
                        } else if ("-1".equals(paramsMap.get("data") + "")) {
                            lqkResponse = new LqkResponse(false, -1, mContext.getString(com.ixsalia.db.R.string.pay_status_fail));
                        } else if ("1".equals(paramsMap.get("data") + "")) {
                            lqkResponse = new LqkResponse(true, 1, mContext.getString(com.ixsalia.db.R.string.pay_status_success));

                        } else {
                            lqkResponse = new LqkResponse(false, 0, mContext.getString(com.ixsalia.db.R.string.pay_status_fail));
                        }
                    } else {
                        lqkResponse = new LqkResponse(false, 0, mContext.getString(com.ixsalia.db.R.string.pay_status_fail));
                    }
                } else {
                    lqkResponse = new LqkResponse(false, 0, mContext.getString(com.ixsalia.db.R.string.pay_status_fail));
                }
            } else {
                lqkResponse = new LqkResponse(false, 0, mContext.getString(com.ixsalia.db.R.string.pay_status_fail));
            }
        }
        //保存到数据库
        TempProductDocModel model = new TempProductDocModel(RootApplication.getApplication());
        model.updateStatusAndLog(paymentRecord.getOrderNo(), String.valueOf(lqkResponse.getErrorCode()),
                lqkResponse.getMessage(), paymentRecord.getTime() - 86400000L,
                System.currentTimeMillis());
        model.close();

        // Callers get only the success flag; the code and message reach the screen only through
        // the stored row.
        return new OnlinePayResultEntity(lqkResponse.getIsSuccess());
    }

    /**
     * 根据条件 构建查询订单列表的 sql语句
     */
    public SqlBuilder getQuery() {
        try {
            if ("0".equals(orderQuery.getShowType()) || "3".equals(orderQuery.getShowType()) ||
                    "4".equals(orderQuery.getShowType())||"5".equals(orderQuery.getShowType())) {
                //待处理 + 已退款  +退款中+退款失败
                return orderDataSource.buildQuery(orderQuery, "0,3,4,5 ");
            } else if ("1".equals(orderQuery.getShowType())) {
                return orderDataSource.buildQuery(orderQuery, "1");
            } else {
                return orderDataSource.buildQuery(orderQuery, "2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new SqlBuilder();
    }

    /**
     * 查询订单列表
     */
    public List<Map<String, String>> queryOrderRows() {
        SqlBuilder query = getQuery();
        //获取原始数据
        TempProductDocModel tempModel = new TempProductDocModel(RootApplication.getApplication());
        // The filter and read-column strings from the builder are split on commas into argument
        // arrays, so "a,b" becomes ["a","b"]. The rows are bounded by the filter's time period.
        List<Map<String, String>> rows = tempModel.queryRows(query.getSql(), query.getFilters().split(","), query.getRead().split(","), orderQuery.getTimePeriod());
        tempModel.close();
        return rows;
    }





    /**
     * Maps a stored status code to a label from several resource modules. Codes without a case,
     * such as -3, -5, -7 or 9, give an empty string.
     */
    public String getStatusText(int nPayStatus) {
        String PayStatus = "";
        switch (nPayStatus) {
            case -11://取消支付
                PayStatus = mContext.getString(com.ixsalia.sapphire.R.string.customer_canceled_payment);
                break;
            case -10://退款失败
                PayStatus = mContext.getString(com.ixsalia.meituan.R.string.payment_refund_fail_message);
                break;
            case -9://结算失败
                PayStatus = mContext.getString(com.ixsalia.sapphire.R.string.pos_takeaway_settle_fail);
                break;
            case -8://退款失败
                PayStatus = mContext.getString(com.ixsalia.eleme.R.string.pos_refund_pay_fail);
                break;
            case -6://交易关闭
                PayStatus = mContext.getString(com.ixsalia.db.R.string.pos_alipay_TRADE_CLOSED);
                break;
            case -4://其它错误
                PayStatus = mContext.getString(com.ixsalia.db.R.string.pay_status_other_error_title);
                break;
            case -2://超时
                PayStatus = mContext.getString(com.ixsalia.db.R.string.pay_status_timeout_title);
                break;
            case -1://失败
                PayStatus = mContext.getString(com.ixsalia.db.R.string.pay_status_fail);
                break;
            case 0://待处理
                PayStatus = mContext.getString(com.ixsalia.db.R.string.pay_status_pending_title);
                break;
            case 1://支付成功
                PayStatus = mContext.getString(com.ixsalia.db.R.string.pay_status_success);
                break;
            case 2://拒单
                PayStatus = mContext.getString(com.ixsalia.sapphire.R.string.pay_status_rejection);
                break;
            case 3://退单：退款中
                PayStatus = mContext.getString(com.ixsalia.sapphire.R.string.pay_status_refund_status);
                break;
            case 4://查询退款
                PayStatus = mContext.getString(com.ixsalia.sapphire.R.string.pay_status_query_refund);
                break;
            case 5://退款成功
                PayStatus = mContext.getString(com.ixsalia.sapphire.R.string.pay_status_refund_successfully);
                break;
            case 6://拒单成功
                PayStatus = mContext.getString(com.ixsalia.sapphire.R.string.pay_status_rejected_successfully);
                break;
            case 7://结算成功
                PayStatus = mContext.getString(com.ixsalia.sapphire.R.string.pos_takeaway_settle_success);
                break;
            case 8://退款成功
                PayStatus = mContext.getString(com.ixsalia.meituan.R.string.payment_refund_success_message);
                break;
        }
        return PayStatus;

    }

    /**
     * 状态文字颜色
     *
     * @param nPayStatus 支付状态
     */
    public int getStatusTextColor(int nPayStatus) {
        switch (nPayStatus) {
            case -6://交易关闭
            case 1://支付成功
            case 5://退款成功
            case 7://结算成功
            case 8://退款成功
                return com.ixsalia.db.R.color.label_text_color;

            default:
                return com.ixsalia.db.R.color.setting_bg_red_color;

        }
    }

    /**
     * 状态文字背景色
     *
     * @param nPayStatus 支付状态
     */
    public int getStatusBgColor(int nPayStatus) {
        switch (nPayStatus) {
            case -6://交易关闭
                return com.ixsalia.db.R.color.label_text_color;
            case 1://支付成功
            case 5://退款成功
            case 6://拒单成功
            case 7://结算成功
            case 8://退款成功
                return com.ixsalia.db.R.color.green_color_10500;
            default:
                return com.ixsalia.db.R.color.setting_bg_red_color;
        }
    }

    public void setShowType(String condition) {
        orderQuery.setShowType(condition);
    }

    public void setPayTypes(Integer[] ids) {
        orderQuery.setPayTypes(ids);
    }

    /**
     * Order-status selections are stored as the filter's exclude codes, not under an order-status
     * field.
     */
    public void setOrderStatuses(Integer[] ids) {
        orderQuery.setExcludeCodes(ids);
    }

    public void setReturnOrderStatuses(Integer[] ids) {
        orderQuery.setReportCodes(ids);
    }

    /**
     * Needs an array of at least two values, start then end; a shorter array throws. They are
     * stored as strings and parsed back with ToastUtil.parseLong wherever the window is used.
     */
    public void setTimeRange(long[] timeRage) {
        orderQuery.setTimePeriod(new String[]{String.valueOf(timeRage[0]), String.valueOf(timeRage[1])});
    }

    /**
     * Pay-mode selections are stored as the filter's status codes.
     */
    public void setPayModes(Integer[] ids) {
        orderQuery.setStatusCodes(ids);
    }

    public void setUserID(String key) {
        orderQuery.setUserID(key);
    }

    /**
     * Each default getter returns the filter's preset code array as is, for the screen to use as
     * its initial selection.
     */
    public Integer[] getDefaultOrderStatuses() {
        return orderQuery.getExtendedExcludeCodes();
    }

    public Integer[] getDefaultReturnPayTypes() {
        return orderQuery.getOrderDefaultCodes();
    }

    public Integer[] getDefaultPayTypes(){
        return orderQuery.getAllCodes();
    }

    public Integer[] getDefaultReturnOrderStatuses() {
        return orderQuery.getReportDefaultCodes();
    }

    public Integer[] getDefaultPayModes() {
        return orderQuery.getDefaultCodes();
    }

    public String getUserID() {
        return orderQuery.getUserID();
    }

    //==============================================================================================
    public void querySettlementOrder(PaymentRecord order) {
        // The task's own show type is fixed when the task is created, but onPostExecute reads the
        // filter's show type again when it finishes.
        OrderCheckTask task = new OrderCheckTask();
        task.order = order;
        task.showType = orderQuery.getShowType();
        task.execute();
    }

    public void queryChargeOrder(PaymentRecord order) {
        mView.showProgress();
        // The upload recheck runs on an io thread. The list is refreshed only if the first element
        // of the pair reports success, and progress is hidden on both the success and error paths.
        io.reactivex.Observable.fromCallable(() -> queryPayStatus(order))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Pair>) response -> {
                    if (((LqkResponse) response.first).getIsSuccess()) {
                        mView.showAllDatas();
                    }
                    mView.hideProgress();
                }, (Consumer<Throwable>) throwable -> {
                    mView.hideProgress();
                    TrackLogger.INSTANCE.reportException(throwable);
                });


    }

    public OnlinePayResultEntity checkPaySuccess(PaymentRecord order) {
        return parsePayQueryResult(order);
    }

    @SuppressLint("CheckResult")
    public void checkOrders(final List<Map<String, String>> rows, final int type) {
        mView.showProgress();
        if (type == StringUtils.parseInt("2")) {
            ArrayList<Map<String, String>> settleRows = new ArrayList<>();
            for (Map<String, String> map : rows) {
                if (ToastUtil.parseInt(map.get("nStatus")) != 6) {
                    settleRows.add(map);
                }
            }
            // When nothing is left to check, progress is hidden and success is reported at once,
            // because no callback will run to do it.
            if (settleRows.isEmpty()) {
                mView.hideProgress();
                ToastUtils.INSTANCE.showStringRes(com.ixsalia.db.R.string.check_success);
            } else {

                // One counter and the full list are shared by every BatchCheckCallback in this
                // batch.
                final AtomicInteger integer = new AtomicInteger();
                for (Map<String, String> row : settleRows) {

                    loadTakeOrderWithCallback(buildOrderFromMap(row, type), new BatchCheckCallback(this, integer, settleRows));
                }
            }
        } else {
            io.reactivex.Observable.fromCallable(() -> {
                ArrayList<PaymentRecord> successOrderIds = new ArrayList<>();
                for (Map<String, String> row : rows) {
                    // Rows with tempType "3" get an upload recheck unless nStatus is 7. Other rows
                    // are skipped when nStatus is 1 or 8, and the rest are queried by the current
                    // show type.
                    if (row.containsKey("tempType") && row.get("tempType").equals("3")) {
                        if (ToastUtil.parseInt(row.get("nStatus")) != 7) {
                            queryPayStatus(buildOrderFromMap(row, type));
                        }
                    } else if (ToastUtil.parseInt(row.get("nStatus")) != 1 && ToastUtil.parseInt(row.get("nStatus")) != 8) {
                        PaymentRecord paymentRecord = buildOrderFromMap(row, type);
                        // Each buildOrderFromMap call also registers the order number with
                        // TimeIntervalSingle according to the type, and this row builds the record
                        // twice.
                        OnlinePayResultEntity response = queryPayByType(buildOrderFromMap(row, type), orderQuery.getShowType());
                        if ("0".equals(orderQuery.getShowType()) && response.isSuccess()) {
                            successOrderIds.add(paymentRecord);
                        }
                    }
                }
                // The first element is always true, so outside show type "0" a finished batch
                // always refreshes the list.
                return Pair.create(true, successOrderIds);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Pair>) response -> {
                        // Under show type "0", every order confirmed paid is settled. Progress is
                        // hidden here only when none were confirmed; otherwise hiding is left to
                        // settleOrder and its callback.
                        if ("0".equals(orderQuery.getShowType())) {
                            for (PaymentRecord order : ((ArrayList<PaymentRecord>) response.second)) {
                                settleOrder(order.getOrderNo(), order.getTime());
                            }
                            if (((ArrayList<PaymentRecord>) response.second).isEmpty()) {
                                mView.showAllDatas();
                                mView.hideProgress();
                            }
                        } else {
                            mView.hideProgress();

                            if ((Boolean) response.first) {
                                mView.showAllDatas();
                            }
                        }

                        ToastUtils.INSTANCE.showStringRes(com.ixsalia.db.R.string.check_success);
                    }, (Consumer<Throwable>) throwable -> {
                        mView.hideProgress();
                        TrackLogger.INSTANCE.reportException(throwable);
                    });
        }
    }

    /**
     * Synchronized so that settlements started from batch results and from the task run their
     * lookups one at a time. It loads the order within the filter's time window; if none is found,
     * it hides progress and stops. Otherwise it stamps the entity with the given time and queues a
     * settlement task whose PrintCallback keeps the order number and time.
     */
    public synchronized void settleOrder(String orderNo, long time) {
        TempProductDocModel model = new TempProductDocModel(RootApplication.getApplication());
        PosActivitySettementEntity settlementEntity = model.getOrderObject(TakeOrderEntity.class, orderNo,
                ToastUtil.parseLong(orderQuery.getTimePeriod()[0]),
                ToastUtil.parseLong(orderQuery.getTimePeriod()[1]));
        model.close();

        if (settlementEntity == null) {
            mView.hideProgress();
            return;
        }
        settlementEntity.setDateTime(time);

        PosSettlementTask posSettlementTask = new PosSettlementTask(RootApplication.getApplication(),
                settlementEntity, false,
                new PrintCallback(this, orderNo, time));
        Schedulers.io().scheduleDirect(posSettlementTask);
    }

    /**
     * After the online refund, the return of the settlement is settled (RefundPayCallback).
     */
    static void finishSettlement(OnlinePayPresenter3 presenter, PosActivitySettementEntity settlementEntity) {
        presenter.printSettlement(settlementEntity);
    }

    private void printSettlement(PosActivitySettementEntity settlementEntity) {

        // Builds the return task using the stored online-member preference and hands its outcome
        // to ChainMemberCallback before queuing it on the io scheduler.
        PosSettlementTask posSettlementTask = ReturnHelper.INSTANCE.createReturnTask(settlementEntity,
                RootApplication.getIxsaliaPreferenceManager().isOnlineMember(),null, new ChainMemberCallback(this));
        Schedulers.io().scheduleDirect(posSettlementTask);

    }

    /**
     * Loads the settlement with both time bounds set to the order's own time, so only that exact
     * time matches. Only the first pay type is passed to the refund, so an empty pay-type list
     * throws here.
     */
    public void cancelReturnOrder(ReturnOrderInfoEntity returnOrder) {
        mView.showProgress();
        TempProductDocModel model = new TempProductDocModel(RootApplication.getApplication());
        PosActivitySettementEntity settlementEntity = model.getOrderObject(PosActivitySettementEntity.class,
                returnOrder.getOrderNo(), returnOrder.getOrderTime(), returnOrder.getOrderTime());
        model.close();
        PaymentRecord paymentRecord = ReturnHelper.INSTANCE.buildSettlementTempEntity(settlementEntity.orderNo,
                settlementEntity, settlementEntity.payTypeList.get(0));
        RefundPayCallback callback = new RefundPayCallback(this, settlementEntity);
        ReturnHelper.INSTANCE.refundOnlinePay(paymentRecord, true, callback);
    }

    /**
     * Same lookup pattern for the return detail. RefundRetryCallback keeps both the return order
     * and its detail so the return can be completed once the refund answers.
     */
    public void extractedReturn(ReturnOrderInfoEntity returnOrder) {
        mView.showProgress();
        TempProductDocModel model = new TempProductDocModel(RootApplication.getApplication());
        ReturnOrderDetailEntity returnDetail = model.getOrderObject(ReturnOrderDetailEntity.class,
                returnOrder.getOrderNo(), returnOrder.getOrderTime(), returnOrder.getOrderTime());
        model.close();
        PaymentRecord paymentRecord = ReturnHelper.INSTANCE.buildReturnTempEntity(returnDetail.getOrderNo(),
                returnDetail, returnDetail.getPayTypeItem());
        RefundRetryCallback callback = new RefundRetryCallback(this, returnOrder, returnDetail);
        ReturnHelper.INSTANCE.refundOnlinePay(paymentRecord, true, callback);
    }

    /**
     * 执行真正的退单
     */
    final void printReceipt(boolean checkNumber, @Nullable ArrayList<PosActivityPayTypeItem> returnedPosActivityPayTypeItem, int refundType, ReturnOrderInfoEntity returnOrders, ReturnOrderDetailEntity returnProductDetails) {

        ReturnHelper.INSTANCE.submitReturnOrder(
                checkNumber,
                returnedPosActivityPayTypeItem,
                refundType,
                returnProductDetails.getSalesOrderNo(),
                returnProductDetails.getOrderNo(),
                returnProductDetails.getProductDocEntity(),
                returnProductDetails.isOnlineMember(),
                returnProductDetails.getOrderTime(),
                returnProductDetails.isUserCashReturn(),
                returnProductDetails.getBpartnerDocEntity(),
                new TransactionDetailCallback(this)
        );
    }

    /**
     * Shows progress, then loads the take order within the filter's time window and hands it to
     * the repository. Hiding progress is left to OnlinePayCallback.
     */
    public void queryReturnOrder(PaymentRecord order) {
        mView.showProgress();

        TempProductDocModel tempProductDocModel = new TempProductDocModel(RootApplication.getApplication());
        TakeOrderEntity takeOrderEntities = tempProductDocModel.getOrderObject(TakeOrderEntity.class, order.getOrderNo(),
                ToastUtil.parseLong(orderQuery.getTimePeriod()[0]),
                ToastUtil.parseLong(orderQuery.getTimePeriod()[1]));
        tempProductDocModel.close();
        TakeOrderRepository repository = new TakeOrderRepository(RootApplication.getApplication());
        repository.handleTakeOrder(takeOrderEntities, new OnlinePayCallback(this));
    }

    /**
     * Same lookup as queryReturnOrder, but the caller supplies the callback and no progress is
     * shown; the type-2 batch in checkOrders uses it once per row.
     */
    public void loadTakeOrderWithCallback(PaymentRecord order, TakeoutOperationCallback takeoutOperationCallback) {

        TempProductDocModel tempProductDocModel = new TempProductDocModel(RootApplication.getApplication());
        TakeOrderEntity takeOrderEntities = tempProductDocModel.getOrderObject(TakeOrderEntity.class, order.getOrderNo(),
                ToastUtil.parseLong(orderQuery.getTimePeriod()[0]),
                ToastUtil.parseLong(orderQuery.getTimePeriod()[1]));
        tempProductDocModel.close();
        TakeOrderRepository repository = new TakeOrderRepository(RootApplication.getApplication());
        repository.handleTakeOrder(takeOrderEntities, takeoutOperationCallback);
    }



    /**
     * Reads the order's stored spare text and falls back to "{}" if the read throws. The
     * try-with-resources block closes the model on both paths, and the upload-status decision
     * comes from OrderSyncHelper.
     */
    public Pair<LqkResponse, Boolean> queryPayStatus(PaymentRecord paymentRecord) {
        mView.showProgress();

        final String orderID = paymentRecord.getOrderNo();
        long time = paymentRecord.getTime();
        String spareText2 = "{}";
        try (TempProductDocModel model = new TempProductDocModel(RootApplication.getApplication())) {
            spareText2 = model.getSpareText2(orderID, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return OrderSyncHelper.INSTANCE.recheckUploadStatus(time, orderID, spareText2);
    }



    /**
     * Builds a PaymentRecord from the list row's sOrderNo, fAmount (kept as a string), nDateTime
     * and nPayType. Type "0" registers the number as an ignored settlement order, type "1"
     * registers nothing, and every other type registers it as an ignored take order.
     */
    public PaymentRecord buildOrderFromMap(Map<String, String> row, int type) {
        String orderNoString = row.get("sOrderNo");
        PaymentRecord.PaymentRecordBuilder builder;
        if (type == StringUtils.parseInt("0")) {
            TimeIntervalSingle.INSTANCE.addIgnoreSettlementOrderNo(orderNoString);
            builder = new PaymentRecord.PaymentRecordBuilder();
        } else if (type == StringUtils.parseInt("1")) {
            builder = new PaymentRecord.PaymentRecordBuilder();
        } else {
            TimeIntervalSingle.INSTANCE.addIgnoreTakeOrderNo(orderNoString);
            builder = new PaymentRecord.PaymentRecordBuilder();
        }
        builder.setOrderNo(orderNoString);
        builder.setTotalAmount(row.get("fAmount"));
        builder.setTime(ToastUtil.parseLong(row.get("nDateTime")));
        builder.setPayment(ToastUtil.parseInt(row.get("nPayType")));
        return builder.build();
    }


    /**
     * 刷新订单
     */
    public class OrderCheckTask extends AsyncTask<Void, Void, OnlinePayResultEntity> {
        /**
         * Used only when querySettlementOrder does not overwrite it, in which case it falls back
         * to the lighter check.
         */
        String showType = "0";
        PaymentRecord order;

        @Override
        protected void onPreExecute() {
            mView.showProgress();
        }

        @Override
        protected OnlinePayResultEntity doInBackground(Void... voids) {
            return queryPayByType(order, showType);
        }

        @Override
        protected void onPostExecute(OnlinePayResultEntity noticeInfos) {
            ToastUtils.INSTANCE.showStringRes(com.ixsalia.db.R.string.check_success);
            boolean isSucess = noticeInfos.isSuccess();
            if ("0".equals(orderQuery.getShowType())) {
                if (isSucess) {
                    TempProductDocModel model = new TempProductDocModel(RootApplication.getApplication());
                    PosActivitySettementEntity settlementEntity = model.getOrderObject(PosActivitySettementEntity.class, order.getOrderNo(),
                            ToastUtil.parseLong(orderQuery.getTimePeriod()[0])
                            , ToastUtil.parseLong(orderQuery.getTimePeriod()[1]));
                    model.close();
                    // For payment code 17, the received amount comes from the reply text and the
                    // discount is the received amount divided by the stored amount, times 100. For
                    // example, 40 received against 50 stored gives 80.
                    if (order.getPayment() == 17) {
                        double receivedAmount = StringUtils.INSTANCE.parseDouble(noticeInfos.getInfo());
                        settlementEntity.discount = (receivedAmount / settlementEntity.receivedAmount) * 100;
                        settlementEntity.receivedAmount = receivedAmount;
                        settlementEntity.payTypeList.get(0).amount = receivedAmount;
                    }
                    settleOrder(order.getOrderNo(), order.getTime());
                } else {
                    // On failure, the list is reloaded only when the result entity asks for it,
                    // and progress is hidden either way.
                    if (noticeInfos.isNeedRefresh()) {
                        mView.showAllDatas();
                    }

                    mView.hideProgress();
                }
            } else {
                if (isSucess) {
                    mView.showAllDatas();
                }
                mView.hideProgress();
            }
        }


    }
}
