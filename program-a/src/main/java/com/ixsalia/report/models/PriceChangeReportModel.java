/*
 * Builds a parameterised SQLite query for the price change rows and narrows it to one cashier when
 * a user is chosen. Each cursor row is then copied into a string map keyed by the constants below,
 * with the price formatted as an amount. The page flag is set from how many rows came back, so the
 * list knows whether to ask for more.
 */
package com.ixsalia.report.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The price change (调价) records of the filter's range, newest first: the T_PRODUCTDOC rows of
 * types 100019 and 100020, the zero-quantity documents that carry a product's new cost price in
 * fPrice (see StockPriceFixModel), deleted rows left out.
 */
public class PriceChangeReportModel extends BaseReportModel {

    public static final String KEY_TIME = "time";
    public static final String KEY_ORDER_NO = "orderNo";
    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_PRICE = "price";

    public PriceChangeReportModel(Context context) {
        super(context);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        // nDateTime holds milliseconds. Dividing by 1000 gives Unix seconds, which strftime
        // renders in the device's local time using the base model's format.
        String sql = "select strftime('" + getDateTimeFormat() + "',nDateTime/1000,'unixepoch','localtime'),sOrderNo,sProductName,fPrice"
                + " from t_productdoc where nShopID=? and nDateTime>=? and nDateTime<=?"
                + " and (nDeletionFlag is null or nDeletionFlag<>1) and nProductTransacType in(100019,100020)";
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopID());
        args.add("" + filter.getStart());
        args.add("" + filter.getEnd());
        // User ids of 0 or 1 add no condition, so rows of every user in the shop are returned.
        if (filter.getUserID() > 1L) {
            sql += " and nUserID=?";
            args.add("" + filter.getUserID());
        }
        sql += " order by nDateTime desc" + getLimit();
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                row.put(KEY_TIME, cursor.getString(0));
                row.put(KEY_ORDER_NO, cursor.getString(1));
                row.put(KEY_PRODUCT_NAME, cursor.getString(2));
                row.put(KEY_PRICE, ToastUtil.formatAmount(cursor.getDouble(3)));
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        // A full page marks that more may follow: with a page size of 20, 20 rows set the flag and
        // 19 clear it.
        setHasMore(rows.size() >= getPageSize());
        return rows;
    }
}
