/*
 * Reads and updates orders and their product-document lines in SQLite for the current shop. Order
 * rows in T_ORDER are changed either through the inherited putValue/updateOrder pair or by direct
 * SQL on DbHolder.mDatabase. Product documents are read by building SQL text in the append/build
 * helpers and running it on a database picked by date (getDatabase) or on the shared Ixsalia
 * connection. Every query written here filters by shop ID, which comes from getShopID or from an
 * IxsaliaPreferenceManager that is opened and closed at once. Linked orders are found through
 * t_productdoc_ext1.sSpareField4, which holds another order's number.
 */
package com.ixsalia.pos.order;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.ixsalia.db.base.DbHolder;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncManager2;
import com.ixsalia.db.tablemodel.OrderModel;
import com.ixsalia.report.models.ProductDocEntity;
import com.ixsalia.util.StringUtils;

import java.util.Calendar;

public class OrderBusinessModel extends OrderModel {

    private String TAG = "OrderBusinessModel";

    public OrderBusinessModel(Context context) {
        super(context);
    }

    /**
     * Returns true only when the first row for the order's type-100015 lines has an sSpareField4
     * that StringUtils.isNull rejects. If the database cannot be opened, it returns false.
     */
    public boolean hasSpareField4(String orderNo, String strbeginDate) {
        long beginDate = StringUtils.parseLong(strbeginDate);
        // Begin and end are the same parsed value, so getDatabase is asked for a single point in
        // time.
        long endDate = beginDate;
        SQLiteDatabase ixsaliaPreferenceDb = null;
        try {
            ixsaliaPreferenceDb = getDatabase(beginDate, endDate);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        StringBuilder sb = new StringBuilder();
        appendSpareField4Query(sb);
        Cursor cursor = ixsaliaPreferenceDb.rawQuery(
                sb.toString(),
                new String[]{orderNo, getShopID()});
        boolean hasSpareField4 = false;
        // The left join gives a null sSpareField4 for lines with no ext row. Only the first
        // distinct row is checked.
        if (cursor.moveToFirst()) {
            hasSpareField4 = !StringUtils.isNull(cursor.getString(cursor.getColumnIndex("sSpareField4")));
        }
        cursor.close();

        return hasSpareField4;

    }

    /**
     * Stages the same ID in nPhysicalInventoryID and sSpareField5, then returns the result of
     * updateOrder for this order.
     */
    public boolean updatePhysicalInventory(String sOrderNo, String physicalInventoryID) {
        putValue("nPhysicalInventoryID", physicalInventoryID);
        putValue("sSpareField5", physicalInventoryID);
        return updateOrder(sOrderNo);
    }

    /**
     * Soft-deletes the order by setting sIsActive to 'N' and nIsUpdated to 0, and adds 10000 to
     * nUpdateFlag, where null counts as 0 (e.g. 2 becomes 10002). Any exception returns false, and
     * the broadcast and sync are then skipped.
     */
    public boolean cancelOrder(String orderNo) {
        try {
            IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
            String mShopID = ixsaliaPreferenceManager.getShopId();
            // The manager is closed as soon as the shop ID has been read, so no connection stays
            // open.
            ixsaliaPreferenceManager.close();
            
            DbHolder.mDatabase.execSQL("UPDATE T_ORDER SET nUpdateFlag = CASE WHEN nUpdateFlag is null then 10000 ELSE nUpdateFlag + 10000 END, sIsActive = ?, nIsUpdated = 0 WHERE sOrderNo = ? and nShopID = ?",
                    new String[]{"N", orderNo, mShopID}); //nUpdateFlag + 10000-- 添加本条记录修改数据

            // Sent only after the update succeeds, so receivers of this action see the changed
            // data.
            mContext.sendBroadcast(new Intent("pos_activity_change_data_takeorderscount"));
            SyncManager2.INSTANCE.queueOrderSync(orderNo, 3, 5, "删除挂单订单");
            return true;

        } catch (Exception e) {
            return false;
        }
    }


    /**
     * Whether an active pending order of this shop is already held under the number (the table
     * number stored in sSpareField5).
     */
    public boolean isHoldNumberExisted(String holdNumber) {
        Cursor cursor = getDatabase().rawQuery("select sOrderNo from T_ORDER where sSpareField5 = ? and nShopID = ? and sIsActive = 'Y' limit 1",
                new String[]{holdNumber, getShopID()});
        // Because of limit 1, only existence is tested. The finally block closes the cursor even
        // if moveToFirst throws.
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * True when an active order of this shop with the given physical inventory ID has an
     * nOperationTime from yesterday's midnight up to now. For example, at 15:00 the window spans
     * the last 39 hours.
     */
    public boolean hasOrderToday(String physicalInventoryID) {
        Calendar ca = Calendar.getInstance();
        // Moves the calendar to today's midnight. Subtracting 24 hours below gives the start of
        // yesterday.
        ca.set(ca.get(Calendar.YEAR),ca.get(Calendar.MONTH),ca.get(Calendar.DAY_OF_MONTH),0,0,0);
        String sql="select * from t_order  where nShopID=? and sIsActive='Y' and nPhysicalInventoryID = ? " +
                " and nOperationTime between "
                + (ca.getTimeInMillis()-24*60*60*1000) + " and " + System.currentTimeMillis();

        boolean result;
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(mContext);
        String[] selectionArgs = new String[]{ixsaliaPreferenceManager.getShopId(),physicalInventoryID};
        ixsaliaPreferenceManager.close();
        Cursor cursor=DbHolder.mDatabase.rawQuery(sql,selectionArgs);
        result=cursor.moveToFirst();
        cursor.close();
        return result;
    }

    /**
     * @param sOrderNo   订单号
     * @param isOrder    是订单查询
     * @param appendWhat sql拼接字符串
     * @return ProductDocEntity
     */
    public ProductDocEntity loadProductDoc(String sOrderNo, String mStoreID, boolean isOrder, String appendWhat) {
        StringUtils.parseLong(mStoreID);
        // Always reads from the shared Ixsalia connection, so mStoreID does not choose the
        // database here.
        SQLiteDatabase ixsaliaPreferenceDb = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
        StringBuilder sb = new StringBuilder();
        appendProductDocQuery(sb, appendWhat);
        // Sorting by transaction type makes the row with the lowest type arrive first, and that
        // row builds the entity header.
        sb.append(" order by t_productdoc.nProductTransacType");
        // The three arguments bind in order: the order number itself, the same number matched
        // against ext sSpareField4 to pull in linked orders, and the shop ID.
        Cursor cursor = ixsaliaPreferenceDb.rawQuery(
                sb.toString(),
                new String[]{sOrderNo, sOrderNo, getShopID()});
        // Stays null when no row matches, and that null is returned to callers.
        ProductDocEntity productDocEntity = null;
        if (cursor != null) {
            boolean sellFlag = true;
            while (cursor.moveToNext()) {
                // Columns are read by position, so the select order in appendProductDocQuery must
                // not change. For example, 2 is nProductQty, 3 is fSpareField1, 4 is fReceived and
                // 17 is nStcokDirection.
                int transacType = cursor.getInt(0);//单据类型
                if (sellFlag) {
                    sellFlag = false;
                    String memo = cursor.getString(5);
                    // An empty or null user name (column 5) falls back to the user phone (column
                    // 6).
                    if (memo == null || memo.length() == 0) {
                        memo = cursor.getString(6);
                    }
                    // When isOrder is set, the type is forced to 100001 whatever the first row's
                    // type is.
                    productDocEntity = new ProductDocEntity(cursor.getString(cursor.getColumnIndex("sOrderNo")),
                            isOrder ? 100001 : transacType,                                //订单类型
                            memo,
                            cursor.getLong(7),                                                     //订单nDateTime
                            cursor.getInt(8),
                            cursor.getString(9),
                            cursor.getString(16),
                            cursor.getString(18));
                    productDocEntity.setDiscount(cursor.getDouble(19)); //折扣
                }
                // These setters run for every row, so the last row's guide name (column 20) and
                // guide user ID (column 25) are the ones kept.
                productDocEntity.setOrderRemark(cursor.getString(20));
                productDocEntity.setMemberId(cursor.getLong(25));
                String productId = cursor.getString(1);
                double price = cursor.getDouble(2);
                double received = cursor.getDouble(3);
                double amount = cursor.getDouble(4);
                String sSpareField7 = cursor.getString(cursor.getColumnIndex("productInfo"));
                // Adds one item per row. The second argument is true when nStcokDirection equals
                // 300002.
                productDocEntity.addItem(
                        transacType,                                                       //操作流水类型
                        cursor.getInt(17) == 300002,
                        cursor.getLong(12),
                        productId,     //t_productdoc.sProductName,
                        cursor.getString(13),
                        price,
                        received,
                        amount,
                        cursor.getDouble(10),
                        cursor.getInt(11),
                        cursor.getLong(14),
                        cursor.getInt(15),
                        cursor.getLong(21),
                        cursor.getDouble(22),//fAmount
                        cursor.getDouble(24),
                        cursor.getInt(23),   //numDecimal
                        sSpareField7);
            }
            cursor.close();
        }
        return productDocEntity;
    }


    /**
     * @param sOrderNo   订单号
     * @param isOrder    是订单查询
     * @return ProductDocEntity
     * 查询没有被删除的订单数据
     */
    public ProductDocEntity loadActiveProductDoc(String sOrderNo, String mStoreID, boolean isOrder) {
        // Drops lines whose nDeletionFlag is 1. For orders, it also keeps only lines with
        // direction 300001.
        String appendWhat = " AND (t_productdoc.nDeletionFlag IS NULL OR t_productdoc.nDeletionFlag != 1) "
                +(isOrder?" and t_productdoc.nStcokDirection=300001":"");

        return loadProductDoc(sOrderNo, mStoreID, isOrder, appendWhat);
    }


    /**
     * Adds two placeholders, order number then shop ID, and callers must bind them in that order.
     */
    public void appendSpareField4Query(StringBuilder sb) {
        sb.append("select distinct  doc.sOrderNo, ext.sSpareField4 from ");
        sb.append("t_productdoc doc left join ");
        sb.append("t_productdoc_ext1 ext on doc._id=ext.nProductDocID ");

        sb.append("  where (doc.nDeletionFlag IS NULL OR doc.nDeletionFlag != 1) and doc.sOrderNo = ? ");
        sb.append("  and doc.nProductTransacType = 100015");

        sb.append("  and doc.nShopID=? ");
    }

    /**
     * Finds the order whose number is stored in sSpareField4 of the given order's lines, and
     * returns its number and nDateTime as strings. It returns null when nothing matches or any
     * step throws.
     */
    public Pair<String,String> queryOrderNoAndTime(String sOrderNo, String mStoreID) {
        long beginDate = StringUtils.parseLong( mStoreID);
        long endDate = beginDate;
        Cursor cursor= null;
        Pair<String,String> data = null;
        try {
            cursor = getDatabase( beginDate,  endDate).rawQuery(
                    buildOrderNoQuery().toString(),
                    new String[]{sOrderNo});
            if (cursor.moveToNext()) {
                data = new Pair<>(cursor.getString(0),cursor.getString(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }


    /**
     * @param sOrderNo   订单号
     * @return ProductDocEntity
     * 查询被删除的订单数据
     */
    public ProductDocEntity loadDeletedProductDoc(String sOrderNo, String mStoreID) {

        // Keeps only deleted lines. isOrder is false, so the entity keeps the first row's real
        // transaction type.
        String appendWhat = " AND (t_productdoc.nDeletionFlag = 1) ";
        return loadProductDoc(sOrderNo, mStoreID, false,appendWhat);
    }

    /**
     * Counts distinct order numbers of this shop's active orders and returns 0 if no row comes
     * back. The order by has no effect on a single count row.
     */
    public int countActiveOrders() {
        String sql ="select count(distinct sOrderNo) from t_order where nShopID=? and sIsActive='Y' " +
                " order by nOperationTime desc; ";
        int result = 0;
        IxsaliaPreferenceManager ixsaliaPreferenceManager=new IxsaliaPreferenceManager(mContext);
        String[] selectionArgs = new String[]{ixsaliaPreferenceManager.getShopId()};
        ixsaliaPreferenceManager.close();
        Cursor cursor = DbHolder.mDatabase.rawQuery(sql,
                selectionArgs);
        if(cursor.moveToFirst()){
            result = cursor.getInt(0);
        }
        cursor.close();
        return result;
    }

    /**
     * Has one placeholder, the source order number. The shop ID is joined into the text and
     * filters only the outer select. If the subquery yields several values, SQLite's scalar "="
     * uses the first one.
     */
    @NonNull
    public StringBuilder buildOrderNoQuery() {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("select distinct doc.sOrderNo ,doc.nDateTime FROM  t_productdoc doc ");
        sb.append("where doc.sOrderNo = (");
        sb.append("SELECT distinct ext.sSpareField4 ");
        sb.append("FROM t_productdoc_ext1 ext INNER JOIN t_productdoc doc ON doc._id = ext.nProductDocID ");
        sb.append("WHERE doc.sOrderNo=?  and ext.sSpareField4 is not null  and length(ext.sSpareField4) >0 )");
        sb.append("  and doc.nShopID="+getShopID());
        return sb;
    }

    /**
     * @param appendWhat 拼接字符串
     */
    public void appendProductDocQuery(StringBuilder sb, String appendWhat) {
        // This select order is the positional contract that loadProductDoc reads by index, and new
        // columns belong at the end.
        sb.append("select t_productdoc.nProductTransacType ");
        sb.append(",t_productdoc.sProductName,t_productdoc.nProductQty");
        sb.append(",t_productdoc.fSpareField1 ,t_productdoc.fReceived ");
        sb.append(",tu1.sUserName,tu1.sUserPhone,t_productdoc.nDateTime");
        sb.append(",t_productdoc.nSpareField2,t_productdoc.sHeaderText");
        sb.append(",t_productdoc.fSpareField4,t_productdoc.sItemNo");
        sb.append(",t_productdoc.nProductID,t_product.sSpareField5,");
        sb.append("t_product.nProductType,t_productdoc.nSpareField3");
        sb.append(",t_productdoc.nPhysicalInventoryID,t_productdoc.nStcokDirection");
        sb.append(",t_productdoc.sSpareField1,t_productdoc.fSpareField2 ");
        sb.append(",t_user.sUserName as guiderName,t_productdoc._id as productDocID");
        sb.append(",t_productdoc.fAmount fAmount");
        sb.append(",t_productdoc.fSpareField5 numDecimal,t_productdoc.fStockAmount fStockAmount" +
                ",t_productdoc.sSpareField5 guiderUserID,t_productdoc.sOrderNo,ext1.sSpareField7 productInfo ");
        sb.append(" from ");
        sb.append("t_productdoc ");
        // Left joins keep document lines that have no matching product, user or ext row. The
        // columns from those tables are then read as null.
        sb.append(" left join t_product on t_product._id=t_productdoc.nProductID and t_product.nShopID=t_productdoc.nShopID");
        sb.append(
                " left join t_product_ext1 pext on t_productdoc.nProductID = pext._id and pext.nShopID = " +
                        getShopID());
        sb.append(" left join t_user as tu1 on tu1._id=t_productdoc.nUserID and tu1.nShopID=t_productdoc.nShopID ");
        sb.append(
                " left JOIN t_user ON t_user._id = t_productdoc.sSpareField5 and t_user.nShopID=t_productdoc.nShopID ");
        sb.append(
                " left JOIN T_PRODUCTDOC_EXT1 ext1 ON ext1._id = t_productdoc._id and ext1.nShopID=t_productdoc" +
                        ".nShopID ");

        // Matches the order's own lines plus lines of any order that has a document whose ext
        // sSpareField4 equals this number. For example, if order B's ext row holds A, loading A
        // also returns B's lines.
        sb.append(" where (t_productdoc.sOrderNo=? ");
        sb.append(" or t_productdoc.sOrderNo IN (SELECT doc.sOrderNo FROM T_PRODUCTDOC doc " +
                "WHERE doc._id IN (SELECT ext.nProductDocID ");
        sb.append("FROM T_PRODUCTDOC_EXT1 ext WHERE ext.sSpareField4=? and ext.nShopID = " + getShopID() + ")))");

        //单据类型
        sb.append(" and t_productdoc.nShopID=? and t_productdoc.nProductTransacType in(100001,100015,100045," +
                "100060,100066,100047,100068)");

        // Added last and unbound, so the text must begin with AND and be a valid SQL condition.
        sb.append(appendWhat);
    }
}
