/*
 * Reads and writes stock document rows in T_PRODUCTDOC for the current shop. Queries use two
 * paths: the BaseModel builder (setDistinct, setWhere, read) fills ProductDocRecord lists, and
 * hand-written SQL through rawQuery returns string maps, cursors or discount values. Writes either
 * build one document per stock quantity change through putValue and saveDocument, or mark every
 * document of an order as updated. Builder settings live on the instance, so each method sets its
 * own where clause right before read(), and each query filters by getShopID().
 */
package com.ixsalia.db.tablemodel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.base.DbHolder;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.entity.ExtraDiscount;
import com.ixsalia.db.entity.ProductStockEntity;
import com.ixsalia.db.model.BaseModel;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.model.SqlModel.Column;
import com.ixsalia.util.toast.NumberChecker;
import com.ixsalia.util.toast.NumberFormatter;
import com.ixsalia.util.toast.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ProductDocTable extends BaseModel {
    /**
     * _id doubles as a millisecond timestamp: recordProductChange stores the document time here,
     * and getTopSellingProducts compares _id with a time 30 days ago.
     */
    public static final Column<Long> id = Column.ofLong("_id");
    public static final Column<Long> nShopID = Column.ofLong("nShopID");
    public static final Column<Long> productTransacType = Column.ofLong("nProductTransacType");
    /**
     * The database column is spelled nStcokDirection, and recordProductChange, getExtraDiscounts
     * and getTopSellingProducts use that same spelling in their SQL, so all of them must change
     * together.
     */
    public static final Column<Long> stockDirection = Column.ofLong("nStcokDirection");
    public static final Column<Long> bPartnerId = Column.ofLong("nBPartnerID");
    public static final Column<Long> nProductID = Column.ofLong("nProductID");
    public static final Column<String> sProductName = Column.ofString("sProductName");
    public static final Column<Double> nProductQty = Column.ofDouble("nProductQty");
    public static final Column<Double> nStockQty = Column.ofDouble("nStockQty");
    public static final Column<Long> productUnit = Column.ofLong("nProductUnit");
    public static final Column<Double> price = Column.ofDouble("fPrice");
    public static final Column<Double> amount = Column.ofDouble("fAmount");
    public static final Column<Double> stockAmount = Column.ofDouble("fStockAmount");
    public static final Column<Double> fReceived = Column.ofDouble("fReceived");
    public static final Column<Long> nPhysicalInventoryID = Column.ofLong("nPhysicalInventoryID");
    public static final Column<Long> nUserID = Column.ofLong("nUserID");
    public static final Column<String> sText = Column.ofString("sText");
    public static final Column<Long> dateTime = Column.ofLong("nDateTime");
    public static final Column<Long> nDeletionFlag = Column.ofLong("nDeletionFlag");
    public static final Column<Long> updateFlag = Column.ofLong("nUpdateFlag");
    public static final Column<String> bPartnerContact = Column.ofString("sBPartnerContact");
    public static final Column<String> bPartnerMobile = Column.ofString("sBPartnerMobile");
    public static final Column<Long> warehouseId = Column.ofLong("nWarehouseID");
    public static final Column<String> sOrderNo = Column.ofString("sOrderNo");
    public static final Column<String> sItemNo = Column.ofString("sItemNo");
    public static final Column<Double> discount = Column.ofDouble("fDiscount");
    public static final Column<String> sRefNo = Column.ofString("sRefNo");
    public static final Column<String> headerText = Column.ofString("sHeaderText");
    public static final Column<Double> fStockPrice = Column.ofDouble("fStockPrice");
    public static final Column<String> sItemText = Column.ofString("sItemText");
    public static final Column<Double> fee = Column.ofDouble("fFee");
    public static final Column<Long> isUpdated = Column.ofLong("nIsUpdated");
    public static final Column<Long> nOperationTime = Column.ofLong("nOperationTime");
    public static final Column<String> platform = Column.ofString("sPlatform");

    public static final Column<String> sSpareField1 = Column.ofString("sSpareField1");
    public static final Column<String> spareText2 = Column.ofString("sSpareField2");
    public static final Column<String> spareText3 = Column.ofString("sSpareField3");
    public static final Column<String> spareText4 = Column.ofString("sSpareField4");
    public static final Column<String> spareText5 = Column.ofString("sSpareField5");


    public static final Column<Long> nSpareField1 = Column.ofLong("nSpareField1");
    public static final Column<Long> nSpareField2 = Column.ofLong("nSpareField2");
    public static final Column<Long> nSpareField3 = Column.ofLong("nSpareField3");
    public static final Column<Long> spareNumber4 = Column.ofLong("nSpareField4");
    public static final Column<Long> nSpareField5 = Column.ofLong("nSpareField5");


    public static final Column<Double> spareDecimal1 = Column.ofDouble("fSpareField1");
    public static final Column<Double> spareDecimal2 = Column.ofDouble("fSpareField2");
    public static final Column<Double> spareDecimal3 = Column.ofDouble("fSpareField3");
    public static final Column<Double> spareDecimal4 = Column.ofDouble("fSpareField4");
    public static final Column<Double> spareDecimal5 = Column.ofDouble("fSpareField5");

    /**
     * Lists every Column in declaration order for ProductDocRecord, and is wrapped read-only, so
     * nothing can add or remove columns after class load.
     */
    public static final Collection<Column> COLUMNS;
	static {
		final ArrayList<Column> columns = new ArrayList<>();
		columns.add(id);
		columns.add(nShopID);
		columns.add(productTransacType);
		columns.add(stockDirection);
		columns.add(bPartnerId);
		columns.add(nProductID);
		columns.add(sProductName);
		columns.add(nProductQty);
		columns.add(nStockQty);
		columns.add(productUnit);
		columns.add(price);
		columns.add(amount);
		columns.add(stockAmount);
		columns.add(fReceived);
		columns.add(nPhysicalInventoryID);
		columns.add(nUserID);
		columns.add(sText);
		columns.add(dateTime);
		columns.add(nDeletionFlag);
		columns.add(updateFlag);
		columns.add(bPartnerContact);
		columns.add(bPartnerMobile);
		columns.add(warehouseId);
		columns.add(sOrderNo);
		columns.add(sItemNo);
		columns.add(discount);
		columns.add(sRefNo);
		columns.add(headerText);
		columns.add(fStockPrice);
		columns.add(sItemText);
		columns.add(fee);
		columns.add(isUpdated);
		columns.add(nOperationTime);
		columns.add(platform);
		columns.add(sSpareField1);
		columns.add(spareText2);
		columns.add(spareText3);
		columns.add(spareText4);
		columns.add(spareText5);
		columns.add(nSpareField1);
		columns.add(nSpareField2);
		columns.add(nSpareField3);
		columns.add(spareNumber4);
		columns.add(nSpareField5);
		columns.add(spareDecimal1);
		columns.add(spareDecimal2);
		columns.add(spareDecimal3);
		columns.add(spareDecimal4);
		columns.add(spareDecimal5);
		COLUMNS = Collections.unmodifiableCollection(columns);
	}

    String remark = null;
	private UnitConversionDialogHost productHelper;
    private ProductTableModel productDocHelper;

    public ProductDocTable(Context context) {
        super(context);
        productHelper = new UnitConversionDialogHost(context);
        productDocHelper = new ProductTableModel(context);
    }

    @Override
    protected void init() {
        // Table name used by read(), create() and getTableName() in the methods below.
        setTableName("T_PRODUCTDOC");
        // setStartTimeAndLoad is given the order's time, which the documents keep in nDateTime.
        setTimeFieldName("nDateTime");
    }

    /**
     * 根据商品数量变化获取对应的transacType和direction
     * @param diff,商品数量变化
     * @return 返回数量变化对应的desp，direction
     */
    private String[] getTransacCodes(double diff) {
        // The 1e-06 tolerance absorbs floating-point residue: 5.0000001 - 5 gives about 1e-07,
        // which lands in neither branch and returns null, so no document is written.
        if (diff > 1e-06) {
            return new String[] {"100004", "300001"};
        } else if (diff < -1e-06) {
            return new String[]{"100005", "300002"};
        }
        //数量无变化
        return null;
    }

    /**
     * Returns false here; create() calls it after the insert.
     */
    protected boolean shouldRunAfterCreate() {
        return false;
    }

    /**
     * Checked by create() before any insert; if it returns false, create() writes nothing and
     * reports false.
     */
    protected boolean canCreate() {
        return true;
    }

    /**
     * Adds the canCreate() gate in front of BaseModel's insert; saveDocument() skips that gate and
     * inserts directly.
     */
    @Override
    public boolean create() {
        if (!canCreate()) {
            return false;
        }
        boolean created = super.create();
        shouldRunAfterCreate();
        return created;
    }

    public boolean saveDocument() {
        return super.create();
    }

    public void setStartTimeAndLoad(long startTime) {
        // Start and end are the same value, so the time range covers one instant of nDateTime
        // instead of a span.
        setStartTime(startTime);
        setEndTime(startTime);
    }

    /**
     * 构建按订单号查询商品单据的sql
     *
     * @param orderNo
     * @return
     */
    public String buildOrderQuery(String orderNo) {
        // nPhysicalInventoryID comes back under the alias mMode. Quotes in the order number are
        // doubled, so O'Neil becomes 'O''Neil'. The inner joins drop any document whose product or
        // user is not in the same shop.
        String sql = "select tpd._id,tpd.sOrderNo,tpd.nProductTransacType,"
                + "tpd.nStockQty,tpd.nProductQty,tpd.nPhysicalInventoryID as mMode,tpd.sHeaderText,t_product.sBarcode,"
                + "t_product.sProductName,t_user.sUserName from "
                + "t_productDoc"
                + " tpd"
                + " inner join  t_product on tpd.nProductID=T_PRODUCT._id and t_product.nShopID="
                + getShopID()
                + " inner join t_user on t_user._id=tpd.nUserID and t_user."
                + "nShopID"
                + "="
                + getShopID()
                + " where tpd.sOrderNo='" + String.valueOf(orderNo).replace("'", "''") + "' and tpd."
                + "nShopID" + "=" + getShopID();
        return sql;
    }

    public long getOrderDateTime(String sOrderNo) {
        // Distinct on the single nDateTime column, so an order whose lines share one time yields
        // one row.
        setDistinct(true);
        setColumns("nDateTime");
        setWhere("sOrderNo = ? and nShopID = ? and nIsUpdated=0", new String[]{sOrderNo, getShopID()});
        Cursor cursor = read();
        // Falls back to the current time when no unsynced document matches the order.
        long datetime = System.currentTimeMillis();
        while (cursor.moveToNext()) {
            // When the order holds more than one distinct time, the value from the last row read
            // is the one returned.
            datetime = cursor.getLong(0);
        }
        cursor.close();
        return datetime;
    }

    public ArrayList<ProductDocRecord> getUnsyncedByProduct(String nProductID) {
        setDistinct(true);
        // Only rows with nIsUpdated=0, which markOrderUpdated sets to 1, are returned.
        setWhere("nProductID = ? and nShopID = ? and nIsUpdated=0", new String[]{nProductID, getShopID()});
        Cursor cursor = read();
        if (cursor == null) {
            // A null cursor from read() is turned into an exception rather than an empty list; the
            // other record-list methods below do the same.
            throw new NullPointerException("wrong sql");
        } else {
            ArrayList<ProductDocRecord> docs = new ArrayList<>();
            while (cursor.moveToNext()) {
                ProductDocRecord record = new ProductDocRecord();
                SqlModel.fillRecord(cursor, record);
                docs.add(record);
            }
            cursor.close();
            return docs;
        }
    }

    /** 最高销量的产品
     * @param type 0销量最高的10个产品 1每种品类销量最高的产品，最多10种品类
     */
    public ArrayList<HashMap<String, String>> getTopSellingProducts(int type) {
        ArrayList<HashMap<String, String>> result = new ArrayList<>();
        // The 30-day cutoff is compared with _id as milliseconds: 30L*24*60*60*1000 =
        // 2,592,000,000, which is larger than the int maximum 2,147,483,647, so the L keeps the
        // product in long arithmetic. The qty sum adds quantities for direction 300002 and
        // subtracts all others, and only this sum drives the ordering.
        String sql = "select t_product._id, t_product.sProductName,t_product.fSalePrice,t_product.nProductType,t_product.nStockQty," +
                "t_product.nSpareField1, t_product.sSpareField1,t_product.sProductNumber,t_product.fDiscountSalePrice," +
                "t_product.sSpareField5,t_product.sProductDescription,t_product.fBuyPrice,t_product.nSpareField3, t_product.fStockPrice" +
                " ,SUM(case when t_productdoc.nStcokDirection =300002 THEN t_productdoc.nProductQty ELSE -1*t_productdoc.nProductQty END ) AS qty ," +
                " t_product_special.sDefaultImage,t_product_special.nOperationTime as updateTime " +
                " from t_productdoc inner join t_product " +
                " on t_productdoc.nProductID=t_product._id " +
                " and t_productdoc.nShopID=t_product.nShopID" +
                " LEFT JOIN t_product_special ON t_product_special._id = t_product._id " +
                " where t_productdoc._id>"
                + (System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000)
                + " and t_productdoc.nProductID !=0 " +
                "and  t_productdoc.nShopID = ? " +
                "and t_productdoc.nSpareField3 in (0,2) " +
                "and (nDeletionFlag is null or nDeletionFlag!=1)  and t_productdoc.nProductTransacType in (100001,100015) " +
                "and t_product.nProductStatus="
                + "600001"
                + " "
                + " and t_product.nFoodCategory in (0, 2) "+
                "and t_product.nSpareField1=0 " +
                "and t_product.nShopID = ? " +
                "group by t_productdoc.nProductID " +
                "order by qty DESC ";
        // For any type other than 0 or 1 no LIMIT is added and no category filtering happens
        // below, so every grouped product is returned.
        if(type==0){
            sql += "LIMIT 10";
        } else if(type==1){
            sql += "LIMIT 100";
        }
        // The shop ID is bound twice, once for t_productdoc and once for t_product, matching the
        // two placeholders in order.
        Cursor cursor = DbHolder.mDatabase.rawQuery(sql, new String[]{getShopID(),getShopID()});
        ArrayList<String> productTypeList=new ArrayList<>();

        while (cursor.moveToNext()) {
            HashMap<String, String> _item = new HashMap<>();
            long 	product_id = cursor.getLong(0);     //产品id
            // Rows arrive sorted by qty descending, so the first row seen for a category is its
            // best seller; later rows of that category and all rows after ten categories are
            // skipped. For example, with categories A, A, B the second A row is dropped.
            if(type==1){
                if(productTypeList.size()>=10){    //已经找到10种类型的商品
                    continue;
                }
                if(productTypeList.indexOf(cursor.getString(3))!= -1){    //品类已经存在
                    continue;
                }
                productTypeList.add(cursor.getString(3));    //记录品类
            }
            _item.put("id", product_id + "");       //0产品id
            _item.put("name", cursor.getString(1)); //1产品名称
            _item.put("name2", cursor.getString(9));//9
            _item.put("price", NumberFormatter.INSTANCE.formatValueWithContext(mContext, cursor.getDouble(2), true));      //2产品价格
            _item.put("typeID", cursor.getString(3));//3品类
            // This qty entry holds t_product.nStockQty (index 4), not the summed qty column, which
            // has no index listed here.
            _item.put("qty", NumberFormatter.INSTANCE.formatValueWithContext(mContext, cursor.getDouble(4), false));//4商品数量
            _item.put("nSpareField1", cursor.getString(5));//5
            _item.put("sSpareField1", cursor.getString(6));//6
            _item.put("sProductNumber", cursor.getString(7));//7
            _item.put("memberPrice", NumberFormatter.INSTANCE.formatValueWithContext(mContext, cursor.getDouble(8), true));//8
            _item.put("sProductDescription", cursor.getString(10));//10
            _item.put("fBuyPrice", cursor.getString(11));//11
            _item.put("scaleCode", cursor.getString(12));//12算称码
            _item.put("fStockPrice", cursor.getString(13));//13
            // These two are looked up by name because their position comes after the computed qty
            // column.
            _item.put("sDefaultImage", cursor.getString(cursor.getColumnIndex("sDefaultImage")));
            _item.put("updateTime", cursor.getString(cursor.getColumnIndex("updateTime")));

            result.add(_item);
        }

        cursor.close();
        return result;
    }

    /**
     * Runs buildDetailQuery, which matches the document _id, and maps column name to text for the
     * first row only. Any exception is printed and an empty map is returned, and a missing row
     * gives an empty map too.
     */
    public HashMap<String, String> getFirstRowMap(String orderNo, long nShopID, boolean withuser) {
        HashMap<String, String> map = new HashMap<>();
        try {
            Cursor cursor = getDatabase().rawQuery(buildDetailQuery(orderNo, withuser), null);
            if (cursor.moveToFirst()) {
                map = new HashMap<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Cells that NumberChecker reports as float are read as double and turned into
                    // text by concatenation, so a stored 3 comes back as "3.0"; all other cells
                    // are read with getString.
                    String value = NumberChecker.INSTANCE.isFloatCell(cursor, 0, i) ? cursor.getDouble(i) + "" : cursor.getString(i);
                    map.put(cursor.getColumnName(i), value);
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * 将订单号对应的所有doc标记为已更新
     *
     * @return boolean
     */
    public boolean markOrderUpdated(long nShopID, String sOrderNo) {
        String tableName = getTableName();
        ContentValues cvTest = new ContentValues();

        cvTest.put("nIsUpdated", "1");
        int result = 0;
        try {
            // The first statement adds 2 to nUpdateFlag, treating null as 0, so 3 becomes 5 and
            // null becomes 2. The nShopID argument only picks the database through
            // getDatabaseForRange, and the row filter uses getShopID().
            getDatabaseForRange(nShopID, nShopID).execSQL("update " + tableName
                    + " set nUpdateFlag = case when nUpdateFlag is null then 2 else nUpdateFlag+2 end"
                    + " where sOrderNo=? and nShopID = ?", new Object[]{sOrderNo, getShopID()});
            // Only this second update's row count decides the result, so false means either no
            // document carries the order number or an exception was thrown before this update
            // finished.
            result = getDatabaseForRange(nShopID, nShopID).update(tableName, cvTest,
                    "sOrderNo=? and nShopID = ?", new String[]{sOrderNo, getShopID()});
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result > 0;
    }




    /**
     * 获取doc的list通过id
     * @param productDocId
     * @return
     */
    public ArrayList<ProductDocRecord> getDocsById(Long productDocId) {
        // Matches at most one _id, yet returns a list so callers can treat a missing document as
        // an empty list.
        setWhere("_id = ? and nShopID = ?" , new String[]{String.valueOf(productDocId), getShopID()});
        Cursor cursor = read();
        if(cursor == null){
            throw new NullPointerException("wrong sql");
        } else {
            ArrayList<ProductDocRecord> docs = new ArrayList<>();
            while(cursor.moveToNext()){
                ProductDocRecord record = new ProductDocRecord();
                SqlModel.fillRecord(cursor, record);
                docs.add(record);
            }
            cursor.close();
            return docs;
        }
    }
    public ArrayList<ExtraDiscount> getExtraDiscounts(String sOrderNo, long nShopID) {
        ArrayList<ExtraDiscount> list = new ArrayList<>();
        // A null sOrderNo throws here, and an empty one returns an empty list without querying.
        if(!sOrderNo.equals("")){
            // Picks type 100045 lines whose product ID is null, 0, 8 or 9; getExtraDiscountAmount
            // reads type 100045 for product ID 101 instead.
            String sql = "select sProductName, fAmount, nStcokDirection,nProductID from T_PRODUCTDOC "
                    + " where nShopID = " + getShopID() + " and sOrderNo = ?"
                    + " and (nProductID is null or nProductID in (0,8,9)) "
                    + " and nProductTransacType = 100045";
            try {
                Cursor cursor = getDatabaseForRange(nShopID, nShopID).rawQuery(sql, new String[]{sOrderNo});
                if(null != cursor){
                    while(cursor.moveToNext()){
                        ExtraDiscount extraDiscount;
                        // The boolean passed is true only when the direction is 300002; the
                        // product ID is read as text and parsed through StringUtils.parseLong.
                        extraDiscount = new ExtraDiscount(cursor.getString(0), cursor.getDouble(1), cursor.getLong(2) == 300002L, StringUtils.parseLong(cursor.getString(3)));
                        list.add(extraDiscount);
                    }
                    cursor.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return list;
    }


    /**
     * Returns an open cursor that the caller must close, or null when sOrderNo is empty or the
     * query throws. A null sOrderNo throws on the equals check.
     */
    public Cursor getOrderDocCursor(String sOrderNo, long nShopID) {
        Cursor cursor = null;
        if(!sOrderNo.equals("")){
            // The left join keeps documents that have no T_PRODUCTDOC_EXT1 row, giving them a null
            // productInfo. Types 100044, 100045 and 100031 are left out.
            String sql = "select T_PRODUCTDOC.*,ext.sSpareField7 productInfo from T_PRODUCTDOC left join T_PRODUCTDOC_EXT1 ext ON T_PRODUCTDOC._id = ext.nProductDocID where T_PRODUCTDOC.nShopID = " + getShopID()
                    + " and T_PRODUCTDOC.sOrderNo = ? and T_PRODUCTDOC.nProductTransacType != 100044  "
                    + " and T_PRODUCTDOC.nProductTransacType != 100045" +
                    " and T_PRODUCTDOC.nProductTransacType != 100031";
            try {
                cursor = getDatabaseForRange(nShopID, nShopID).rawQuery(sql, new String[]{sOrderNo});
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return cursor;
    }

    /**
     * 获取指定订单的额外优惠
     * @param sOrderNo 订单号
     * @param mNShopId 账号id
     * @return 额外优惠的金额
     */
    public Double getExtraDiscountAmount(String sOrderNo, long mNShopId) {
        // Returns null, not zero, when the order number is empty, no row matches or the query
        // fails, so callers can tell "no extra discount" apart from a zero amount. Only the first
        // matching row is read.
        Double extraDiscount = null;
        if(!sOrderNo.equals("")){
            String sql = "select fAmount from T_PRODUCTDOC  where nShopID = "
                    + getShopID()
                    + " and sOrderNo = ?"
                    + " and nProductID = 101 "
                    + " and nProductTransacType = 100045 ";
            try {
                Cursor cursor = getDatabaseForRange(mNShopId, mNShopId).rawQuery(sql, new String[]{sOrderNo});
                if(null != cursor){
                    if (cursor.moveToFirst()) {
                        extraDiscount = cursor.getDouble(0);
                    }
                    cursor.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return extraDiscount;
    }


    /**
     * 获取指定订单的所有订单详单
     */
    public ArrayList<ProductDocRecord> getDocsByOrderNo(String sOrderNo) {
        // Unlike getUnsyncedByOrderNo, this returns both synced and unsynced documents of the
        // order.
        setDistinct(true);
        setWhere("sOrderNo = ? and nShopID = ? ", new String[]{sOrderNo, getShopID()});
        Cursor cursor = read();
        if(cursor == null){
            throw new NullPointerException("wrong sql");
        } else {
            ArrayList<ProductDocRecord> docs = new ArrayList<>();
            while(cursor.moveToNext()){
                ProductDocRecord record = new ProductDocRecord();
                SqlModel.fillRecord(cursor, record);
                docs.add(record);
            }
            cursor.close();
            return docs;
        }
    }


    /**
     * Despite the parameter name, the value is matched against t_productdoc._id, and its quotes
     * are doubled. With appandUser true, an inner join on t_user drops any document whose user row
     * is missing.
     */
    public String buildDetailQuery(String orderNo, boolean appandUser) {
        String sql = "select  "
                + (appandUser ? "T_PRODUCTDOC.*,T_PRODUCT.sBarcode ,T_PRODUCT.sProductName as productName"
                + ",t_user.sUserName sUserName"
                : "T_PRODUCTDOC.*,T_PRODUCT.sBarcode ,T_PRODUCT.sProductName as productName")
                + " from "
                + "t_productdoc"
                + " inner join  t_product on "
                + "t_productdoc"
                + ".nProductID=T_PRODUCT._id and t_product.nShopID= "
                + getShopID()
                + (appandUser ? " inner join t_user on t_user._id=t_productdoc.nUserID"
                : "")
                + " where "
                + "t_productdoc"
                + "._id='"
                + String.valueOf(orderNo).replace("'", "''")
                + "' and "
                + "t_productdoc"
                + ".nShopID=" + getShopID();
        return sql;
    }



    public ArrayList<ProductDocRecord> getUnsyncedByOrderNo(String sOrderNo) {
        setDistinct(true);
        // Same as getDocsByOrderNo, but only rows still carrying nIsUpdated=0.
        setWhere("sOrderNo = ? and nShopID = ? and nIsUpdated=0" , new String[]{sOrderNo, getShopID()});
        Cursor cursor = read();

        if (cursor == null) {
            throw new NullPointerException("wrong sql");
        } else {
            ArrayList<ProductDocRecord> docs = new ArrayList<>();
            while (cursor.moveToNext()) {
                ProductDocRecord record = new ProductDocRecord();
                SqlModel.fillRecord(cursor, record);
                docs.add(record);
            }
            cursor.close();
            return docs;
        }
    }

    public List<HashMap<String, String>> getOrderDocMaps(
            String productDocID, boolean includeCombo, String openOrderImage, long shopId) {
        List<HashMap<String, String>> list = new ArrayList<>();
        try {

            // productDocID is passed to buildOrderQuery, so it is matched against sOrderNo and
            // returns every line of that order.
            Cursor db = getDatabase().rawQuery(buildOrderQuery(productDocID), null);
            if (db != null) {
                while (db.moveToNext()) {
                    HashMap<String, String> map = new HashMap<>();
                    for (int i = 0; i < db.getColumnCount(); i++) {
                        String value = NumberChecker.INSTANCE.isFloatCell(db, 0, i) ? db
                                .getDouble(i) + ""
                                : db.getString(i);
                        map.put(db.getColumnName(i), value);
                    }
                    // 需要排除时跳过指定_id的行
                    if (!includeCombo || !openOrderImage.equals(map.get("_id"))) {
                        // When includeCombo is true, openOrderImage must be non-null. Otherwise
                        // the exception is caught below and only the rows collected so far are
                        // returned.
                        list.add(map);
                    }
                }
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public boolean recordProductChange(
            ProductStockEntity productStockEntity, String orderNo,
            long datetime) {
        // For example, quantity 7 against base 10 gives -3, which picks the second code pair; the
        // sign is then dropped, so 3 is stored with fAmount = salePrice × 3.
        double diff = productStockEntity.getQuantity() - productStockEntity.getBaseQuantity();
        String[] desp_direction = getTransacCodes(diff);

        if (desp_direction != null) {
            putValue("nProductTransacType", desp_direction[0]);
            putValue("nStcokDirection", desp_direction[1]);
            //数量值取绝对值，因为方向已经确定
            if (diff < 0) {
                diff *= -1;
            }
            setKeyColumn("sProductName");
            // The document time serves as both _id and nDateTime, which is what lets
            // getTopSellingProducts filter by _id as a timestamp.
            putValue("_id", datetime + "");
            putValue("nProductID",productStockEntity.getProductID() + "");
            putValue("sProductName",productStockEntity.getProductName());
            putValue("nProductQty", NumberFormatter.INSTANCE.formatAmountWithDecimals(diff,true,false,3));
            putValue("fPrice", productStockEntity.getSalePrice() + "");
            // nStockQty records the quantity before the change, and nProductQty records the size
            // of the change, to 3 decimals.
            putValue("nStockQty", NumberFormatter.INSTANCE.formatAmountWithDecimals(productStockEntity.getBaseQuantity(),true,false,3));
            putValue("nProductUnit", "400001");
            putValue("fAmount", NumberFormatter.INSTANCE.formatAmountWithContext(mContext, productStockEntity.getSalePrice() * diff, true, false));
            putValue("fStockAmount", NumberFormatter.INSTANCE.formatAmountWithContext(mContext, diff * productStockEntity.getStockPrice(), true, false));

            // The warehouse ID is read from preferences on each call, and the manager is closed
            // before the value is used.
            IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mContext);
            String warehouse = preferenceManager.getWarehouseId() + "";
            preferenceManager.close();
            putValue("nWarehouseID", warehouse);
            putValue("nDateTime", datetime + "");
            putValue("nPhysicalInventoryID", productStockEntity.getSortOrder() + "");
            putValue("sOrderNo", orderNo);
            putValue("fStockPrice", String.valueOf(productStockEntity.getStockPrice()));
            // Goes through saveDocument, so canCreate() is not consulted. A change within 1e-06
            // writes nothing and still returns true.
            if (!saveDocument()) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void close() {

    }

    /**
     * Binds T_PRODUCTDOC and COLUMNS so SqlModel.fillRecord can copy a cursor row into this
     * record; the query methods above fill one per row.
     */
    public static class ProductDocRecord extends SqlModel.Record {
        public ProductDocRecord() {
            super("T_PRODUCTDOC", COLUMNS);
        }
    }
}
