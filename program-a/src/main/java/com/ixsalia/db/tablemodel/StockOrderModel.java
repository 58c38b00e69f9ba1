/*
 * Keeps stock-count orders in a table whose columns are listed as static Column fields and
 * gathered into COLUMNS. createOrder fills one row from the given ID, the logged-in user and the
 * shop, with order type 0 and status 0, then inserts it through create. markCancelled sets status
 * 2 on one order chosen by ID. getOrderId finds the ID of an order in the current shop that is
 * still type 0 and status 0, by letting getPendingOrderNo set the select columns and filter before
 * read runs.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.DbUtils;
import com.ixsalia.db.model.ChainInventoryOrderModel;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.model.SqlModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * [盘点]数据库表
 */
public class StockOrderModel extends ChainInventoryOrderModel {

    public static final SqlModel.Column<Long> _id = SqlModel.Column.longColumn("_id");
    public static final SqlModel.Column<Long> nShopID = SqlModel.Column.longColumn("nShopID");
    /**
     * 公司id
     */
    public static final SqlModel.Column<Long> companyID = SqlModel.Column.longColumn("nCompanyID");
    /**
     * 区域id
     */
    public static final SqlModel.Column<Long> areaID = SqlModel.Column.longColumn("nAreaID");
    /**
     * 盘点单号
     */
    public static final SqlModel.Column<String> sOrderNo = SqlModel.Column.stringColumn("sOrderNo");
    /**
     * 单据类型  0-盘点单
     */
    public static final SqlModel.Column<Long> orderType = SqlModel.Column.longColumn("nOrderType");
    /**
     * 盘点仓库
     */
    public static final SqlModel.Column<Long> warehouseID = SqlModel.Column.longColumn("nWarehouseID");
    /**
     * 用户ID
     */
    public static final SqlModel.Column<Long> nUserID = SqlModel.Column.longColumn("nUserID");
    /**
     * 仓库名称
     */
    public static final SqlModel.Column<String> warehouseName = SqlModel.Column.stringColumn("sWarehouseName");
    /**
     * 操作用户昵称
     */
    public static final SqlModel.Column<String> sUserName = SqlModel.Column.stringColumn("sUserName");
    /**
     * 订单状态<br/>
     * 0:未开始<br/>
     * 2:已取消
     */
    public static final SqlModel.Column<Long> orderStatus = SqlModel.Column.longColumn("nOrderStatus");
    /**
     * 原因
     */
    public static final SqlModel.Column<String> reason = SqlModel.Column.stringColumn("sReason");
    /**
     * 备注
     */
    public static final SqlModel.Column<String> note = SqlModel.Column.stringColumn("sNote");
    /**
     * 扩展参数
     */
    public static final SqlModel.Column<String> extraParameter = SqlModel.Column.stringColumn("sExtraParameter");
    /**
     * 创建时间
     */
    public static final SqlModel.Column<Long> dateTime = SqlModel.Column.longColumn("nDateTime");
    /**
     * 操作时间
     */
    public static final SqlModel.Column<Long> nOperationTime = SqlModel.Column.longColumn("nOperationTime");
    /**
     * 是否有效
     */
    public static final SqlModel.Column<Long> isActive = SqlModel.Column.longColumn("nIsActive");
    /**
     * 平台
     */
    public static final SqlModel.Column<String> platform = SqlModel.Column.stringColumn("sPlatform");
    /**
     * 状态
     */
    public static final SqlModel.Column<Long> status = SqlModel.Column.longColumn("nStatus");
    /**
     * 需要更新的标记
     */
    public static final SqlModel.Column<Long> updateFlag = SqlModel.Column.longColumn("nUpdateFlag");
    /**
     * 是否已经更新
     */
    public static final SqlModel.Column<Long> isUpdated = SqlModel.Column.longColumn("nIsUpdated");
    /**
     * 备用信息
     */
    public static final SqlModel.Column<String> sSpareField1 = SqlModel.Column.stringColumn("sSpareField1");
    public static final SqlModel.Column<String> stringSpareField2 = SqlModel.Column.stringColumn("sSpareField2");
    public static final SqlModel.Column<String> stringSpareField3 = SqlModel.Column.stringColumn("sSpareField3");
    public static final SqlModel.Column<String> stringSpareField4 = SqlModel.Column.stringColumn("sSpareField4");
    public static final SqlModel.Column<String> stringSpareField5 = SqlModel.Column.stringColumn("sSpareField5");
    public static final SqlModel.Column<Long> nSpareField1 = SqlModel.Column.longColumn("nSpareField1");
    public static final SqlModel.Column<Long> nSpareField2 = SqlModel.Column.longColumn("nSpareField2");
    public static final SqlModel.Column<Long> nSpareField3 = SqlModel.Column.longColumn("nSpareField3");
    public static final SqlModel.Column<Long> longSpareField4 = SqlModel.Column.longColumn("nSpareField4");
    public static final SqlModel.Column<Long> nSpareField5 = SqlModel.Column.longColumn("nSpareField5");
    public static final SqlModel.Column<Double> doubleSpareField1 = SqlModel.Column.doubleColumn("fSpareField1");
    public static final SqlModel.Column<Double> doubleSpareField2 = SqlModel.Column.doubleColumn("fSpareField2");
    public static final SqlModel.Column<Double> doubleSpareField3 = SqlModel.Column.doubleColumn("fSpareField3");
    public static final SqlModel.Column<Double> doubleSpareField4 = SqlModel.Column.doubleColumn("fSpareField4");
    public static final SqlModel.Column<Double> doubleSpareField5 = SqlModel.Column.doubleColumn("fSpareField5");

    /**
     * All the columns above in declaration order, made read-only in the static block so the set
     * cannot change at run time.
     */
    public static final Collection<SqlModel.Column> COLUMNS;

    static {
        List<SqlModel.Column> tmp = new ArrayList<>();
        tmp.add(_id);
        tmp.add(nShopID);
        tmp.add(companyID);
        tmp.add(areaID);
        tmp.add(sOrderNo);
        tmp.add(orderType);
        tmp.add(warehouseID);
        tmp.add(nUserID);
        tmp.add(warehouseName);
        tmp.add(sUserName);
        tmp.add(orderStatus);
        tmp.add(reason);
        tmp.add(note);
        tmp.add(extraParameter);
        tmp.add(dateTime);
        tmp.add(nOperationTime);
        tmp.add(isActive);
        tmp.add(platform);
        tmp.add(status);
        tmp.add(updateFlag);
        tmp.add(isUpdated);
        tmp.add(sSpareField1);
        tmp.add(stringSpareField2);
        tmp.add(stringSpareField3);
        tmp.add(stringSpareField4);
        tmp.add(stringSpareField5);
        tmp.add(nSpareField1);
        tmp.add(nSpareField2);
        tmp.add(nSpareField3);
        tmp.add(longSpareField4);
        tmp.add(nSpareField5);
        tmp.add(doubleSpareField1);
        tmp.add(doubleSpareField2);
        tmp.add(doubleSpareField3);
        tmp.add(doubleSpareField4);
        tmp.add(doubleSpareField5);
        COLUMNS = Collections.unmodifiableCollection(tmp);
    }

    public StockOrderModel(Context context) {
        super(context);
    }

    /**
     * 创建盘点订单
     */
    public boolean createOrder(long orderId) {
        // The settings object is opened only to look up the user name and is closed right after,
        // before any row values are set.
        DatabaseSettings loginUserSetting = new DatabaseSettings(mContext);
        String userName = loginUserSetting.getUserName(getUserID());
        loginUserSetting.close();
        // The order ID is read as milliseconds since the epoch and passed with the prefix PD to
        // buildOrderNo, so the order number is derived from the same value that becomes _id.
        String orderNo = DbUtils.INSTANCE.buildOrderNo("PD", new Date(orderId));

        // _id is the caller's orderId, so the same value keys the row and dates the order number.
        setValue("_id", "" + orderId);
        setValue("nCompanyID", DbUtils.INSTANCE.getIxsaliaPreferenceManager().getCompanyID());
        setValue("nAreaID", DbUtils.INSTANCE.getIxsaliaPreferenceManager().getAreaID());
        setValue("sOrderNo", orderNo);
        setValue("nUserID", getUserID());
        setValue("sUserName", userName);
        setValue("nWarehouseID ", getShopID());
        // Type 0 (stock count) and status 0 (not started) are the same values getPendingOrderNo
        // filters on.
        setValue("nOrderType", "0");
        setValue("nOrderStatus", "0");
        return create();
    }

    public boolean markCancelled(long orderId) {
        // Status 2 means cancelled, which takes the order out of the status-0 match used by
        // getOrderId.
        setValue("nOrderStatus", "2");
        // The update touches only the row whose _id equals orderId.
        setUpdateWhere("_id=? ", new String[]{"" + orderId});
        return update();
    }

    /**
     * 获取待完成的盘点单的ID
     */
    @NotNull
    public long getOrderId() {
        long result = 0;
        Cursor cursor = null;
        try {
            // Called for its side effects: it sets the select column and filter that read() then
            // uses; its returned SQL text is ignored.
            getPendingOrderNo();
            cursor = read();
            if (cursor != null) {
                // With _id as the only selected column, index 0 holds the order ID; if several
                // pending orders match, the first row returned is used, and with none the result
                // stays 0.
                if (cursor.moveToFirst())
                    result = cursor.getLong(0);
                cursor.close();
            }
        } catch (Exception e) {
            // On any exception the method falls back to 0, the same value it returns when no
            // pending order exists.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public String getPendingOrderNo() throws Exception {
        // Selects only _id and filters on the current shop, order type 0 and status 0, in the
        // order the three placeholders appear.
        setSelectColumns("_id");
        setQueryWhere("nShopID=? and nOrderType=? and nOrderStatus=?", new String[]{getShopID(), "0", "0"});

        // Returns the SQL text built from these settings, not an order number; the settings stay
        // on the model so a following read() uses them.
        return buildQuerySql();
    }
}
