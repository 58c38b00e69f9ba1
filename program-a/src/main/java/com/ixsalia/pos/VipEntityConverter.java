/*
 * Copies one cursor row into a new VipEntity column by column. Each name is looked up with
 * getColumnIndex and read only when found, so any projection of t_bpartner works, and the cursor
 * is never moved. bIsActive is applied only when its value is non-empty, and nowTime is stamped on
 * every call.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.entity.VipEntity;

/**
 * Builds a VipEntity from the current row of a t_bpartner cursor (the same columns that
 * VipTableModel.findVip reads). Columns the query did not select keep the entity's defaults.
 */
public final class VipEntityConverter {

    /**
     * Used only through the static method; no instances are made.
     */
    private VipEntityConverter() {
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position it first, for
     * example with moveToFirst.
     */
    public static VipEntity fromCursor(Cursor cursor) {
        VipEntity vip = new VipEntity();
        int column;
        if ((column = cursor.getColumnIndex("_id")) >= 0) vip.ID = cursor.getLong(column);
        if ((column = cursor.getColumnIndex("sNumber")) >= 0) vip.card = cursor.getString(column);
        if ((column = cursor.getColumnIndex("fAmount")) >= 0) vip.balance = cursor.getDouble(column);
        if ((column = cursor.getColumnIndex("sName")) >= 0) vip.name = cursor.getString(column);
        if ((column = cursor.getColumnIndex("sContactMobilePhone")) >= 0) vip.phone = cursor.getString(column);
        if ((column = cursor.getColumnIndex("nDateTime")) >= 0) vip.createTime = cursor.getString(column);
        if ((column = cursor.getColumnIndex("nOperationTime")) >= 0) vip.lastestTime = cursor.getString(column);
        if ((column = cursor.getColumnIndex("sField1")) >= 0) vip.remark = cursor.getString(column);
        if ((column = cursor.getColumnIndex("fDiscount")) >= 0) vip.discount = cursor.getDouble(column);
        // fPoints is read with getLong, so the entity holds the points as a whole number.
        if ((column = cursor.getColumnIndex("fPoints")) >= 0) vip.point = cursor.getLong(column);
        if ((column = cursor.getColumnIndex("nSpareField1")) >= 0) vip.status = cursor.getString(column);
        if ((column = cursor.getColumnIndex("sSpareField1")) >= 0) vip.setBirthday(cursor.getString(column));
        if ((column = cursor.getColumnIndex("nSpareField2")) >= 0) vip.consumeTimes = cursor.getInt(column);
        if ((column = cursor.getColumnIndex("fSpareField1")) >= 0) vip.totalConsume = cursor.getDouble(column);
        if ((column = cursor.getColumnIndex("sBPartnerTypeName")) >= 0) vip.levelName = cursor.getString(column);
        if ((column = cursor.getColumnIndex("nBPartnerType")) >= 0) vip.levelNumber = cursor.getLong(column);
        if ((column = cursor.getColumnIndex("sSpareField2")) >= 0) vip.loginPassword = cursor.getString(column);
        // A null or empty value keeps the entity's default. "Y" gives true, and any other text,
        // including "N" or a lowercase "y", gives false.
        if ((column = cursor.getColumnIndex("bIsActive")) >= 0) {
            String active = cursor.getString(column);
            if (!TextUtils.isEmpty(active)) vip.isActive = "Y".equals(active);
        }
        // The current time in milliseconds as decimal text, set on every conversion whatever the
        // cursor holds.
        vip.nowTime = System.currentTimeMillis() + "";
        return vip;
    }
}
