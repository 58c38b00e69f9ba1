package com.ixsalia.report.models;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.util.toast.NumberFormatter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The raw material stock records of the filter's range, newest first: the T_PRODUCTDOC rows of
 * the material types (100051 the materials a sale uses or a refund gives back, 100052 stock in,
 * 100053 stock out, 100054 stock count; see SettlementDocBuilder), deleted rows left out. The
 * filter type, when set, is one of those codes; the quantity is negative for stock going out
 * (direction 300002).
 */
public class RawMaterialReportModel extends BaseReportModel {

    public static final String KEY_TIME = "time";
    public static final String KEY_PRODUCT_NAME = "productName";
    public static final String KEY_TYPE = "type";
    public static final String KEY_QUANTITY = "quantity";

    private final String[] typeNames;

    /**
     * @param typeNames the names of types 100051 to 100054, in that order
     */
    public RawMaterialReportModel(Context context, String[] typeNames) {
        super(context);
        this.typeNames = typeNames;
    }

    @Override
    public ArrayList<HashMap<String, String>> getData() {
        String sql = "select strftime('" + getDateTimeFormat() + "',nDateTime/1000,'unixepoch','localtime'),sProductName,nProductTransacType,"
                + "case when nStcokDirection=300002 then -nProductQty else nProductQty end"
                + " from t_productdoc where nShopID=? and nDateTime>=? and nDateTime<=?"
                + " and (nDeletionFlag is null or nDeletionFlag<>1)";
        ArrayList<String> args = new ArrayList<>();
        args.add(getShopID());
        args.add("" + filter.getStart());
        args.add("" + filter.getEnd());
        if (TextUtils.isEmpty(getFilterType())) {
            sql += " and nProductTransacType in(100051,100052,100053,100054)";
        } else {
            sql += " and nProductTransacType=?";
            args.add(getFilterType());
        }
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
                row.put(KEY_PRODUCT_NAME, cursor.getString(1));
                int type = cursor.getInt(2) - 100051;
                row.put(KEY_TYPE, type >= 0 && type < typeNames.length ? typeNames[type] : cursor.getString(2));
                row.put(KEY_QUANTITY, NumberFormatter.INSTANCE.formatAmountWithContext(null, cursor.getDouble(3), false, true));
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        setHasMore(rows.size() >= getPageSize());
        return rows;
    }
}
