/*
 * Keeps a per-order history of status changes in T_TEMP_PRODUCTDOC_STATUS_HISTORY for the current
 * shop. recordStatus looks up the newest row for an order, status and local value in the day
 * before the given time. It writes a new row with the inherited putValue and create only when the
 * text differs from that row's text. updateStatusText rewrites the status of every row of an order
 * and appends a JSON note to each, and getLastStatusText reads back the newest text for an order
 * and bar code. recordStatus stores the bar code in sSpareField3, the column getLastStatusText
 * filters on, so both calls need the same bar code value.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.model.DocumentModel;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.util.device.DeviceIdProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.json.JSONObject;

public class ProductDocStatusHistory extends DocumentModel {

    public static final SqlModel.Column<Long> id = SqlModel.Column.ofLong("_id");
    public static final SqlModel.Column<String> sOrderNo = SqlModel.Column.ofString("sOrderNo");
    public static final SqlModel.Column<String> sText = SqlModel.Column.ofString("sText");
    public static final SqlModel.Column<Long> STATUS = SqlModel.Column.ofLong("nStatus");
    public static final SqlModel.Column<Long> DATE_TIME = SqlModel.Column.ofLong("nDateTime");
    public static final SqlModel.Column<Long> nUserID = SqlModel.Column.ofLong("nUserID");
    public static final SqlModel.Column<Long> nShopID = SqlModel.Column.ofLong("nShopID");
    public static final SqlModel.Column<Long> UPDATE_FLAG = SqlModel.Column.ofLong("nUpdateFlag");
    public static final SqlModel.Column<Long> IS_UPDATED = SqlModel.Column.ofLong("nIsUpdated");
    public static final SqlModel.Column<String> PLATFORM = SqlModel.Column.ofString("sPlatForm");
    public static final SqlModel.Column<String> sSpareField1 = SqlModel.Column.ofString("sSpareField1");
    public static final SqlModel.Column<String> SPARE_STRING_2 = SqlModel.Column.ofString("sSpareField2");
    public static final SqlModel.Column<String> SPARE_STRING_3 = SqlModel.Column.ofString("sSpareField3");
    public static final SqlModel.Column<String> SPARE_STRING_4 = SqlModel.Column.ofString("sSpareField4");
    public static final SqlModel.Column<String> SPARE_STRING_5 = SqlModel.Column.ofString("sSpareField5");
    public static final SqlModel.Column<Long> nSpareField1 = SqlModel.Column.ofLong("nSpareField1");
    public static final SqlModel.Column<Long> nSpareField2 = SqlModel.Column.ofLong("nSpareField2");
    public static final SqlModel.Column<Long> nSpareField3 = SqlModel.Column.ofLong("nSpareField3");
    public static final SqlModel.Column<Long> SPARE_LONG_4 = SqlModel.Column.ofLong("nSpareField4");
    public static final SqlModel.Column<Long> nSpareField5 = SqlModel.Column.ofLong("nSpareField5");
    public static final SqlModel.Column<Double> SPARE_DOUBLE_1 = SqlModel.Column.ofDouble("fSpareField1");
    public static final SqlModel.Column<Double> SPARE_DOUBLE_2 = SqlModel.Column.ofDouble("fSpareField2");
    public static final SqlModel.Column<Double> SPARE_DOUBLE_3 = SqlModel.Column.ofDouble("fSpareField3");
    public static final SqlModel.Column<Double> SPARE_DOUBLE_4 = SqlModel.Column.ofDouble("fSpareField4");
    public static final SqlModel.Column<Double> SPARE_DOUBLE_5 = SqlModel.Column.ofDouble("fSpareField5");

    /**
     * All declared columns in a fixed order, built once in the static block and wrapped read-only
     * so callers can iterate over it but not change it.
     */
    public static final Collection<SqlModel.Column> COLUMNS;

    static {
        ArrayList<SqlModel.Column> list = new ArrayList<SqlModel.Column>();
        list.add(id);
        list.add(sOrderNo);
        list.add(sText);
        list.add(STATUS);
        list.add(DATE_TIME);
        list.add(nUserID);
        list.add(nShopID);
        list.add(UPDATE_FLAG);
        list.add(IS_UPDATED);
        list.add(PLATFORM);

        list.add(sSpareField1);
        list.add(SPARE_STRING_2);
        list.add(SPARE_STRING_3);
        list.add(SPARE_STRING_4);
        list.add(SPARE_STRING_5);
        list.add(nSpareField1);
        list.add(nSpareField2);
        list.add(nSpareField3);
        list.add(SPARE_LONG_4);
        list.add(nSpareField5);
        list.add(SPARE_DOUBLE_1);
        list.add(SPARE_DOUBLE_2);
        list.add(SPARE_DOUBLE_3);
        list.add(SPARE_DOUBLE_4);
        list.add(SPARE_DOUBLE_5);

        COLUMNS = Collections.unmodifiableCollection(list);
    }

    public ProductDocStatusHistory (Context context) {
        super(context);
    }

    /**
     * 新增一条状态记录
     * @param orderNo 订单号
     * @param status 状态
     * @param text 状态信息
     * @param local
     * @param dateTime 时间点
     * @param barCode
     */
    public void recordStatus(final String orderNo, final int status , final String text, final String local, final long dateTime, String barCode) {
        // The lookup window is the 24 hours before dateTime: 24*60*60*1000 = 86,400,000 ms, so a
        // dateTime of 1,000,000,000,000 gives a start of 999,913,600,000. Both bounds are kept as
        // strings and parsed back to longs for getDatabaseForRange and setStartTime.
        final String startTime = "" + (dateTime - 24*60*60*1000);
        final String endTime = "" + dateTime;
        final String sSql = "select MAX(nDateTime),nStatus,sText from T_TEMP_PRODUCTDOC_STATUS_HISTORY where nDeletionFlag is null or nDeletionFlag=0 and nShopID= " + getShopID() + " and sOrderNo='" + orderNo + "' and nStatus= " + status;
        Cursor mCursor = null;
        try {
            // SQLite takes the bare sText column from the row that holds MAX(nDateTime), so the
            // cursor carries the text of the newest matching row. local and orderNo are bound
            // parameters, while the shop ID and status are concatenated into the SQL.
            final String sSql1 = "select MAX(nDateTime),nStatus,sText from T_TEMP_PRODUCTDOC_STATUS_HISTORY where (nDeletionFlag is null or nDeletionFlag=0) and nSpareField1 = ? and nShopID= " + getShopID() + " and sOrderNo=? and nStatus= " + status;
            mCursor = getDatabaseForRange(Long.parseLong(startTime), Long.parseLong(endTime)).rawQuery(sSql1, new String[]{String.valueOf(local), String.valueOf(orderNo)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!mCursor.moveToNext()) {
            setStartTime(Long.parseLong(endTime));

            // The new row's _id and nDateTime both come from the current clock, not from dateTime,
            // which only sets the search window and the start time.
            putValue("_id", System.currentTimeMillis() + "");
            putValue("sOrderNo", orderNo);
            putValue("nStatus", "" + status);
            putValue("sText", text);
            putValue("nDateTime", System.currentTimeMillis() + "");
            putValue("nUserID", getUserID() + "");
            putValue("nShopID", getShopID() + "");
            putValue("nIsUpdated", "0");
            putValue("sPlatForm", "Android");
            // local goes into nSpareField1, the column the lookup above matches, so a later call
            // with the same local value finds this row. sSpareField1 takes the device ID and
            // sSpareField3 the bar code read by getLastStatusText.
            putValue("nSpareField1", local);
            putValue("sPlatForm", getPlatform());
            putValue("sSpareField1", DeviceIdProvider.INSTANCE.getDeviceId(DbApplication.Companion.getApplication()));
            putValue("sSpareField3", barCode);
            super.create();
        } else {
            // When no row matched, the aggregate still returns one row whose sText is null, which
            // differs from any given text, so the row is written. Repeating the newest text for
            // the same order, status and local value adds nothing.
            String oldSText = mCursor.getString(mCursor.getColumnIndex("sText"));
            if(!text.equals(oldSText)) {
                setStartTime(Long.parseLong(endTime));

                putValue("_id", System.currentTimeMillis() + "");
                putValue("sOrderNo", orderNo);
                putValue("nStatus", "" + status);
                putValue("sText", text);
                putValue("nDateTime", System.currentTimeMillis() + "");
                putValue("nUserID", getUserID() + "");
                putValue("nShopID", getShopID() + "");
                putValue("nIsUpdated", "0");
                putValue("sPlatForm", "Android");
                putValue("nSpareField1", local);
                putValue("sSpareField1", DeviceIdProvider.INSTANCE.getDeviceId(DbApplication.Companion.getApplication()));
                putValue("sSpareField3", barCode);
                super.create();
            }
        }
        // The cursor is closed on both paths, after any insert has been made.
        if (mCursor != null) {
            mCursor.close();
        }
    }


    /**
     * Sets nStatus on every row of this order in the current shop, whatever its earlier status or
     * time. It appends a comma and a JSON object holding time and info to each row's sText with
     * SQL ||, so an sText of "A" becomes "A," followed by the JSON text. Failures are printed and
     * not rethrown, so the caller cannot tell whether the update ran.
     */
    public void updateStatusText(final String orderNo, final String status , final String text, final long dateTime, final long endTime) {
        try{
            JSONObject json = new JSONObject();
            json.put("time", System.currentTimeMillis() + "");
            json.put("info", text);
            String sSql = "update T_TEMP_PRODUCTDOC_STATUS_HISTORY set nStatus= ?,sText = sText||?"
                    + " where nShopID= " + getShopID() + " and sOrderNo=?";
            getDatabase().execSQL(sSql, new Object[]{status, "," + json.toString(), String.valueOf(orderNo)});
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 获取订单最后一条状态信息
     * @param orderNo
     * @param dateTime
     * @param barCode
     * @return
     */
    public String getLastStatusText(final String orderNo, final long dateTime,final long endTime,String barCode){
        // Returns the sText of the newest row for this order and bar code in the current shop,
        // skipping rows whose nDeletionFlag is set. With no matching row the aggregate still
        // yields one row with a null sText, so null is returned. The initial empty string survives
        // only if the query throws.
        String text = "";
        Cursor mCursor = null;
        final String sSql = "select MAX(nDateTime), sText from T_TEMP_PRODUCTDOC_STATUS_HISTORY where nShopID= " + getShopID() + " and sOrderNo='" + orderNo + "'";
        try {
            final String sSql1 = "select MAX(nDateTime), sText from T_TEMP_PRODUCTDOC_STATUS_HISTORY where (nDeletionFlag is null or nDeletionFlag=0) and sSpareField3 = ? and nShopID= " + getShopID() + " and sOrderNo=?";
            mCursor = getDatabase().rawQuery(sSql1, new String[]{String.valueOf(barCode), String.valueOf(orderNo)});
            if (mCursor.moveToNext()) {
                text = mCursor.getString(mCursor.getColumnIndex("sText"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor even when reading fails.
            if(mCursor != null) {
                mCursor.close();
            }
        }
        return text;
    }
}
