/*
 * Maps the T_ORDER_MESSAGE table. Typed column descriptors are gathered into one ordered,
 * read-only COLUMNS collection, which init joins into the base model's field list and
 * OrderMessageTable uses to shape records. insertMessage fills identity, device and session values
 * and passes them to insertRecord, which writes through the inherited insert. countMessages and
 * queryMessages read rows filtered by the current shop, the shared messageType2 value and
 * spare-number flags; queryMessages returns an SqlBuilder whose placeholders and filter values are
 * appended in matching order.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;

import androidx.annotation.NonNull;

import com.ixsalia.db.DbUtils;
import com.ixsalia.db.base.DbHolder;
import com.ixsalia.db.entity.SqlBuilder;
import com.ixsalia.db.model.BaseTableModel;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.util.TrackLogger;
import com.ixsalia.util.device.DeviceIdProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class OrderMessageModel extends BaseTableModel {

    /**
     * Shared, mutable message type read at call time by countMessages and queryMessages as their
     * nMessageType filter, so assigning it changes both queries; deleteByOrderId does not use it.
     */
    public static int messageType2 = 6666;


    public static final SqlModel.Column<Long> id = SqlModel.Column.longColumn("_id");
    public static final SqlModel.Column<Long> orderId = SqlModel.Column.longColumn("nOrderID");
    public static final SqlModel.Column<String> deviceName = SqlModel.Column.stringColumn("sDeviceName");
    public static final SqlModel.Column<String> message = SqlModel.Column.stringColumn("sMessage");
    public static final SqlModel.Column<String> brand = SqlModel.Column.stringColumn("sBrand");//手机品牌
    public static final SqlModel.Column<Integer> messageType = SqlModel.Column.intColumn("nMessageType");//消息类型
    public static final SqlModel.Column<Long> userPhone = SqlModel.Column.longColumn("nUserPhone");
    public static final SqlModel.Column<Integer> nDeviceType = SqlModel.Column.intColumn("nDeviceType");
    public static final SqlModel.Column<String> isActive = SqlModel.Column.stringColumn("nIsActive");
    public static final SqlModel.Column<Long> nShopID = SqlModel.Column.longColumn("nShopID");
    public static final SqlModel.Column<Long> nUserID = SqlModel.Column.longColumn("nUserID");
    public static final SqlModel.Column<Long> dateTime = SqlModel.Column.longColumn("nDateTime");
    public static final SqlModel.Column<Long> updateFlag = SqlModel.Column.longColumn("nUpdateFlag");
    public static final SqlModel.Column<Long> isUpdated = SqlModel.Column.longColumn("nIsUpdated");
    public static final SqlModel.Column<Long> nOperationTime = SqlModel.Column.longColumn("nOperationTime");
    public static final SqlModel.Column<String> platform = SqlModel.Column.stringColumn("sPlatform");
    public static final SqlModel.Column<String> sSpareField1 = SqlModel.Column.stringColumn("sSpareField1");
    public static final SqlModel.Column<String> spareField2 = SqlModel.Column.stringColumn("sSpareField2");
    public static final SqlModel.Column<String> spareField3 = SqlModel.Column.stringColumn("sSpareField3");
    public static final SqlModel.Column<String> spareField4 = SqlModel.Column.stringColumn("sSpareField4");
    public static final SqlModel.Column<String> spareField5 = SqlModel.Column.stringColumn("sSpareField5");
    /**
     * Stored names use the nSpareFiled spelling, and the raw SQL in countMessages and
     * queryMessages names nSpareFiled1 and nSpareFiled2 directly, so these literals and those
     * strings must change together.
     */
    public static final SqlModel.Column<Long> spareNumber1 = SqlModel.Column.longColumn("nSpareFiled1");
    public static final SqlModel.Column<Long> spareNumber2 = SqlModel.Column.longColumn("nSpareFiled2");
    public static final SqlModel.Column<Long> spareNumber3 = SqlModel.Column.longColumn("nSpareFiled3");
    public static final SqlModel.Column<Long> spareNumber4 = SqlModel.Column.longColumn("nSpareFiled4");
    public static final SqlModel.Column<Long> spareNumber5 = SqlModel.Column.longColumn("nSpareFiled5");
    public static final SqlModel.Column<Double> spareDecimal1 = SqlModel.Column.doubleColumn("fSpareFiled1");
    public static final SqlModel.Column<Double> spareDecimal2 = SqlModel.Column.doubleColumn("fSpareFiled2");
    public static final SqlModel.Column<Double> spareDecimal3 = SqlModel.Column.doubleColumn("fSpareFiled3");
    public static final SqlModel.Column<Double> spareDecimal4 = SqlModel.Column.doubleColumn("fSpareFiled4");
    public static final SqlModel.Column<Double> spareDecimal5 = SqlModel.Column.doubleColumn("fSpareFiled5");

    public static final Collection<SqlModel.Column> COLUMNS;

    static {
        // Columns are added in declaration order and then wrapped read-only, so init's field list
        // and every OrderMessageTable record share one fixed order; a new column must be declared
        // and also added here to reach either.
        Collection<SqlModel.Column> tmpList = new ArrayList<>();
        tmpList.add(id);
        tmpList.add(orderId);
        tmpList.add(deviceName);
        tmpList.add(message);
        tmpList.add(brand);
        tmpList.add(messageType);
        tmpList.add(userPhone);
        tmpList.add(nDeviceType);
        tmpList.add(isActive);
        tmpList.add(nShopID);
        tmpList.add(nUserID);
        tmpList.add(dateTime);
        tmpList.add(updateFlag);
        tmpList.add(isUpdated);
        tmpList.add(nOperationTime);
        tmpList.add(platform);
        tmpList.add(sSpareField1);
        tmpList.add(spareField2);
        tmpList.add(spareField3);
        tmpList.add(spareField4);
        tmpList.add(spareField5);
        tmpList.add(spareNumber1);
        tmpList.add(spareNumber2);
        tmpList.add(spareNumber3);
        tmpList.add(spareNumber4);
        tmpList.add(spareNumber5);
        tmpList.add(spareDecimal1);
        tmpList.add(spareDecimal2);
        tmpList.add(spareDecimal3);
        tmpList.add(spareDecimal4);
        tmpList.add(spareDecimal5);
        COLUMNS = Collections.unmodifiableCollection(tmpList);
    }

    public OrderMessageModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ORDER_MESSAGE");
        setIdFieldName("_id");
        StringBuilder names = new StringBuilder();
        for (SqlModel.Column column : COLUMNS) {
            // A comma is written only before the second and later names, giving
            // _id,nOrderID,sDeviceName,... with no trailing separator.
            names.append(names.length() > 0 ? "," : "").append(column.getName());
        }
        try {
            // A JSONException is only printed, so FIELD_NAMES stays unset instead of the error
            // propagating.
            tableInfo.put(FIELD_NAMES, names.toString());
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
    }

    public static class OrderMessageTable extends SqlModel.Record {

        public OrderMessageTable() {
            super("T_ORDER_MESSAGE", OrderMessageModel.COLUMNS);
        }
    }

    public boolean deleteByOrderId(@NonNull String orderID) {
        // Deletes the order's rows whose type is the literal 8000, not messageType2; true only
        // when exactly one row was removed, so zero or several matches both give false.
        return DbHolder.mDatabase.delete(getTableName(), " nOrderID = ? and nMessageType = ?", new String[]{orderID, "8000"}) == 1;
    }


    /**
     * The order id is reused as the row _id, nDateTime and nOperationTime, and it is returned on
     * success, 0 otherwise. Phone, shop and user strings go through Long.parseLong before
     * insertRecord runs, so a non-numeric value throws NumberFormatException to the caller rather
     * than returning 0.
     */
    public long insertMessage(long orderId, String sMessage, int messageType, long spareNumber1) {
        return insertRecord(orderId, orderId,
                DeviceIdProvider.INSTANCE.getDeviceId(this.mContext),
                sMessage, Build.BRAND, messageType, Long.parseLong(this.getUserPhone()),
                0, Long.parseLong(this.getShopID()), Long.parseLong(this.getUserID()), orderId, orderId, "android", spareNumber1);
    }

    public long countMessages() {
        long count = 0;
        // The count alias lets the cursor column be found by name; only this shop's rows of type
        // messageType2 with nSpareFiled2 equal to 1 are counted.
        String sql = "select count(*) count from " + getTableName() + " where  nShopID = ?  and nMessageType = ? and nSpareFiled2 = ? ";
        String[] args = {this.getShopID(), "" + messageType2, "1"};
        List list = new ArrayList();
        // The cursor is closed by try-with-resources; an empty result or any exception leaves the
        // count at 0, and exceptions are also reported through TrackLogger.
        try (Cursor c = DbHolder.mDatabase.rawQuery(sql, args)) {
            if (c.moveToFirst()) {
                count = c.getLong(c.getColumnIndex("count"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            TrackLogger.INSTANCE.reportException(e);
        }
        return count;
    }


    /**
     * Sets the fourteen given values on a new OrderTable record and leaves the other columns
     * untouched. Returns id only when insert reports true; a false result or a thrown exception,
     * which is printed and not rethrown, gives 0.
     */
    private long insertRecord(long id,
                              long orderId,
                              String deviceName,
                              String message,
                              String brand,
                              int messageType,
                              long userPhone,
                              int nDeviceType,
                              long shopId,
                              long userId,
                              long dateTime,
                              long nOperationTime,
                              String platform,
                              long spareNumber1) {
        SqlModel.Record record = new OrderMessageTable();
        record.field(OrderMessageModel.id).setValue(id);
        record.field(OrderMessageModel.orderId).setValue(orderId);
        record.field(OrderMessageModel.deviceName).setValue(deviceName);
        record.field(OrderMessageModel.message).setValue(message);
        record.field(OrderMessageModel.brand).setValue(brand);
        record.field(OrderMessageModel.messageType).setValue(messageType);
        record.field(OrderMessageModel.userPhone).setValue(userPhone);
        record.field(OrderMessageModel.nDeviceType).setValue(nDeviceType);
        record.field(OrderMessageModel.nShopID).setValue(shopId);
        record.field(OrderMessageModel.spareNumber1).setValue(spareNumber1);
        record.field(OrderMessageModel.nUserID).setValue(userId);
        record.field(OrderMessageModel.dateTime).setValue(dateTime);
        record.field(OrderMessageModel.nOperationTime).setValue(nOperationTime);
        record.field(OrderMessageModel.platform).setValue(platform);
        boolean result = false;
        try {
            result = insert(record);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return result ? id : 0;
    }

    /**
     * Builds, without running, a newest-first query over this shop's rows of type messageType2
     * with nSpareFiled1 equal to 1. type must be non-null, and a non-null isCancelledOrderMessage
     * must parse as a long or the method throws. Example: type 2, isCancelledOrderMessage 15 and
     * dateTime null give filters shopId,6666,1,2,15, before trimFilters runs.
     */
    public SqlBuilder queryMessages(String type, String isCancelledOrderMessage, String[] dateTime) throws Exception {
        SqlBuilder sqlBuilder = new SqlBuilder();
        sqlBuilder.sql.append(" select _id,sMessage,nSpareFiled1,nSpareFiled2,sSpareField1,nDateTime from t_order_message where  nShopID=? and nMessageType = ? and nSpareFiled1 = ?  ");
        // The shop id here comes from the preference manager, whereas countMessages uses
        // getShopID.
        sqlBuilder.filters.append(DbUtils.INSTANCE.getIxsaliaPreferenceManager().getShopId()).append(",");

        sqlBuilder.filters.append(messageType2).append(",");
        sqlBuilder.filters.append(1).append(",");


        // Type 0 means no nSpareFiled2 filter. Any other value adds a one-placeholder IN list,
        // written with a trailing comma before trimSql and the closing parenthesis, and its value
        // goes after the three base filters to keep placeholder order.
        if (!type.equals("0")) {
            sqlBuilder.sql.append("and nSpareFiled2 in ( ");
            if (!type.equals("0")) {
                sqlBuilder.sql.append("?,");
            }
            sqlBuilder.trimSql();
            sqlBuilder.sql.append(") ");

            if (!type.equals("0")) {
                sqlBuilder.filters.append(type).append(",");
            }
        }

        // Only a value parsing above zero adds the nUserID filter, so 0 or -1 add nothing, and
        // null is skipped before parsing.
        if (isCancelledOrderMessage != null && Long.parseLong(isCancelledOrderMessage) > 0) {
            sqlBuilder.sql.append(" and nUserID=? ");
            sqlBuilder.filters.append(isCancelledOrderMessage).append(",");
        }

        // When given, dateTime needs at least two elements, used lower bound first as inclusive
        // BETWEEN bounds.
        if (dateTime != null) {
            sqlBuilder.sql.append(" and (nDateTime between ? and ?) ");
            sqlBuilder.filters.append(dateTime[0]).append(",");
            sqlBuilder.filters.append(dateTime[1]).append(",");
        }

        sqlBuilder.trimFilters();
        sqlBuilder.sql.append(" order by nDateTime DESC");
        sqlBuilder.fields.append("_id,sMessage,nSpareFiled1,nSpareFiled2,sSpareField1,nDateTime");
        return sqlBuilder;
    }


}
