/*
 * Finds recent online-pay orders that still need returning and drives each one through an online
 * refund, falling back to a plain return submission when the refund fails. execute reads
 * candidates from the local database through queryUnreturnedOrders, skipping order numbers in the
 * ignore set, then calls extractedReturn for each. extractedReturn reloads the stored order and
 * starts ReturnHelper.refundOnlinePay with an OnlinePayReturnCallback, whose onFailure calls back
 * into returnOrder. The ignore set is the only shared state, and every access to it locks on the
 * set itself.
 */
package com.ixsalia.report.onlinepay;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.db.entity.SqlBuilder;
import com.ixsalia.entity.ReportFilter;
import com.ixsalia.entity.ReturnOrderDetailEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.models.PayStatusQuery;
import com.ixsalia.models.TempProductDocModel;
import com.ixsalia.report.refund.CombinedPayCallBack;
import com.ixsalia.util.ReturnHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The ignore set is an instance field, so numbers ignored on one manager do not affect another
 * instance; the context is used only to open the database.
 */
public class OnlinePayReturnManager {
    /**
     * 忽略的需要退单的单号
     */
    private HashSet<String> ignoreReturnOrderNos = new HashSet<>();

    private Context mContext;

    public OnlinePayReturnManager(Context context) {
        mContext = context;
    }


    /**
     * Builds the candidate list by running the PayStatusQuery built from buildQueryFilter with
     * type "4" and turning each row into a PaymentRecord of category 4.
     */
    private ArrayList<PaymentRecord> queryUnreturnedOrders() throws Exception {
        final HashSet<String> ignoreReturnOrderNos;
        synchronized (this.ignoreReturnOrderNos) {
            // Copying the set under the lock lets the cursor loop run without holding it, so
            // concurrent add or clear calls are not blocked and do not change this pass.
            ignoreReturnOrderNos = (HashSet<String>) this.ignoreReturnOrderNos.clone();
        }
        final SqlBuilder sqlBuilder = new PayStatusQuery().buildQuery(buildQueryFilter(), "4");
        final DatabaseRestorer databaseRestorer = new DatabaseRestorer(mContext);
        // Filter values come back as one comma-joined string and are split into the query's bind
        // arguments.
        final android.database.Cursor cursor = databaseRestorer.rawQuery(sqlBuilder.getSql(), sqlBuilder.getFilters().split(","));
        final ArrayList<PaymentRecord> paymentRecords = new ArrayList<>();
        final Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        try {
            while (null != cursor && cursor.moveToNext()) {
                String orderNo = cursor.getString(cursor.getColumnIndex("sOrderNo"));
                if (ignoreReturnOrderNos.contains(orderNo)) {
                    continue;
                }
                ReturnOrderDetailEntity order = null;
                try {
                    order = gson.fromJson(cursor.getString(cursor.getColumnIndex("sOrder")), ReturnOrderDetailEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Rows whose sOrder JSON fails to parse or yields null are skipped. An exception
                // elsewhere in the loop ends reading and returns the records gathered so far.
                if (order == null) {
                    continue;
                }
                PaymentRecord.PaymentRecordBuilder<ReturnOrderDetailEntity> paymentRecordBuilder = new PaymentRecord.PaymentRecordBuilder<>();
                paymentRecordBuilder.setTime(cursor.getLong(cursor.getColumnIndex("nDateTime")));
                paymentRecordBuilder.setOrderNo(orderNo);
                paymentRecordBuilder.setCategory(4);
                paymentRecordBuilder.setTotalAmount(cursor.getString(cursor.getColumnIndex("fAmount")));
                paymentRecordBuilder.setPayment(ToastUtil.parseInt(cursor.getString(cursor.getColumnIndex("nPayType"))));
                paymentRecordBuilder.setData(order);
                paymentRecords.add(paymentRecordBuilder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor and the database even when reading fails.
            if (null != cursor) {
                cursor.close();
            }
            databaseRestorer.close();
        }
        return paymentRecords;
    }

    /**
     * The filter limits rows to report codes 4 and -8, the listed order codes, and a 24-hour
     * window that ends two minutes before now. Example: at now = 1,000,000,000 ms the window runs
     * from 913,480,000 to 999,880,000, passed as decimal strings.
     */
    @NonNull
    private ReportFilter buildQueryFilter() {
        final ReportFilter reportFilter = new ReportFilter();
        reportFilter.setReportCodes(new Integer[]{4, -8});
        reportFilter.setOrderCodes(new Integer[]{8, 5, 0, 1, 9, 10, 11, 14, 15, 18, 19});
        //前一天到两分钟前
        long twoMinutesAgo = System.currentTimeMillis() - 2 * 60 * 1000L;
        reportFilter.setTimePeriod(new String[]{
                String.valueOf(twoMinutesAgo - 24 * 60 * 60 * 1000L),
                String.valueOf(twoMinutesAgo)
        });
        return reportFilter;
    }


    /**
     * 添加忽略退单orderNo
     *
     * @param orderNo
     */
    public void addIgnoreReturnOrderNo(String orderNo) {
        // Values that StringUtils.isNull rejects are dropped. Each accepted number is also
        // reported to TrackLogger with tag "2", and a repeated number leaves the set unchanged.
        synchronized (ignoreReturnOrderNos) {
            if (!StringUtils.isNull(orderNo)) {
                ignoreReturnOrderNos.add(orderNo);
                TrackLogger.INSTANCE.trackFilterOrderNumber(orderNo, "2");
            }
        }
    }

    /**
     * 清除忽略的退单orderNo数据
     */
    public void clearIgnoreReturnOrderNo() {
        // After clearing, the next query considers every matching order again.
        synchronized (ignoreReturnOrderNos) {
            ignoreReturnOrderNos.clear();
        }
    }

    /**
     * 返回需要忽略的退单的orderno
     */
    public HashSet<String> getIgnoreReturnOrderNos() {
        // This returns the live set itself, not a copy. The lock covers only the return, so
        // callers that read or change the set must synchronize on it themselves.
        synchronized (ignoreReturnOrderNos) {
            return this.ignoreReturnOrderNos;
        }
    }

    /**
     * 执行退单
     */
    public void execute() throws Exception {
        // Exceptions thrown while building or running the query propagate to the caller of
        // execute.
        ArrayList<PaymentRecord> ordersList = queryUnreturnedOrders();
        if (ordersList != null && !ordersList.isEmpty()) {//订单集合
            //遍历退单的内容
            try {
                // The catch sits outside the loop, so an exception in one extractedReturn call
                // skips the remaining orders until the next execute.
                for (PaymentRecord record : ordersList) {
                    // Each order is keyed with code -8 plus its order number and time;
                    // extractedReturn uses the number and time to reload it.
                    final ReturnOrderInfoEntity orderKey = new ReturnOrderInfoEntity(-8, record.getOrderNo(), record.getTime());
                    extractedReturn(orderKey);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 执行退单逻辑
     */
    public void extractedReturn(ReturnOrderInfoEntity orderKey) {
        // The full order is reloaded from the temporary document store, with the order time as
        // both the lower and upper bound, and the store is closed before the refund starts. The
        // order must exist there, because its fields are read right away.
        final TempProductDocModel tempProductDocModel = new TempProductDocModel(RootApplication.getApplication());
        final ReturnOrderDetailEntity order = tempProductDocModel.getOrderObject(ReturnOrderDetailEntity.class, orderKey.getOrderNo(), orderKey.getOrderTime(), orderKey.getOrderTime());
        tempProductDocModel.close();
        PaymentRecord returnTempEntity = ReturnHelper.INSTANCE.buildReturnTempEntity(order.getOrderNo(), order, order.getSelectedPayType());
        // The callback keeps the key and the order so that a failed refund can be submitted as a
        // plain return; refundOnlinePay is called with true.
        CombinedPayCallBack combinedPayCallBack = new OnlinePayReturnCallback(this, orderKey, order);
        ReturnHelper.INSTANCE.refundOnlinePay(returnTempEntity, true, combinedPayCallBack);
    }

    /**
     * 退单业务
     */
    final void returnOrder(boolean refund, @Nullable ArrayList<PosActivityPayTypeItem> posActivityPayTypeItems,
                     int payMethodAmount,
                     ReturnOrderInfoEntity orderKey, ReturnOrderDetailEntity order) {
        // Passes the refund flag, the pay-type items and payMethodAmount, along with the order's
        // numbers, document entities, member, time and cash-return fields, to submitReturnOrder;
        // the outcome goes to a new OnlinePayHintCallback.
        ReturnHelper.INSTANCE.submitReturnOrder(refund,
                posActivityPayTypeItems,
                payMethodAmount,
                order.getSalesOrderNo(),
                order.getOrderNo(),
                order.getProductDocEntity(),
                order.isOnlineMember(),
                order.getOrderTime(),
                order.isUserCashReturn(),
                order.getBpartnerDocEntity(),
                new OnlinePayHintCallback(this));
    }
}
