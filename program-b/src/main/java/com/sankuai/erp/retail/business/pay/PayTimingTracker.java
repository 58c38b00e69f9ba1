/*
 * Records start marks for several payment-flow stages on one shared tracker and sends the elapsed
 * milliseconds to StatisticsReporter when a stage is reported. Callers get the tracker through
 * getInstance, call a start method when a stage begins, and call the matching report method with a
 * Context when it ends. A report issued before its start sends nothing, because the mark is still
 * 0. Each stage has its own field, so stages can overlap, and stopPaymentOrder is the only method
 * that sets a mark back to 0.
 */
package com.sankuai.erp.retail.business.pay;

import android.content.Context;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.time.SyncedClock;
import com.sankuai.erp.base.platform.sington.LazySingleton;
import com.sankuai.erp.base.service.utils.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide holder of start marks for payment-flow stages; each report sends the value from
 * SyncedClock.currentTimeMillis() minus its start mark. Start marks are not cleared after a report, so a second report
 * measures from the same start.
 */
public final class PayTimingTracker {

    /**
     * getInstance returns whatever instance.get() yields; create() supplies a new tracker whose
     * start marks all begin at 0.
     */
    private static final LazySingleton<PayTimingTracker> instance = new LazySingleton<PayTimingTracker>() {
        @Override
        public PayTimingTracker create() {
            return new PayTimingTracker();
        }
    };

    /**
     * Each mark holds a SyncedClock.currentTimeMillis() reading, and the default 0 is the value
     * that the report guards treat as "not started".
     */
    private long businessStartTime;

    private long settlementStartTime;

    private long submitStartTime;

    private long temporaryGoodsStartTime;

    private long takeOrderStartTime;

    private long paymentOrderStartTime;

    private long mixpayOrderStartTime;

    private long refundStartTime;

    public static PayTimingTracker getInstance() {
        return instance.get();
    }

    /**
     * 开启取单
     */
    public void startTakeOrder() {
        // Calling this again overwrites the mark, so a later report measures from the most recent
        // start rather than the first one.
        takeOrderStartTime = SyncedClock.currentTimeMillis();
    }

    /**
     * 上报取单
     */
    public void reportTakeOrder(Context context) {
        // Skips when the stage was never started, when the start mark is ahead of SyncedClock.currentTimeMillis() (no
        // negative duration is sent), or when there is no context to build the page key from.
        if (takeOrderStartTime == 0 || takeOrderStartTime > SyncedClock.currentTimeMillis() || context == null) {
            return;
        }
        // A fresh map is built for every report, so the values passed to StatisticsReporter are
        // never shared between calls.
        Map<String, Object> values = new HashMap<>();
        // For example, a start mark of 1000 and SyncedClock.currentTimeMillis() returning 1450 send 450.
        values.put("take_order", SyncedClock.currentTimeMillis() - takeOrderStartTime);
        // Every report in this class uses the same trailing identifier and differs only by event
        // id and value key; reportView is used here, while the business and refund reports use
        // reportClick.
        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(context), "b_eco_2w887397_mv", values,
                "c_eco_690p9rx5");
    }

    /**
     * 开启创建临时商品
     */
    public void startTemporaryGoods() {
        temporaryGoodsStartTime = SyncedClock.currentTimeMillis();
    }

    /**
     * 上报创建临时商品消耗
     */
    public void reportTemporaryGoods(Context context) {
        // This is the same three-way guard as reportTakeOrder: an unstarted stage, a mark in the
        // future, or a null context means nothing is sent.
        if (temporaryGoodsStartTime == 0 || temporaryGoodsStartTime > SyncedClock.currentTimeMillis() || context == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        // The clock is read again after the guard, so the sent duration can be slightly larger
        // than the gap the guard saw; a mark of 2000 and a later reading of 2300 send 300.
        values.put("Temporary_goods", SyncedClock.currentTimeMillis() - temporaryGoodsStartTime);
        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(context), "b_eco_fnm09cjp_mv", values,
                "c_eco_690p9rx5");
    }

    /**
     * 开启结算转换
     */
    public void startSettlement() {
        settlementStartTime = SyncedClock.currentTimeMillis();
    }


    /**
     * 开启支付整体流程
     */
    public void startBusiness() {
        businessStartTime = SyncedClock.currentTimeMillis();
    }

    /**
     * 上报支付整体流程
     */
    public void reportBusiness(Context context) {
        if (businessStartTime == 0 || businessStartTime > SyncedClock.currentTimeMillis() || context == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        // The key business_time is also used by reportRefund; the two reports are told apart only
        // by their event ids.
        values.put("business_time", SyncedClock.currentTimeMillis() - businessStartTime);
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(context), "b_eco_7aj1rzep_mc", values,
                "c_eco_690p9rx5");
    }

    /**
     * 开启法币退款
     */
    public void startRefund() {
        refundStartTime = SyncedClock.currentTimeMillis();
    }

    /**
     * 上报法币退款整体时间
     */
    public void reportRefund(Context context) {
        if (refundStartTime == 0 || refundStartTime > SyncedClock.currentTimeMillis() || context == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("business_time", SyncedClock.currentTimeMillis() - refundStartTime);
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(context), "b_eco_52xfhbxp_mc", values,
                "c_eco_690p9rx5");
    }

    /**
     * 开启法币支付
     */
    public void startPaymentOrder() {
        paymentOrderStartTime = SyncedClock.currentTimeMillis();
    }

    /**
     * 停止法币支付计时
     */
    public void stopPaymentOrder() {
        // After this call, reportPaymentOrder returns without sending anything until
        // startPaymentOrder sets a new mark.
        paymentOrderStartTime = 0;
    }

    /**
     * 上报法币支付时长
     */
    public void reportPaymentOrder(Context context) {
        if (paymentOrderStartTime == 0 || paymentOrderStartTime > SyncedClock.currentTimeMillis() || context == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        // For example, a start at 5000 and a reading of 5800 send 800 under payment_order.
        values.put("payment_order", SyncedClock.currentTimeMillis() - paymentOrderStartTime);
        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(context), "b_eco_4dyaftno_mv", values,
                "c_eco_690p9rx5");
    }

    /**
     * 开启组合支付
     */
    public void startMixpayOrder() {
        mixpayOrderStartTime = SyncedClock.currentTimeMillis();
    }

    /**
     * Sends the mixed-payment duration under mixpay_order, guarded by the same conditions as the
     * other reports.
     */
    public void reportMixpayOrder(Context context) {
        if (mixpayOrderStartTime == 0 || mixpayOrderStartTime > SyncedClock.currentTimeMillis() || context == null) {
            return;
        }
        Map<String, Object> values = new HashMap<>();
        values.put("mixpay_order", SyncedClock.currentTimeMillis() - mixpayOrderStartTime);
        StatisticsReporter.reportView(AppUtil.generatePageInfoKey(context), "b_eco_2ffktbga_mv", values,
                "c_eco_690p9rx5");
    }

    /**
     * 开启提交
     */
    public void startSubmit() {
        // Like the other start methods, this overwrites any earlier submit mark with the current
        // synced time.
        submitStartTime = SyncedClock.currentTimeMillis();
    }

}
