/*
 * Collects recent payment records from the local database, skips order numbers on an ignore list
 * and rows whose stored order JSON cannot be read, and passes the first remaining order to
 * TakeOrderRepository with a TakeawayCallback. Each execute call handles at most one order. The
 * ignore list is shared state guarded by synchronizing on the list itself, and each load works on
 * a copy of it.
 */
package com.ixsalia.report.onlinepay;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.db.entity.SqlBuilder;
import com.ixsalia.entity.ReportFilter;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.milestone.DatabaseRestorer;
import com.ixsalia.models.PayStatusQuery;
import com.ixsalia.takeaway.TakeOrderRepository;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;

public class TakeOrderRetry {
    private Context mContext;
    /**
     * Blank numbers are never added, but the same number can be added more than once.
     */
    private ArrayList<String> ignoredTakeOrderNos = new ArrayList<>();

    public TakeOrderRetry(Context mContext) {
        this.mContext = mContext;
    }

    private ArrayList<PaymentRecord> loadRecentTakeOrders() throws Exception {
        // A shallow copy, so numbers added while the cursor is being read do not affect this pass.
        final ArrayList<String> ignoredNo = (ArrayList<String>) getIgnoredTakeOrderNos().clone();
        final SqlBuilder sql = new PayStatusQuery().buildQuery(buildRecentOrderQuery(), "2");
        final DatabaseRestorer databaseRestorer = new DatabaseRestorer(mContext);
        // The filter string is split on commas into selection arguments, so a filter value that
        // contains a comma becomes two arguments.
        final Cursor cursor = databaseRestorer.rawQuery(sql.getSql(), sql.getFilters().split(","));
        ArrayList<PaymentRecord> onlineOrders = new ArrayList<>();
        final Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
        try {
            // A null cursor gives an empty list rather than an error.
            while (cursor != null && cursor.moveToNext()) {
                final String orderNo = cursor.getString(cursor.getColumnIndex("sOrderNo"));
                if (ignoredNo.contains(orderNo)) {
                    continue;
                }

                TakeOrderEntity takeOrder = null;
                try {
                    // A parse failure and a null or empty JSON column both leave takeOrder null,
                    // and the row is then skipped.
                    takeOrder = gson.fromJson(cursor.getString(cursor.getColumnIndex("sOrder")), TakeOrderEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (takeOrder == null) {
                    continue;
                }

                PaymentRecord.PaymentRecordBuilder bulder = new PaymentRecord.PaymentRecordBuilder<>();
                bulder.setTime(cursor.getLong(cursor.getColumnIndex("nDateTime")));
                bulder.setOrderNo(orderNo);
                // Category 2 matches the "2" passed to buildQuery above.
                bulder.setCategory(2);
                bulder.setTotalAmount(cursor.getString(cursor.getColumnIndex("fAmount")));
                bulder.setPayment(ToastUtil.parseInt(cursor.getString(cursor.getColumnIndex("nPayType"))));
                bulder.setData(takeOrder);
                onlineOrders.add(bulder.build());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Both the cursor and the restorer are closed on every path out of the try.
            databaseRestorer.close();
        }

        return onlineOrders;
    }

    /**
     * 限制24小时内的订单
     */
    @NonNull
    private ReportFilter buildRecentOrderQuery() {
        ReportFilter filter = new ReportFilter();
        filter.setOrderCodes(new Integer[]{2, 3, 4, 5});
        long now = System.currentTimeMillis();
        // 86400000 ms is 24 × 60 × 60 × 1000, so the window runs from exactly one day before now
        // up to now, passed as strings.
        filter.setTimePeriod(new String[]{String.valueOf(now - 86400000L), String.valueOf(now)});
        return filter;
    }

    public ArrayList<String> getIgnoredTakeOrderNos() {
        synchronized (ignoredTakeOrderNos) {
            return ignoredTakeOrderNos;
        }
    }

    public void addIgnoreTakeOrderNo(final String takeOrderNo) {
        synchronized (ignoredTakeOrderNos) {
            if (!StringUtils.isNull(takeOrderNo)) {
                ignoredTakeOrderNos.add(takeOrderNo);
                TrackLogger.INSTANCE.trackFilterOrderNumber(takeOrderNo, "2");
            }
        }
    }

    public void clearIgnoreTakeOrderNo() {
        synchronized (ignoredTakeOrderNos) {
            ignoredTakeOrderNos.clear();
        }
    }

    /**
     * Exceptions from opening or querying the database reach the caller, while failures inside
     * handleTakeOrder are only printed.
     */
    public void execute() throws Exception {
        final ArrayList<PaymentRecord> onlineOrders = loadRecentTakeOrders();

        if (onlineOrders == null || onlineOrders.isEmpty()) return;

        try {
            new TakeOrderRepository(RootApplication.getApplication())
                    .handleTakeOrder((TakeOrderEntity) onlineOrders.get(0).getData(), new TakeawayCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
