package com.ixsalia.cashflow.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.cashflow.entity.CashFlowEntity;
import com.ixsalia.db.model.SqlModel;

/**
 * The cash-flow records: rows of T_STRING with nFieldType 6 (the cash-flow sync strategy they are
 * queued under). The _id is the record's id (its creation time), nSpareField1 the type,
 * nSpareField2 the item, sFieldName the item's name, fSpareField1 the amount, sFieldValue the
 * remark and nDateTime the time of the last save. A deleted record is marked sIsActive 'N'.
 */
public class CashFlowDeleter extends SqlModel {

    public static final int FIELD_TYPE = 6;
    private String result = "";

    public CashFlowDeleter(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_STRING");
        setIdFieldName("_id");
    }

    /** The message of the last write; empty when it went through. */
    public String getResult() {
        return result;
    }

    public boolean insert(long id, String amount, long typeID, long subTypeID, String subName, long datetime, String remark) {
        ContentValues values = values(typeID, subTypeID, subName, datetime, remark);
        values.put("_id", id);
        values.put("nShopID", getShopID());
        values.put("nUserID", getUserID());
        values.put("nFieldType", FIELD_TYPE);
        values.put("fSpareField1", amount);
        values.put("sIsActive", "Y");
        try {
            result = "";
            return getDatabase().insertOrThrow("T_STRING", null, values) != -1;
        } catch (Exception e) {
            result = String.valueOf(e.getMessage());
            return false;
        }
    }

    public boolean update(long id, double amount, long typeID, long subTypeID, String subName, long datetime, String remark) {
        ContentValues values = values(typeID, subTypeID, subName, datetime, remark);
        values.put("fSpareField1", amount);
        return write(values, "" + id);
    }

    /** Marks the record deleted. */
    public boolean delete(String id) {
        ContentValues values = new ContentValues();
        values.put("sIsActive", "N");
        values.put("nOperationTime", System.currentTimeMillis());
        values.put("nIsUpdated", 0);
        return write(values, id);
    }

    /** The record, or null when there is none under the id. */
    public CashFlowEntity queryById(long id) {
        Cursor cursor = getDatabase().rawQuery("select _id,nSpareField1,nSpareField2,sFieldName,fSpareField1,sFieldValue,nDateTime"
                + " from T_STRING where _id = ? and nShopID = ? and nFieldType = " + FIELD_TYPE, new String[]{"" + id, getShopID()});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new CashFlowEntity(cursor.getLong(0), cursor.getLong(1), cursor.getLong(2), cursor.getString(3),
                    cursor.getDouble(4), cursor.getString(5), cursor.getLong(6));
        } finally {
            cursor.close();
        }
    }

    private ContentValues values(long typeID, long subTypeID, String subName, long datetime, String remark) {
        ContentValues values = new ContentValues();
        values.put("nSpareField1", typeID);
        values.put("nSpareField2", subTypeID);
        values.put("sFieldName", subName);
        values.put("sFieldValue", remark);
        values.put("nDateTime", datetime);
        values.put("nOperationTime", datetime);
        values.put("nIsUpdated", 0);
        return values;
    }

    private boolean write(ContentValues values, String id) {
        try {
            result = "";
            return getDatabase().update("T_STRING", values, "_id = ? and nShopID = ? and nFieldType = " + FIELD_TYPE,
                    new String[]{id, getShopID()}) > 0;
        } catch (Exception e) {
            result = String.valueOf(e.getMessage());
            return false;
        }
    }
}
