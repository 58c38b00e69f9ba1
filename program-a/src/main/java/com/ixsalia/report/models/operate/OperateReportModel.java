/*
 * Each day row comes from one SQL query over the shop, the filter's start and end and, when set,
 * its user, all passed as bound arguments. It is grouped by local calendar day, sorted newest
 * first and cut to a page by the base model's limit text. getData then turns the three sums per
 * day into six formatted values, and sets the has-more flag from the page size.
 */
package com.ixsalia.report.models.operate;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.ixsalia.report.models.BaseReportModel;
import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The operating report: per day of the filter's range, the sales amount, the customer (order)
 * count and price, and the cup (item quantity) count and averages, read from this device's
 * T_PRODUCTDOC. Signs follow the product report: types 100001, 100047, 100048 count up, others
 * down.
 */
public class OperateReportModel extends BaseReportModel {

    public static final String KEY_AMOUNT = "amount";
    public static final String KEY_CUSTOMER_COUNT = "customerCount";
    public static final String KEY_CUSTOMER_PRICE = "customerPrice";
    public static final String KEY_CUP_COUNT = "cupCount";
    public static final String KEY_CUP_COUNT_AVERAGE = "cupCountAverage";
    public static final String KEY_CUP_PRICE_AVERAGE = "cupPriceAverage";

    public OperateReportModel(Context context) {
        super(context);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        // A row of type 100015 with fAmount 10 and nProductQty 2 takes 10 off the day's amount and
        // 2 off its cups.
        String sign = "case when nProductTransacType in(100001,100047,100048) then 1 else -1 end";
        // nDateTime is in milliseconds, so it is divided by 1000 for unixepoch, and 'localtime'
        // makes days break at local midnight.
        String sql = "select strftime('%Y-%m-%d',nDateTime/1000,'unixepoch','localtime') day"
                + ",sum(" + sign + "*fAmount) amount,count(distinct sOrderNo) customers,sum(" + sign + "*nProductQty) cups"
                + " from t_productdoc where nShopID=? and nDateTime>=? and nDateTime<=?"
                + " and (nDeletionFlag is null or nDeletionFlag<>1) and nProductTransacType in(100001,100015,100047)";
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopID());
        args.add("" + filter.getStart());
        args.add("" + filter.getEnd());
        // A user ID of 1 or less adds no user condition, so the day sums cover all users.
        if (filter.getUserID() > 1L) {
            sql += " and nUserID=?";
            args.add("" + filter.getUserID());
        }
        // The limit text follows the ordering, so a page holds the newest days that are still
        // left.
        sql += " group by day order by day desc" + getLimit();
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                double amount = cursor.getDouble(1);
                int customers = cursor.getInt(2);
                double cups = cursor.getDouble(3);
                HashMap<String, String> row = new HashMap<>();
                row.put("day", cursor.getString(0));
                row.put(KEY_AMOUNT, ToastUtil.formatAmount(amount));
                row.put(KEY_CUSTOMER_COUNT, "" + customers);
                // With an amount of 120 over 4 orders, the price is 30; zero orders give 0 instead
                // of Infinity or NaN.
                row.put(KEY_CUSTOMER_PRICE, ToastUtil.formatAmount(customers == 0 ? 0 : amount / customers));
                row.put(KEY_CUP_COUNT, ToastUtil.formatQty("" + cups));
                row.put(KEY_CUP_COUNT_AVERAGE, ToastUtil.formatAmount(customers == 0 ? 0 : cups / customers));
                // With an amount of 120 over 8 cups, the cup price is 15; zero cups give 0.
                row.put(KEY_CUP_PRICE_AVERAGE, ToastUtil.formatAmount(cups == 0 ? 0 : amount / cups));
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        // A full page is taken to mean more days may follow.
        setHasMore(rows.size() >= getPageSize());
        return rows;
    }
}
