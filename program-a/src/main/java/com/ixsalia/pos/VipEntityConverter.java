package com.ixsalia.pos;

import android.database.Cursor;
import android.text.TextUtils;

import com.ixsalia.db.entity.VipEntity;

/**
 * Builds a VipEntity from the current row of a t_bpartner cursor (the same columns that
 * VipTableModel.findVip reads). Columns the query did not select keep the entity's defaults.
 */
public final class VipEntityConverter {

    private VipEntityConverter() {
    }

    public static VipEntity fromCursor(Cursor cursor) {
        VipEntity vip = new VipEntity();
        int i;
        if ((i = cursor.getColumnIndex("_id")) >= 0) vip.ID = cursor.getLong(i);
        if ((i = cursor.getColumnIndex("sNumber")) >= 0) vip.card = cursor.getString(i);
        if ((i = cursor.getColumnIndex("fAmount")) >= 0) vip.balance = cursor.getDouble(i);
        if ((i = cursor.getColumnIndex("sName")) >= 0) vip.name = cursor.getString(i);
        if ((i = cursor.getColumnIndex("sContactMobilePhone")) >= 0) vip.phone = cursor.getString(i);
        if ((i = cursor.getColumnIndex("nDateTime")) >= 0) vip.createTime = cursor.getString(i);
        if ((i = cursor.getColumnIndex("nOperationTime")) >= 0) vip.lastestTime = cursor.getString(i);
        if ((i = cursor.getColumnIndex("sField1")) >= 0) vip.remark = cursor.getString(i);
        if ((i = cursor.getColumnIndex("fDiscount")) >= 0) vip.discount = cursor.getDouble(i);
        if ((i = cursor.getColumnIndex("fPoints")) >= 0) vip.point = cursor.getLong(i);
        if ((i = cursor.getColumnIndex("nSpareField1")) >= 0) vip.status = cursor.getString(i);
        if ((i = cursor.getColumnIndex("sSpareField1")) >= 0) vip.setBirthday(cursor.getString(i));
        if ((i = cursor.getColumnIndex("nSpareField2")) >= 0) vip.consumeTimes = cursor.getInt(i);
        if ((i = cursor.getColumnIndex("fSpareField1")) >= 0) vip.totalConsume = cursor.getDouble(i);
        if ((i = cursor.getColumnIndex("sBPartnerTypeName")) >= 0) vip.levelName = cursor.getString(i);
        if ((i = cursor.getColumnIndex("nBPartnerType")) >= 0) vip.levelNumber = cursor.getLong(i);
        if ((i = cursor.getColumnIndex("sSpareField2")) >= 0) vip.loginPassword = cursor.getString(i);
        if ((i = cursor.getColumnIndex("bIsActive")) >= 0) {
            String active = cursor.getString(i);
            if (!TextUtils.isEmpty(active)) vip.isActive = "Y".equals(active);
        }
        vip.nowTime = System.currentTimeMillis() + "";
        return vip;
    }
}
