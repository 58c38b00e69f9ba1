package com.ixsalia.pos;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.model.BaseModel;
import com.ixsalia.entity.OrderRecord;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The settled orders that the reprint screen lists: this device's T_PRODUCTDOC rows from a time on,
 * one record per order number, newest first, with the transaction report's rules (types 100001,
 * 100015 and 100047, deleted rows left out; 100001, 100047 and 100048 count up, the others down).
 * A search keeps the orders whose number contains it.
 */
class ReprintOrderModel extends BaseModel {
    private static final String SIGN = "case when nProductTransacType in(100001,100047,100048) then 1 else -1 end";

    ReprintOrderModel(Context context) {
        super(context);
    }

    private String from(long fromTime, String search, List<String> args) {
        String from = " from t_productdoc where nShopID=? and nDateTime>=?"
                + " and (nDeletionFlag is null or nDeletionFlag<>1) and nProductTransacType in(100001,100015,100047)";
        args.add(getShopID());
        args.add(String.valueOf(fromTime));
        if (!TextUtils.isEmpty(search)) {
            from += " and sOrderNo like ?";
            args.add("%" + search + "%");
        }
        return from;
    }

    int countOrders(long fromTime, String search) {
        List<String> args = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery("select count(distinct sOrderNo)" + from(fromTime, search, args),
                args.toArray(new String[0]));
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * A page of the orders. dateTime holds the order's time in milliseconds, as
     * PosControl.getSettlementOrder reads it; name the order's product names.
     */
    ArrayList<OrderRecord> queryOrders(long fromTime, String search, int limit, int offset) {
        List<String> args = new ArrayList<>();
        String sql = "select sOrderNo, max(nDateTime), sum(" + SIGN + "*fAmount), max(nUserID),"
                + " max(nProductTransacType=100015), group_concat(sProductName,'/')"
                + from(fromTime, search, args)
                + " group by sOrderNo order by max(nDateTime) desc limit ? offset ?";
        args.add(String.valueOf(limit));
        args.add(String.valueOf(offset));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        ArrayList<OrderRecord> records = new ArrayList<>();
        Cursor cursor = getDatabase().rawQuery(sql, args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                OrderRecord record = new OrderRecord();
                record.orderNo = cursor.getString(0);
                record.dateTime = String.valueOf(cursor.getLong(1));
                record.time = format.format(new Date(cursor.getLong(1)));
                record.amount = cursor.getDouble(2);
                record.userId = cursor.getLong(3);
                record.isReturn = cursor.getInt(4) == 1;
                record.name = cursor.getString(5);
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }
}
