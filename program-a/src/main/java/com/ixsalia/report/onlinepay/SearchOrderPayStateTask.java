/*
 * Finds online-pay orders stored in the last 24 hours whose payment is still open, asks the pay
 * service whether each one was paid, and settles and prints those that were. execute drives the
 * flow: queryUnsettledOrders reads the matching rows from the local database and skips order
 * numbers in the ignore set, isPaid asks the service about each order, and settle loads the stored
 * settlement entity and hands it to a PosSettlementTask. Callers can add to or clear the ignore
 * set at any time. Every access to that set locks on the set itself, and the query works on a copy
 * of it.
 */
package com.ixsalia.report.onlinepay;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.db.entity.SqlBuilder;
import com.ixsalia.entity.ReportFilter;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.main.PosControl;
import com.ixsalia.main.PosSettlementTask;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.models.PayStatusQuery;
import com.ixsalia.models.TempProductDocModel;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.JsonUtils;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The timer's check of the online-pay settlement orders (tempType 0) of the last day: as the
 * online-pay report's check does by hand, an order whose payment is still open (status 0 pending
 * or -2 timed out) and that the pay service reports as paid is settled and printed.
 */
public class SearchOrderPayStateTask {

    /**
     * Order numbers the check must skip. The code locks on this set at each read, add and clear.
     */
    private final HashSet<String> ignoreSettlementOrderNos = new HashSet<>();

    private final Context mContext;

    public SearchOrderPayStateTask(Context context) {
        mContext = context;
    }

    /**
     * Builds one PaymentRecord per matching row from the time, order number, amount text and pay
     * type parsed to an int, always with category 0. If reading the rows fails, the error is
     * printed and swallowed, and the records read so far are returned. The cursor and the restorer
     * are closed in every case.
     */
    private ArrayList<PaymentRecord> queryUnsettledOrders() throws Exception {
        final HashSet<String> ignored;
        synchronized (ignoreSettlementOrderNos) {
            // The copy is taken under the lock, so an add or clear during the loop does not touch
            // the set being read, and the lock is not held across the query.
            ignored = new HashSet<>(ignoreSettlementOrderNos);
        }
        final SqlBuilder sqlBuilder = new PayStatusQuery().buildQuery(buildQueryFilter(), "0");
        final DatabaseRestorer databaseRestorer = new DatabaseRestorer(mContext);
        // The builder returns its filter values as one comma-joined string, which is split here
        // into the bind arguments in order.
        final Cursor cursor = databaseRestorer.rawQuery(sqlBuilder.getSql(), sqlBuilder.getFilters().split(","));
        final ArrayList<PaymentRecord> records = new ArrayList<>();
        try {
            // A null cursor skips the loop, so the method returns an empty list.
            while (cursor != null && cursor.moveToNext()) {
                String orderNo = cursor.getString(cursor.getColumnIndex("sOrderNo"));
                if (ignored.contains(orderNo)) {
                    continue;
                }
                PaymentRecord.PaymentRecordBuilder builder = new PaymentRecord.PaymentRecordBuilder();
                builder.setTime(cursor.getLong(cursor.getColumnIndex("nDateTime")));
                builder.setOrderNo(orderNo);
                builder.setCategory(0);
                builder.setTotalAmount(cursor.getString(cursor.getColumnIndex("fAmount")));
                // nPayType is read as text and parsed to the pay-type number that isPaid later
                // sends to the service.
                builder.setPayment(ToastUtil.parseInt(cursor.getString(cursor.getColumnIndex("nPayType"))));
                records.add(builder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The restorer is closed after the cursor it produced, whether or not reading
            // succeeded.
            databaseRestorer.close();
        }
        return records;
    }

    /**
     * The last 24 hours, every pay type of the report's defaults, statuses 0 (pending) and -2
     * (timed out).
     */
    @NonNull
    private ReportFilter buildQueryFilter() {
        ReportFilter filter = new ReportFilter();
        long now = System.currentTimeMillis();
        // 86400000 ms is 24 hours. For example, with now = 1000000000 the period is "913600000" to
        // "1000000000".
        filter.setTimePeriod(new String[]{String.valueOf(now - 86400000L), String.valueOf(now)});
        filter.setExcludeCodes(new Integer[]{0, -2});
        return filter;
    }

    /**
     * True when the pay service answers result true with data 1 (paid).
     */
    private boolean isPaid(PaymentRecord record) {
        // The body is read straight from the returned response, so the service answer is in hand
        // before the checks below. execute makes one such request per record.
        String result = new PayStatusQuery().queryPayStatus(record.getOrderNo(), record.getPayment(), 2).getBody();
        // An empty body or the literal -1 counts as not paid, without any parsing.
        if (StringUtils.isNull(result) || "-1".equals(result)) {
            return false;
        }
        // Both values are compared through String.valueOf, so a JSON boolean true and the string
        // "true" both match.
        Map<String, Object> map = JsonUtils.toMap(result);
        return map.containsKey("result") && "true".equals(String.valueOf(map.get("result")))
                && map.containsKey("data") && "1".equals(String.valueOf(map.get("data")));
    }

    /**
     * Settles the stored order; the task is made on the main thread (its handler) and run on io.
     */
    private void settle(PaymentRecord record) {
        // The stored order is looked up by its number, with the record's time as both bounds. The
        // model is closed before the null check, so it is released even when no order is found.
        TempProductDocModel model = new TempProductDocModel(RootApplication.getApplication());
        final PosActivitySettementEntity entity = model.getOrderObject(PosActivitySettementEntity.class,
                record.getOrderNo(), record.getTime(), record.getTime());
        model.close();
        if (entity == null) {
            return;
        }
        // The record's time is written onto the entity before it is settled.
        entity.setDateTime(record.getTime());
        AndroidSchedulers.mainThread().scheduleDirect(() -> Schedulers.io().scheduleDirect(
                new PosSettlementTask(RootApplication.getApplication(), entity, false, new SettledPrintCallback())));
    }

    /**
     * Blank order numbers are ignored. Each accepted number is also logged through TrackLogger,
     * even if it was already in the set.
     */
    public void addIgnoreSettlementOrderNo(String orderNo) {
        synchronized (ignoreSettlementOrderNos) {
            if (!StringUtils.isNull(orderNo)) {
                ignoreSettlementOrderNos.add(orderNo);
                TrackLogger.INSTANCE.trackFilterOrderNumber(orderNo, "0");
            }
        }
    }

    /**
     * Lets orders that were skipped be checked again on the next execute.
     */
    public void clearIgnoreSettlementOrderNo() {
        synchronized (ignoreSettlementOrderNos) {
            ignoreSettlementOrderNos.clear();
        }
    }

    /**
     * Runs on the calling thread in a fixed order: one query, then for each record a service call
     * and, if paid, a settlement. Exceptions from setting up the query or from the service call
     * propagate to the caller.
     */
    public void execute() throws Exception {
        for (PaymentRecord record : queryUnsettledOrders()) {
            if (isPaid(record)) {
                settle(record);
            }
        }
    }

    /**
     * Prints the settled order; the other stages need nothing here (the next tick checks again).
     */
    static class SettledPrintCallback implements PosSettlementTask.SettlementCallback {
        @Override
        public void onRetry() {
        }

        @Override
        public void onCancel() {
        }

        /**
         * Only a settled order leads to a print. isScanPayment is not read.
         */
        @Override
        public void onSettled(PosActivitySettementEntity settlementEntity, boolean isScanPayment) {
            PosControl.print(settlementEntity);
        }

        @Override
        public void onMessage(String msg) {
        }

        @Override
        public void onPrint() {
        }

        @Override
        public void onFinish() {
        }
    }
}
