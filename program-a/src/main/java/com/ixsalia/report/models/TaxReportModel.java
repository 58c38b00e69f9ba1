package com.ixsalia.report.models;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The tax report: per tax, over the filter's range, the orders that carried it, the taxed amount
 * and the tax. Read from this device's T_PRODUCTDOC tax lines (type 100060, written at settlement:
 * the tax's id in nProductID, "name=rate%" in sProductName, the tax in fAmount and the taxed
 * amount in fSpareField4), deleted rows left out.
 */
public class TaxReportModel extends BaseReportModel {

    public static final String KEY_NAME = "taxName";
    public static final String KEY_ORDER_COUNT = "orderCount";
    public static final String KEY_BASE_AMOUNT = "baseAmount";
    public static final String KEY_TAX_AMOUNT = "taxAmount";

    public TaxReportModel(Context context) {
        super(context);
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        String sql = "select max(sProductName),count(distinct sOrderNo),sum(fSpareField4),sum(fAmount)"
                + " from t_productdoc where nShopID=? and nDateTime>=? and nDateTime<=?"
                + " and (nDeletionFlag is null or nDeletionFlag<>1) and nProductTransacType=100060";
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopID());
        args.add("" + filter.getStart());
        args.add("" + filter.getEnd());
        if (filter.getUserID() > 1L) {
            sql += " and nUserID=?";
            args.add("" + filter.getUserID());
        }
        sql += " group by nProductID order by nProductID" + getLimit();
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> row = new HashMap<>();
                row.put(KEY_NAME, cursor.getString(0));
                row.put(KEY_ORDER_COUNT, "" + cursor.getInt(1));
                row.put(KEY_BASE_AMOUNT, ToastUtil.formatAmount(cursor.getDouble(2)));
                row.put(KEY_TAX_AMOUNT, ToastUtil.formatAmount(cursor.getDouble(3)));
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        setHasMore(rows.size() >= getPageSize());
        return rows;
    }
}
