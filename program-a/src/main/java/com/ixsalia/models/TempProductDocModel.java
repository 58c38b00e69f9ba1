/*
 * Stores pending payment orders in the T_TEMP_PRODUCTDOC table and reads them back, one row per
 * order number within the current shop. saveStatusWithDetail is the main writer. It looks the
 * order up in a 24-hour window and then does one of three things: it only logs when a row is
 * already finished, it updates nStatus when the status changed, or it inserts a full row with the
 * order serialized by Gson. Each accepted change also adds a row to ProductDocStatusHistory.
 * Reader methods return status, order JSON, log text and spare fields, either from the current
 * database or from the database chosen for a time range. Update helpers stage values with putValue
 * and then set a where condition just before calling the inherited update, so that call order
 * matters.
 */
package com.ixsalia.models;

import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.entity.PaymentRecord;
import com.ixsalia.db.model.BaseTableModel;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.sync.SyncHelper;
import com.ixsalia.db.tablemodel.ProductDocStatusHistory;
import com.ixsalia.entity.VipTempEntity;
import com.ixsalia.entity.ReturnOrderInfoEntity;
import com.ixsalia.log.TrackLogger;
import com.ixsalia.main.PosActivitySettementEntity;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.util.toast.NumberFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 草稿订单数据层
 */


public class TempProductDocModel extends BaseTableModel implements java.io.Closeable {

    /**
     * Primary key; saveStatusWithDetail fills it with the current time in milliseconds when it
     * inserts a row.
     */
    public static final SqlModel.Column<Long> id = SqlModel.Column.longColumn("_id");
    /** 订单号 */
    public static final SqlModel.Column<String> sOrderNo = SqlModel.Column.stringColumn("sOrderNo");
    /**
     * 订单json
     */
    public static final SqlModel.Column<String> orderJson = SqlModel.Column.stringColumn("sOrder");
    /**
     * 交易类型
     */
    public static final SqlModel.Column<Long> transactionType = SqlModel.Column.longColumn("nTransactionType");
    /**
     * 支付类型
     */
    public static final SqlModel.Column<Long> payType = SqlModel.Column.longColumn("nPayType");
    /**
     * 金额
     */
    public static final SqlModel.Column<Double> payAmount = SqlModel.Column.doubleColumn("fPayAmount");
    /**
     * 状态
     */
    public static final SqlModel.Column<Long> status = SqlModel.Column.longColumn("nStatus");
    /**
     * 时间
     */
    public static final SqlModel.Column<Long> dateTime = SqlModel.Column.longColumn("nDateTime");
    public static final SqlModel.Column<Long> nUserID = SqlModel.Column.longColumn("nUserID");
    /**
     * Every query and update in this class limits rows to the current shop by comparing this
     * column with getShopID().
     */
    public static final SqlModel.Column<Long> nShopID = SqlModel.Column.longColumn("nShopID");
    public static final SqlModel.Column<Long> updateFlag = SqlModel.Column.longColumn("nUpdateFlag");
    /** 是否上传完成 */
    public static final SqlModel.Column<Long> isUpdated = SqlModel.Column.longColumn("nIsUpdated");
    /**平台标识*/
    public static final SqlModel.Column<String> platForm = SqlModel.Column.stringColumn("sPlatForm");

    /** 设备ID */
    public static final SqlModel.Column<String> sSpareField1 = SqlModel.Column.stringColumn("sSpareField1");
    /** 存储操作结果的相关日志。
     * sSpareField2字段设置成JSONArray，下面的name代表JSONObject的属性
     * 格式：Array[Object{time：1111111,info:"function pay"}]
     * */
    public static final SqlModel.Column<String> spareText2 = SqlModel.Column.stringColumn("sSpareField2");
    /**
     * Holds the mSpareField3 value given to saveStatusWithDetail on insert, which
     * getSpareField3ByOrderNo reads back.
     */
    public static final SqlModel.Column<String> spareText3 = SqlModel.Column.stringColumn("sSpareField3");
    /**
     * Holds the mSpareField4 value given to saveStatusWithDetail on insert; the same value is also
     * passed to each status history record.
     */
    public static final SqlModel.Column<String> spareText4 = SqlModel.Column.stringColumn("sSpareField4");
    public static final SqlModel.Column<String> spareText5 = SqlModel.Column.stringColumn("sSpareField5");
    /**
     * 订单类型
     */
    public static final SqlModel.Column<Long> nSpareField1 = SqlModel.Column.longColumn("nSpareField1");
    public static final SqlModel.Column<Long> nSpareField2 = SqlModel.Column.longColumn("nSpareField2");
    /**
     * 支付方式ID
     */
    public static final SqlModel.Column<Long> nSpareField3 = SqlModel.Column.longColumn("nSpareField3");


    public static final SqlModel.Column<Long> spareLong4 = SqlModel.Column.longColumn("nSpareField4");
    public static final SqlModel.Column<Long> nSpareField5 = SqlModel.Column.longColumn("nSpareField5");

    public static final SqlModel.Column<Double> spareDouble1 =SqlModel.Column.doubleColumn("fSpareField1");
    public static final SqlModel.Column<Double> spareDouble2 =SqlModel.Column.doubleColumn("fSpareField2");
    public static final SqlModel.Column<Double> spareDouble3 =SqlModel.Column.doubleColumn("fSpareField3");
    public static final SqlModel.Column<Double> spareDouble4 =SqlModel.Column.doubleColumn("fSpareField4");
    public static final SqlModel.Column<Double> spareDouble5 =SqlModel.Column.doubleColumn("fSpareField5");

    /**
     * The order of this list fixes the order of the comma-separated FIELD_NAMES built in init, so
     * a new column must be added here to appear there; the wrapper keeps callers from changing it.
     */
    public static final Collection<SqlModel.Column> COLUMNS = Collections.unmodifiableCollection(Arrays.asList(
            id, sOrderNo, orderJson, transactionType, payType, payAmount, status, dateTime, nUserID, nShopID, updateFlag, isUpdated, platForm, sSpareField1,
            spareText2, spareText3, spareText4, spareText5, nSpareField1, nSpareField2, nSpareField3, spareLong4, nSpareField5
            , spareDouble1, spareDouble2, spareDouble3, spareDouble4, spareDouble5));

    public TempProductDocModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // Registers the table, its key column and nDateTime as the time column; FIELD_NAMES is
        // then filled from COLUMNS.
        setTableName("T_TEMP_PRODUCTDOC");
        setIdFieldName("_id");
        setTimeFieldName("nDateTime");
        StringBuilder names = new StringBuilder();
        for (SqlModel.Column column : COLUMNS) {
            // A comma is added only before the second and later names, giving
            // "_id,sOrderNo,sOrder,..." with no leading comma.
            names.append(names.length() > 0 ? "," : "").append(column.getName());
        }
        try {
            // If the JSON put fails, the error is printed and tableInfo keeps no FIELD_NAMES
            // entry.
            tableInfo.put(FIELD_NAMES, names.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    /** Chooses the shop's order with this number for the next update. */
    private void setOrderNoCondition(String orderNo) {
        // The shop id is passed as a bind argument, so this condition matches every row with this
        // number in the shop.
        setWhere("sOrderNo=? and nShopID=?", new String[]{orderNo, getShopID()});
    }

    /**
     * Chooses the shop's order with this number whose transaction type is one of types (comma
     * separated numbers) for the next update.
     */
    private void setUpdateCondition(String orderNo, String types) {
        StringBuilder condition = new StringBuilder("sOrderNo=? and nShopID=?");
        java.util.List<String> args = new java.util.ArrayList<>();
        args.add(orderNo);
        args.add(getShopID());
        // With null or blank types no type filter is added. For example, orderNo "A1" and types
        // "1, 0" give "sOrderNo=? and nShopID=? and nTransactionType in (?,?)" with args [A1,
        // shop, 1, 0].
        if (types != null && !types.trim().isEmpty()) {
            condition.append(" and nTransactionType in (");
            String[] parts = types.split(",");
            for (int i = 0; i < parts.length; i++) {
                condition.append(i > 0 ? ",?" : "?");
                // Each part is trimmed, so spaces around commas do not matter; an empty part such
                // as the middle of "1,,0" becomes an empty-string argument.
                args.add(parts[i].trim());
            }
            condition.append(")");
        }
        setWhere(condition.toString(), args.toArray(new String[0]));
    }

    /** The order's time, which positions the next update as setStartTime does. */
    public void setOrderTime(long orderTime) {
        setStartTime(orderTime);
    }

    /**
     * 更新sSpareField2
     */
    public boolean updateSpareText(String spareText2, String spareText3, String spareText4) {
        // The new text replaces sSpareField2 outright. The second argument is used as the order
        // number and the third as the comma-separated transaction types for setUpdateCondition.
        // The result is whatever the inherited update returns.
        putValue("sSpareField2", spareText2);
        setUpdateCondition(spareText3,spareText4);
        return super.update();
    }

    /**
     * 获取订单状态相关信息:nStatus=状态，nPayType=支付方式，nDateTime=时间，fAmount=支付金额,
     * nPayParentType=nSpareField3,tempType=nSpareField1
     * @param nowTime3
     * @param mOrderNo
     * @return
     */
    public HashMap<String, String> getOrderStatusInfo(long nowTime3, String mOrderNo) {
        Cursor cursor = null;
        HashMap<String, String> basicInfoMap = new HashMap<>();
        try {
            String sql = "select nStatus,nPayType,nDateTime,fPayAmount,nSpareField3 as nPayParentType,nSpareField1 as tempType  from T_TEMP_PRODUCTDOC where  nShopID= "
                    + getShopID() + " and sOrderNo=?";

            // The query always runs on getCurrentDatabase, whatever time is given.
            cursor = getCurrentDatabase().rawQuery("" + sql, new String[]{mOrderNo});
            // When several rows share the order number, the last row in cursor order supplies the
            // values. With no row, or on an error, the map comes back empty, so callers must
            // expect missing keys.
            if (cursor != null && cursor.moveToLast()) {
                basicInfoMap.put("nStatus", cursor.getString(cursor.getColumnIndex("nStatus")));
                basicInfoMap.put("nPayType", cursor.getString(cursor.getColumnIndex("nPayType")));
                basicInfoMap.put("nDateTime", cursor.getString(cursor.getColumnIndex("nDateTime")));//时间
                // The fPayAmount column is returned under the key "fAmount", and the two aliased
                // columns keep their alias names as keys.
                basicInfoMap.put("fAmount", cursor.getString(cursor.getColumnIndex("fPayAmount")));//支付金额
                basicInfoMap.put("nPayParentType", cursor.getString(cursor.getColumnIndex("nPayParentType")));
                basicInfoMap.put("tempType", cursor.getString(cursor.getColumnIndex("tempType")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return basicInfoMap;
    }

    public void saveStatus(PaymentRecord paymentRecord, int status, String log) {
        // Uses the current time as the reference for the 24-hour lookup window.
        saveStatus(paymentRecord, status, log, System.currentTimeMillis());
    }

    /**
     * json格式
     * {"time":"1483683196192","info":"..."}
     */
    public String buildInfoJson(String info) {
        JSONObject object = new JSONObject();
        try {
            // The time is stored as a string of epoch milliseconds, not as a JSON number.
            object.put("time", String.valueOf(System.currentTimeMillis()));
            object.put("info", info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**根据订单，获取sSpareField3
     *
     * @param mOrderNo 订单号
     * @param nowTime3 开始时间
     * @param endTime3 结束时间
     */
    public String getSpareField3ByOrderNo(String mOrderNo,long nowTime3,long endTime3){
        Cursor cursor = null;
        String result = null;
        try {
            String sql2 = "select sSpareField3 from T_TEMP_PRODUCTDOC where nShopID= " + getShopID() + " and sOrderNo=?";

            // The database comes from the requested time range. The inner select is wrapped in an
            // outer one that returns the same column, and only the first row is used.
            cursor = getDatabaseForRange(nowTime3, endTime3).rawQuery("select sSpareField3 from( "+ sql2 + ")", new String[]{mOrderNo});
            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("sSpareField3"));
            }
        } catch (Exception e) {
            // Any failure, including a null cursor, is printed and leaves the result null; null is
            // also returned when no row matches.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询最近24小时内订单的最新状态
     */
    public int countRecentStatus(String mOrderNo) {

        // 86400000 ms is 24 × 60 × 60 × 1000, so the window runs from one day ago to now and is
        // handed on to getLatestStatus.
        long sTime3 = System.currentTimeMillis() - 86400000L;//最近24小时
        long eTime3 = System.currentTimeMillis();
        return getLatestStatus( mOrderNo, sTime3, eTime3);
    }

    public com.ixsalia.entity.ReturnOrderInfoEntity getLatestStatusHistory(String mOrderNo, long sTime, long eTime) {
        Cursor cursor = null;
        String orderNo = "";
        int status = -100;
        long orderTime = 0;
        try {
            // The given number is matched against the history table's sSpareField3, not its
            // sOrderNo, and the matching row's own sOrderNo is returned.
            String sql = "select nStatus,sOrderNo,nDateTime from t_temp_productdoc_status_history where  nShopID= "
                    + getShopID() + " and sSpareField3=?";
            cursor = getDatabaseForRange(sTime, eTime).rawQuery(sql + " ORDER BY  nDateTime DESC", new String[]{mOrderNo});
            // Only the newest row by nDateTime is read. Without a row, or on an error, the entity
            // carries status -100, an empty order number and time 0.
            if (cursor.moveToNext()) {
                status = StringUtils.parseInt(cursor.getString(cursor.getColumnIndex("nStatus")));
                orderNo = cursor.getString(cursor.getColumnIndex("sOrderNo"));
                orderTime = StringUtils.parseLong(cursor.getString(cursor.getColumnIndex("nDateTime")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return new ReturnOrderInfoEntity(status, orderNo, orderTime);
    }

    public int getLatestStatus(String mOrderNo, long sTime3, long eTime3) {
        // Passing null as the status filter makes queryStatusCode return the newest status of any
        // value, or 0 if the order has no history.
        return queryStatusCode(mOrderNo, sTime3, eTime3, null);
    }

    /**
     * 提交日志
     *
     * @param cs
     */
    public boolean appendLog(String orderNo, String cs, boolean isShortCut) {

        // A fresh one-entry array is written each time, so sSpareField2 holds only this entry, for
        // example [{"time":"…","isClick":true,"info":"…"}].
        JSONArray array = new JSONArray();
        try {
            JSONObject log = new JSONObject();
            {
                log.put("time", "" + System.currentTimeMillis());
                // "isClick" is present only for shortcut actions; otherwise the object has just
                // time and info.
                if (isShortCut)
                    log.put("isClick", true);
                // Concatenating with "" turns a null cs into the text "null" rather than failing.
                log.put("info", "" + cs);
            }
            array.put(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
        putValue("sSpareField2", array.toString());
        // The condition is set after the value and right before update, so the update hits every
        // row with this order number in the shop.
        setOrderNoCondition(orderNo);
        return super.update();
    }

    /**
     * 日志对象。
     *
     * @param orderNo  订单号
     * @param nowTime3 订单时间
     */
    public String getSpareText2(String orderNo, long nowTime3) {
        String result = "";
        Cursor cursor = null;
        try {
            String sql2 = "select sSpareField2 from T_TEMP_PRODUCTDOC where nShopID= " + getShopID() + " and sOrderNo=?";

            // The query runs on getCurrentDatabase. With no row the result stays "", and a stored
            // SQL NULL comes back as null.
            cursor = getCurrentDatabase().rawQuery("" + sql2, new String[]{orderNo});

            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndex("sSpareField2"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }


    /**
     * 添加流水
     *
     * @param data   流水详情
     * @param status 流水状态
     * @param log
     */
    public void saveStatus(PaymentRecord data, int status, String log, long time) {
        // This chain of overloads fills the missing spare fields with empty strings before
        // reaching saveStatusWithDetail.
        saveStatus(data, status, log, time, "");
    }

    public void saveStatus(PaymentRecord data, int status, String log, long time, String mSpareField3) {
        saveStatusWithDetail(data, status, log, time, mSpareField3, "");
    }

    /**
     * 保存处理流水
     *
     * @param data
     * @param status
     * @param log
     * @param time
     * @param mSpareField3
     * @param mSpareField4
     */
    public void saveStatusWithDetail(PaymentRecord data, int status, String log, long time, String mSpareField3, String mSpareField4) {
        //添加当前订单流水，状态到订单日志表
        TrackLogger.INSTANCE.trackPayStatus(data.getOrderNo(), status, log);
        // The lookup window is the 24 hours ending at time, and it chooses which database
        // getDatabaseForRange returns.
        long sTime3 = time - 86400000L;//24小时
        long eTime3 = time;
        int tempType = data.getCategory();
        String mOrderNo = data.getOrderNo();
        Integer oldStatus = null;
        Cursor cursor = null;
        boolean isExist = false;//订单是否存在
        boolean isFinish = false;//订单是否完成
        try {
            String sql = "select nStatus from T_TEMP_PRODUCTDOC where  nShopID= " + getShopID()
                    + " and sOrderNo=?";
            cursor = getDatabaseForRange(sTime3, eTime3).rawQuery("" + sql, new String[]{mOrderNo});
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (cursor != null) {
            // oldStatus keeps the first row's status, and isFinish turns true if any row has
            // status 1 or 8. For example, rows with statuses 3 then 1 give oldStatus 3 and
            // isFinish true.
            while (cursor.moveToNext()) {
                isExist = true;
                int rowStatus = cursor.getInt(cursor.getColumnIndex("nStatus"));
                if (oldStatus == null) {
                    oldStatus = rowStatus;
                }
                if (rowStatus == 1 || rowStatus == 8) {
                    isFinish = true;
                }
            }
        }
        // For a finished order only a tracking log entry is written; the row and its history are
        // left untouched.
        if (isFinish) {//本次查询订单已经完成
            TrackLogger.INSTANCE.trackInfoLog("订单已经完成", status+"   "+log+"    "+data.getOrderNo());
        } else if (isExist) {//查询表中已经存在了这个订单
            AppLogger.INSTANCE.info("inserOrUpdateTempTableStatus", "查询到数据了");
            // Unboxing cannot meet null here, because isExist is set only inside the loop that
            // also sets oldStatus.
            int previousStatus = oldStatus;
            int newStatus = status;
            // A changed status updates the row and adds history only if the update succeeds. An
            // unchanged status, such as 3 then 3 again, adds just a history row.
            if (previousStatus != newStatus) {
                //更新订单表状态
                setStartTime(time);
                putValue("nStatus", "" + status);//状态字段;
                setOrderNoCondition(mOrderNo);

                if (super.update()) {
                    ProductDocStatusHistory productDocStatusHistory = new ProductDocStatusHistory(mContext);
                    //添加流水的状态到订单状态历史表
                    productDocStatusHistory.recordStatus(mOrderNo, status, log, "" + tempType, time, mSpareField4);
                    // Each ProductDocStatusHistory instance is closed right after its single
                    // record call.
                    productDocStatusHistory.close();
                }
            } else {
                ProductDocStatusHistory productDocStatusHistory = new ProductDocStatusHistory(mContext);
                //添加流水的状态到订单状态历史表
                productDocStatusHistory.recordStatus(mOrderNo, status, log, "" + tempType, time, mSpareField4);
                productDocStatusHistory.close();
            }
        } else {//查询表中没有存在过的订单，重新插入

            setStartTime(time);
            // The new key is the insert time in milliseconds, taken from the clock and not from
            // the time argument.
            putValue("_id", "" + System.currentTimeMillis());
            putValue("sOrderNo", "" + data.getOrderNo());
            // serializeSpecialFloatingPointValues lets NaN and Infinity amounts be written instead
            // of making Gson throw; getOrderObject reads the JSON back with the same builder
            // setting.
            putValue("sOrder", "" + new GsonBuilder().serializeSpecialFloatingPointValues().create().toJson(data.getData()));
            // Categories 0 and 3 expect PosActivitySettementEntity data and category 1 expects
            // VipTempEntity; any other type of data throws ClassCastException out of this method.
            // Other categories always store transaction type "0".
            if (tempType == 0 || tempType == 3) {
                putValue("nTransactionType", ((PosActivitySettementEntity) data.getData()).isSaleOrder ? "1" : "0");
            } else if (tempType == 1) {
                putValue("nTransactionType", ((VipTempEntity) data.getData()).isCharge() ? "1" : "0");
            } else {
                putValue("nTransactionType", "0");
            }

            putValue("nPayType", "" + data.getPayment());
            putValue("fPayAmount", "" + data.getTotalAmount());
            putValue("nStatus", "" + status);
            // nDateTime is the current clock time, so it can differ from the time used for the
            // lookup window and the history record.
            putValue("nDateTime", "" + System.currentTimeMillis());
            putValue("nUserID", "" + getUserID());
            putValue("nShopID", "" + getShopID());
            // 0 marks the row as not yet uploaded.
            putValue("nIsUpdated", "0");
            putValue("sPlatForm", "Android");
            putValue("nSpareField1", "" + tempType);
            putValue("nSpareField3", "" + data.getPayTypeID());
            putValue("sSpareField1", SyncHelper.getDeviceID());
            // This is the value getSpareField3ByOrderNo returns later for this order.
            putValue("sSpareField3", mSpareField3);
            putValue("sSpareField4", mSpareField4);

            // A history row is added only when the insert reports success.
            if (super.create()) {
                ProductDocStatusHistory productDocStatusHistory = new ProductDocStatusHistory(mContext);
                //添加流水的状态到订单状态历史表
                productDocStatusHistory.recordStatus(mOrderNo, status, log, "" + tempType, time, mSpareField4);
                productDocStatusHistory.close();
            }
        }

        // The lookup cursor is closed only here, after all three branches have finished.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 更新T_TEMP_PRODUCTDOC表中的订单状态
     */
    public void updateStatus(String sOrderNo, String status, long sTime, long eTime) {

        try {
            String sql = "update T_TEMP_PRODUCTDOC set nStatus =? where nShopID= " + getShopID()
                    + " and sOrderNo=?";
            // Status is bound as text and applies to every row with this order number in the shop.
            // Errors are printed and otherwise ignored, so callers get no failure signal.
            getDatabaseForRange(sTime, eTime).execSQL(sql, new Object[]{status, sOrderNo});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 0表示订单不存在
     */
    public int queryStatusCode(String mOrderNo, long sTime3, long eTime3, Integer status) {
        Cursor cursor = null;
        String sql;
        int resultCode = 0;
        try {
            //取出最近的一条流水状态
            sql = "select nStatus,nDateTime from t_temp_productdoc_status_history where  nShopID= " + getShopID() +
                    (status == null ? " " : " and nStatus = " + status) +
                    " and sOrderNo=?";
            sql += " ORDER BY  nDateTime DESC";
            // The query always runs on getCurrentDatabase; the newest row by nDateTime gives the
            // result.
            cursor = getCurrentDatabase().rawQuery(sql, new String[]{mOrderNo});
            if (cursor.moveToNext()) {
                resultCode = StringUtils.parseInt(cursor.getString(cursor.getColumnIndex("nStatus")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultCode;
    }

    /**
     * 更新T_TEMP_PRODUCTDOC表中的订单状态，并更新状态历史
     */
    public void updateStatusAndLog(String sOrderNo, String status, String log, long sTime, long eTime) {

        try {
            String sql = "update T_TEMP_PRODUCTDOC set nStatus= ? where nShopID= " + getShopID()
                    + " and sOrderNo=?";
            // The same update as updateStatus; its errors are printed, and the history update
            // below runs even when this one fails.
            getDatabaseForRange(sTime, eTime).execSQL(sql, new Object[]{status, sOrderNo});
        } catch (Exception e) {
            e.printStackTrace();
        }

        ProductDocStatusHistory productDocStatusHistory = new ProductDocStatusHistory(mContext);
        // The status text in the history table is changed over the same time range.
        productDocStatusHistory.updateStatusText(sOrderNo, status, log, sTime, eTime);
        productDocStatusHistory.close();

    }

    /**
     * 根据订单号,获取订单信息
     */
    public <T> T getOrderObject(Class<T> typeOfT, String orderNo, long sTime3, long eTime3) {

        Cursor cursor = null;
        T t = null;
        try {
            String sql = "select sOrder from T_TEMP_PRODUCTDOC where nShopID= " + getShopID() + " and sOrderNo=?";
            cursor = getCurrentDatabase().rawQuery("" + sql, new String[]{orderNo});

            // Only the first matching row is parsed. The result stays null when there is no row or
            // when the JSON cannot be read as typeOfT.
            if (cursor.moveToNext()) {
                String json = cursor.getString(cursor.getColumnIndex("sOrder"));
                Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
                t = gson.fromJson(json, typeOfT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return t;
    }

    /**
     * 查询需要上传的订单
     * @param selectionArgs 查询参数
     * @param getData 要读取的列名
     * @param time
     * @return
     */
    public List<Map<String,String>> queryRows(String sql,String[] selectionArgs,String[] getData,String[] time){
        Cursor rquery = null;
        List<Map<String,String>> result = new ArrayList<>();
        try {
            // time must hold two epoch-millisecond strings, start then end. A bad value throws
            // inside the try and yields an empty list.
            rquery = getDatabaseForRange(Long.valueOf(time[0]),Long.valueOf(time[1])).rawQuery(sql, selectionArgs);

            while (rquery!=null&&rquery.moveToNext()){
                Map<String,String> item = new HashMap<>();
                // Every row always reads _id and nDateTime, so the sql must select both. A missing
                // column makes the read fail, and the rows collected so far are returned.
                item.put("_id",rquery.getString(rquery.getColumnIndex("_id")));

                item.put("nDateTime",rquery.getString(rquery.getColumnIndex("nDateTime")));
                boolean isSpareField5Last = false;
                boolean isCharge = false;
                // The shop's configured decimal count is the default, replaced by sSpareField5
                // when that column is requested.
                int currentDecimal=PosSettings.getInstance().getDecimals();//小数位数
                for (String s : getData) {
                    String next = s;
                    // The check depends only on getData, not on the current column, so it gives
                    // the same answer on every pass. When true, the row's sSpareField5 integer
                    // becomes the decimal count.
                    if (Arrays.toString(getData).contains("sSpareField5")) {
                        currentDecimal = rquery.getInt(rquery.getColumnIndex("sSpareField5"));
                        isSpareField5Last=true;
                    }
                    if (Arrays.toString(getData).contains("nChargeType")) {
                        // Rows whose nChargeType equals 370005 count as charge rows, and only they
                        // use currentDecimal.
                        isCharge = 370005 == rquery.getInt(rquery.getColumnIndex("nChargeType"));
                    }

                    // The list is matched with String.contains, so any column name found inside
                    // this text takes the formatting branch. For example, fAmount on a charge row
                    // with sSpareField5 = 3 is formatted to 3 decimals, and on other rows to 2.
                    if ("fAmount,fIncrementAmount,fReceived,fSalePrice,fChargeAmount,nStockQty,fStockPrice,fOldAmount,fNewAmount,fPoints".contains(next)) {
                        //计费类型使用sSpareField5中的小数位数，其他为2位
                        item.put(next, NumberFormatter.INSTANCE.formatAmountWithDecimals(rquery.getDouble(rquery.getColumnIndex(next)),
                                true,false,isCharge? currentDecimal :2));
                    } else {
                        item.put(next, rquery.getString(rquery.getColumnIndex(next)));
                    }
                }
                if(isSpareField5Last){
                    // This overwrites the raw sSpareField5 text put by the loop with the decimal
                    // count as parsed into an integer.
                    item.put("sSpareField5",String.valueOf(currentDecimal));
                }
                result.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rquery != null) {
                rquery.close();
            }
        }
        return result;
    }


}
