/*
 * Runs one grouped SQLite query over the shop's documents in the range, folding each order's lines
 * into a single row. Every cursor row is then turned into a string map of formatted texts, and the
 * page flag is set from the row count.
 */
package com.ixsalia.report.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The transaction report: the orders of the filter's range, newest first, read from this device's
 * T_PRODUCTDOC with the operating report's rules (types 100001, 100015 and 100047, deleted rows
 * left out; 100001, 100047 and 100048 count up, others down). Each row holds the order number and
 * its time (nDateTime), which open the order's details.
 */
public class TransactionReportModel extends BaseReportModel {

    public static final String KEY_ORDER_NO = "orderNo";
    public static final String KEY_ORDER_TIME = "orderTime";
    public static final String KEY_TIME = "time";
    public static final String KEY_PRODUCT_NAMES = "productNames";
    public static final String KEY_QTY = "qty";
    public static final String KEY_AMOUNT = "amount";

    public TransactionReportModel(Context context) {
        super(context);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        // Each line's sign is applied before summing: types in the list add and the rest subtract.
        // For an order with a 100001 line of qty 2, amount 10 and a 100015 line of qty 1, amount
        // 4, the row shows qty 1 and amount 6.
        String sign = "case when nProductTransacType in(100001,100047,100048) then 1 else -1 end";
        // Lines are grouped by order number, and the latest line time stands for the order.
        // Product names are joined with '/' in the order SQLite concatenates them.
        String sql = "select sOrderNo,max(nDateTime) orderTime"
                + ",strftime('" + getDateTimeFormat() + "',max(nDateTime)/1000,'unixepoch','localtime') time"
                + ",group_concat(sProductName,'/') names,sum(" + sign + "*nProductQty) qty,sum(" + sign + "*fAmount) amount"
                + " from t_productdoc where nShopID=? and nDateTime>=? and nDateTime<=?"
                + " and (nDeletionFlag is null or nDeletionFlag<>1) and nProductTransacType in(100001,100015,100047)";
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopID());
        args.add("" + filter.getStart());
        args.add("" + filter.getEnd());
        // Only user ids above 1 narrow the rows to one cashier.
        if (filter.getUserID() > 1L) {
            sql += " and nUserID=?";
            args.add("" + filter.getUserID());
        }
        sql += " group by sOrderNo order by orderTime desc" + getLimit();
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                row.put(KEY_ORDER_NO, cursor.getString(0));
                // The raw millisecond time is kept as text beside the formatted one.
                row.put(KEY_ORDER_TIME, "" + cursor.getLong(1));
                row.put(KEY_TIME, cursor.getString(2));
                row.put(KEY_PRODUCT_NAMES, cursor.getString(3));
                row.put(KEY_QTY, ToastUtil.formatQty("" + cursor.getDouble(4)));
                row.put(KEY_AMOUNT, ToastUtil.formatAmount(cursor.getDouble(5)));
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        setHasMore(rows.size() >= getPageSize());
        return rows;
    }
}
