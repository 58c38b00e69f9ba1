/*
 * Reads and writes stock-count detail rows in t_chain_inventory_order_detail for the current shop,
 * joined with t_product, and settles a finished count into product stock. Each list or count
 * method pairs a SQL builder with an argument builder, and their placeholder orders must match.
 * Every query reads only detail rows with nStatus 0 and skips products whose nProductStatus is
 * 600003. Paging uses "limit pageIndex*pageSize, pageSize" with a zero-based page index. The
 * update, cancel and add methods stage column values with setValue and setSelection before one
 * write call, while settleCheckOrder applies every active detail of one order inside a single
 * transaction.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.ProductStockEntity;
import com.ixsalia.db.model.ChainInventoryOrderDetailModel;
import com.ixsalia.db.model.DatabaseSettings;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.DbUtils;
import com.ixsalia.db.PosSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * <P>
 * 门店盘点模块:盘点单详情数据
 *
 */
public class InventoryOrderDetailModel extends ChainInventoryOrderDetailModel {
    /**
     * Column descriptors pair a Java name with the database column name, and the two often differ:
     * companyId maps to nCompanyID and quantity to fQuantity.
     */
    public static final SqlModel.Column<Long> _id = SqlModel.Column.longColumn("_id");                                       //id
    public static final SqlModel.Column<Long> nShopID = SqlModel.Column.longColumn("nShopID");                                   //店号
    public static final SqlModel.Column<Long> companyId = SqlModel.Column.longColumn("nCompanyID");                                 //公司
    public static final SqlModel.Column<Long> areaId = SqlModel.Column.longColumn("nAreaID");                                  //区域
    public static final SqlModel.Column<Long> warehouseId = SqlModel.Column.longColumn("nWarehouseID");                               //仓库
    public static final SqlModel.Column<Long> relatedId = SqlModel.Column.longColumn("nRelatedID");                                 //盘点单id,关联id
    public static final SqlModel.Column<Long> nProductID = SqlModel.Column.longColumn("nProductID");                                //商品id
    public static final SqlModel.Column<Long> nUserID = SqlModel.Column.longColumn("nUserID");                                   //用户id
    public static final SqlModel.Column<String> sUserName = SqlModel.Column.stringColumn("sUserName");                                 //用户名
    public static final SqlModel.Column<Integer> stockDirection = SqlModel.Column.intColumn("nStockDirection");                            //库存方向
    public static final SqlModel.Column<String> sProductName = SqlModel.Column.stringColumn("sProductName");                             //商品名称
    public static final SqlModel.Column<Double> quantity = SqlModel.Column.doubleColumn("fQuantity");                                   //数量
    public static final SqlModel.Column<Integer> inventoryReason = SqlModel.Column.intColumn("nInventoryReason");                          //盘点原因
    public static final SqlModel.Column<Double> fStockPrice = SqlModel.Column.doubleColumn("fStockPrice");                              //单价:商品当前的进价
    public static final SqlModel.Column<Double> stockQuantity = SqlModel.Column.doubleColumn("fStockQuantity");                             //原库存:对应商品查询时的原库存
    public static final SqlModel.Column<Long> unit = SqlModel.Column.longColumn("nUnit");                                      //单位
    public static final SqlModel.Column<String> unitName = SqlModel.Column.stringColumn("sUnitName");                                 //单位名
    public static final SqlModel.Column<String> note = SqlModel.Column.stringColumn("sNote");                                     //备注
    public static final SqlModel.Column<Long> dateTime = SqlModel.Column.longColumn("nDateTime");                                  //时间
    public static final SqlModel.Column<Long> nOperationTime = SqlModel.Column.longColumn("nOperationTime");                             //操作时间
    public static final SqlModel.Column<Long> isActive = SqlModel.Column.longColumn("nIsActive");                                  //激活状态
    public static final SqlModel.Column<String> platform = SqlModel.Column.stringColumn("sPlatform");                                 //来源平台
    public static final SqlModel.Column<Long> status = SqlModel.Column.longColumn("nStatus");                                  //状态
    public static final SqlModel.Column<Long> updateFlag = SqlModel.Column.longColumn("nUpdateFlag");                              //更新标志
    public static final SqlModel.Column<Long> isUpdated = SqlModel.Column.longColumn("nIsUpdated");                               //是否已更新
    public static final SqlModel.Column<String> sSpareField1 = SqlModel.Column.stringColumn("sSpareField1");                             //备用字段1
    public static final SqlModel.Column<String> spareField2 = SqlModel.Column.stringColumn("sSpareField2");
    public static final SqlModel.Column<String> spareField3 = SqlModel.Column.stringColumn("sSpareField3");
    public static final SqlModel.Column<String> spareField4 = SqlModel.Column.stringColumn("sSpareField4");
    public static final SqlModel.Column<String> spareField5 = SqlModel.Column.stringColumn("sSpareField5");
    public static final SqlModel.Column<Long> nSpareField1 = SqlModel.Column.longColumn("nSpareField1");
    public static final SqlModel.Column<Long> nSpareField2 = SqlModel.Column.longColumn("nSpareField2");
    public static final SqlModel.Column<Long> nSpareField3 = SqlModel.Column.longColumn("nSpareField3");
    public static final SqlModel.Column<Long> spareLongField4 = SqlModel.Column.longColumn("nSpareField4");                          //备用字段4
    public static final SqlModel.Column<Long> nSpareField5 = SqlModel.Column.longColumn("nSpareField5");
    public static final SqlModel.Column<Double> spareDouble1 = SqlModel.Column.doubleColumn("fSpareField1");
    public static final SqlModel.Column<Double> spareDouble2 = SqlModel.Column.doubleColumn("fSpareField2");
    public static final SqlModel.Column<Double> spareDouble3 = SqlModel.Column.doubleColumn("fSpareField3");
    public static final SqlModel.Column<Double> spareDouble4 = SqlModel.Column.doubleColumn("fSpareField4");
    public static final SqlModel.Column<Double> spareDouble5 = SqlModel.Column.doubleColumn("fSpareField5");
    /**
     * Read-only list of every column above; nShopID comes before _id here, unlike the declaration
     * order.
     */
    public static final Collection<SqlModel.Column> COLUMNS = Collections.unmodifiableCollection(Arrays.asList(                                          //表字段
            nShopID, _id, companyId, areaId, warehouseId,
            relatedId, nProductID, nUserID, sUserName, stockDirection,
            sProductName, inventoryReason, quantity, fStockPrice,stockQuantity,
            unit, unitName, note, dateTime, nOperationTime,
            isActive, platform, status, updateFlag,
            isUpdated, sSpareField1, spareField2, spareField3, spareField4,
            spareField5, nSpareField1, nSpareField2, nSpareField3, spareLongField4,
            nSpareField5, spareDouble1, spareDouble2, spareDouble3, spareDouble4, spareDouble5
    ));

    public InventoryOrderDetailModel(Context context) {
        super(context);
    }

    /**
     * Result column positions, which searchProducts reads by index: 0 productID, 1 productName, 2
     * productBarcode, 3 oldStockQuantity, 4 orderDetailID, 5 fQuantity, 6 nRelatedID, 7
     * nInventoryReason, 8 nStatus. The where clause tests tci columns, so the first branch keeps
     * only products that already have an active detail in this order. The second branch groups by
     * tp._id, giving one row per product with its summed nStockQty, or 0 when that is null. With
     * pageSize 20 and pageIndex 2 the tail is "limit 40,20".
     */
    public String buildSearchQuery(int pageSize, int pageIndex) {
        // 本盘点单中有效(nStatus=0)的明细与尚未加入本盘点单的商品合并后，按名称或条码模糊查询
        return "select " +
                " productID," +                                                         //商品ID
                " productName," +                                                         //商品名称
                " productBarcode," +
                " oldStockQuantity," +                                                  //时点原库存
                "orderDetailID," +
                " fQuantity," +                                                         //盘点详情数量
                " nRelatedID," +                                                        //订单id
                "nInventoryReason," +                                                   //盘点原因
                " nStatus " +                                                            //状态
                "from ( " +
                "select  " +
                "tp._id productID," +
                "tp.sProductName productName," +
                "tp.sBarcode productBarcode," +
                "ifNull(tci.fStockQuantity,0) oldStockQuantity," +
                "tci._id  orderDetailID," +
                " ifNull(tci.fQuantity ,0) fQuantity," +
                "tci.nRelatedID," +
                " tci.nInventoryReason ," +
                "tci.nStatus  " +
                "from t_product tp " +
                "left join t_chain_inventory_order_detail tci on  tci.nProductID=tp._id " +
                "and tci.nShopID=?  where " +
                "tp.nProductStatus<>600003 " +
                "and tci.nRelatedID=? " +
                "and tci.nStatus =0 " +
                "and  tp.nShopID=? " +
                " " +
                "union all " +
                " " +
                "select " +
                "tp._id productID," +
                "tp.sProductName productName," +
                "tp.sBarcode productBarcode," +
                "ifnull(sum(tp.nStockQty),0) oldStockQuantity " +
                ",0 orderDetailID, " +
                "0 fQuantity, " +
                "0 nRelatedID," +
                "0 nInventoryReason , " +
                "0 nStatus  " +
                "from t_product tp  " +
                "where  " +
                "tp.nProductStatus<>600003  " +
                "and  tp.nShopID=? and " +
                " tp._id" +
                " not in " +
                "( select " +
                " tci.nProductID from  t_chain_inventory_order_detail tci where  " +
                "tci.nRelatedID=? and tci.nShopID=?  and tci. nStatus=0 ) group by tp._id " +
                " ) t " +
                " where (t.productName like ?  or t.productBarcode like ?)" +
                " limit "+(pageIndex* pageSize)+"," + pageSize;
    }
    /**
     * Matches buildProductPageQuery's placeholders in order: tp.nShopID, tci.nRelatedID,
     * tci.nShopID.
     */
    public String[] buildProductQueryArgs(long relatedId){
        return new String[]{getShopID(),""+relatedId, getShopID()};
    }
    /** 按名称或条码模糊查询商品，属于本盘点单的明细标记为已点验 */
    @NotNull
    public List<ProductStockEntity> searchProducts(@NotNull String key, int page, int rows, long relatedId) {
        List<ProductStockEntity> result = new ArrayList<>();
        String sql = buildSearchQuery(page, rows);
        // buildSearchArgs supplies all eight placeholders: three for each union branch, then the
        // two like patterns.
        Cursor cursor = getDatabase().rawQuery(sql, buildSearchArgs(key, relatedId));
        if(cursor != null) {
            while (cursor.moveToNext()) {
                // Rows from the second union branch carry nRelatedID 0, so they come out not
                // verifiable for any nonzero order id.
                boolean isVerifiable = cursor.getLong(6) == relatedId;
                ProductStockEntity.Builder builder = new ProductStockEntity.Builder();
                builder.withVerifiable(isVerifiable);
                builder.withProductID(cursor.getLong(0));
                builder.withProductName(cursor.getString(1));
                builder.withProductBarcode(cursor.getString(2));
                builder.withBaseQuantity(cursor.getDouble(3));
                builder.withId(cursor.getLong(4));
                builder.withQuantity(cursor.getDouble(5));
                // The sort order field carries nInventoryReason, which is 0 for products not yet
                // in the order.
                builder.withSortOrder(cursor.getInt(7));
                result.add(builder.build());
            }
            // The cursor is closed only when it is not null; on a null cursor an empty list is
            // returned.
            cursor.close();
        }
        return result;
    }
    /**
     * 未加入本盘点单的商品分页查询
     *
     * @param pageSize
     * @param pageIndex
     * @return
     */
    public String buildProductPageQuery(int pageSize, int pageIndex) {
        // Lists products of the shop that have no active detail in this order, four columns: id,
        // name, barcode and summed stock, or 0 when null. With pageSize 10 and pageIndex 0 the
        // tail is "limit 0,10".
        String sql = "select " +
                "tp._id productID," +
                "tp.sProductName productName," +
                "tp.sBarcode productBarcode," +
                "ifnull(sum(tp.nStockQty),0)  oldStockQuantity   " +
                "from t_product tp  " +
                "where   " +
                "tp.nProductStatus<>600003  " +
                "and  tp.nShopID=? and " +
                "tp._id   " +
                "not in  " +
                "( " +
                "    select  tci.nProductID from  t_chain_inventory_order_detail tci where  " +
                "tci.nRelatedID=? and tci.nShopID=?  and tci. nStatus=0 " +
                ")" +
                " group by tp._id" +
                " limit " + pageIndex * pageSize + "," + pageSize;
        return sql;
    }
    /**
     * 统计商品数量：isSearch 为 true 时统计本盘点单中的有效明细，否则统计未加入本盘点单的商品
     * */
    public String buildCountQuery(boolean isSearch) {
        // The two counts cover the same two sets as the two union branches of buildSearchQuery,
        // without the name or barcode filter.
        if (isSearch) {
            // Conditions on tci in the where clause leave only products that have an active detail
            // in this order.
            return "select count(tp._id) totalNum from t_product tp left join t_chain_inventory_order_detail tci on  tci.nProductID=tp._id " +
                    "and  tci.nShopID=? where tp.nProductStatus<>600003 and nRelatedID=? and " +
                    "tci.nStatus=0 and  tp.nShopID=? ";
        } else {
            // Counts each shop product once unless its id appears among the order's active
            // details.
            return "select count(tp._id) totalNum from t_product tp where tp.nProductStatus<>600003  " +
                    "and  tp.nShopID=? and tp._id not in  ( select  tci.nProductID from  t_chain_inventory_order_detail tci " +
                    "where  tci.nRelatedID=? and tci.nShopID=?  and tci. nStatus=0 )";
        }
    }

    public String[] buildCountArgs(boolean isSearch, long relatedId){
        // Both branches return the same array because both count queries take their placeholders
        // in the order shop id, order id, shop id.
        if (isSearch) {
            return new String[]{getShopID(),"" + relatedId, getShopID()};
        } else {
            return new String[]{getShopID(),"" + relatedId, getShopID()};
        }
    }

    /**
     * Returns 0 when the cursor is null or has no row; otherwise the value of the first column of
     * the first row.
     */
    public int getProductCount(boolean isSearch, long relatedId) {
        Cursor cursor = getDatabase().rawQuery(buildCountQuery(isSearch), buildCountArgs(isSearch, relatedId));
        int count = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }
    /**
     * 本盘点单中有效明细的分页查询
     *
     * @param pageSize
     * @param pageIndex
     * @return
     */
    public String buildCheckedProductPageQuery(int pageSize, int pageIndex) {
        // Columns by position: 0 product id, 1 name, 2 barcode, 3 stock recorded on the detail (0
        // if null), 4 detail _id, 5 counted quantity (0 if null), 6 nInventoryReason.
        String sql = "select " +
                " tp._id productID," +                   //商品id
                "tp.sProductName productName,"  + //商品名称
                "tp.sBarcode productBarcode," + // 商品条码
                "ifNull(tci.fStockQuantity,0) oldStockQuantity," +    //原库存
                "tci._id," +
                "ifNull(tci.fQuantity ,0) fQuantity," +
                "tci.nInventoryReason " +
                "from t_product tp " +
                "left join t_chain_inventory_order_detail tci on  tci.nProductID=tp._id " +
                "and tci.nShopID=? where tp.nProductStatus<>600003 and tci.nRelatedID=? and  tp.nShopID=? " +
                "and tci.nStatus=0 " +
                "limit " + pageIndex * pageSize  + "," + pageSize ;
        return sql;
    }

    /**
     * Placeholder order: tci.nShopID in the join, tci.nRelatedID, tp.nShopID.
     */
    public String[] buildCheckedProductArgs(long relatedId) {
        return new String[] {
                getShopID(),"" + relatedId, getShopID()
        };
    }
    /**
     * 已点验商品分页列表
     *
     * */
    @NotNull
    public List<ProductStockEntity> listCheckedProducts(int pageSize, int pageIndex, long relatedId) {
        List<ProductStockEntity> result = new ArrayList<>();
        // pageSize and pageIndex go to the query builder in the same order, so pageIndex 1 with
        // pageSize 20 reads rows 21 to 40.
        Cursor cursor = getDatabase().rawQuery(buildCheckedProductPageQuery(pageSize, pageIndex), buildCheckedProductArgs(relatedId));
        if(cursor != null) {
            while (cursor.moveToNext()) {
                ProductStockEntity.Builder builder = new ProductStockEntity.Builder();
                // Every row here already has an active detail in this order, so each entity is
                // marked verifiable.
                builder.withVerifiable(true);
                builder.withProductID(cursor.getLong(0));
                builder.withProductName(cursor.getString(1));
                builder.withProductBarcode(cursor.getString(2));
                builder.withBaseQuantity(cursor.getDouble(3));
                builder.withId(cursor.getLong(4));
                builder.withQuantity(cursor.getDouble(5));
                // Column 6 is nInventoryReason and is stored as the entity's sort order, the same
                // as in searchProducts.
                builder.withSortOrder(cursor.getInt(6));
                result.add(builder.build());
            }
            cursor.close();
        }
        return result;
    }
    /**
     * Unpaged: returns every active detail of one order for settlement. Columns by position: 0 id,
     * 1 name, 2 barcode, 3 current product stock nStockQty, 4 detail _id, 5 counted quantity, 6
     * reason, 7 sale price, 8 stock price, 9 stock recorded on the detail when it was counted.
     * Column 3 reads t_product, while column 9 reads the detail row.
     */
    public String buildCheckedDetailQuery() {
        return "select  " +
                "tp._id productID," +                   //商品id
                "tp.sProductName productName,"  + //商品名称
                "tp.sBarcode productBarcode," + // 商品条码
                "ifNull(tp.nStockQty,0) oldStockQuantity," +    //原库存
                "tci._id," +
                "ifNull(tci.fQuantity ,0) fQuantity," +
                "tci.nInventoryReason," +
                "tp.fSalePrice," +   //单价
                "tp.fStockPrice," +
                "ifNull(tci.fStockQuantity,0) oldCheckStockQuantity from t_product tp " +
                "left join t_chain_inventory_order_detail tci on  tci.nProductID=tp._id " +
                "and tci.nShopID=? where tp.nProductStatus<>600003 and tci.nRelatedID=? and  tp.nShopID=? " +
                "and tci.nStatus=0 ";
    }

    /**
     * Same placeholder order as buildCheckedProductArgs, because both queries share the same join
     * and where clause.
     */
    public String[] buildDetailQueryArgs(long relatedId) {
        return new String[] {
                getShopID(),"" + relatedId, getShopID()
        };
    }

    /**
     * The key is wrapped in percent signs for both the name and the barcode like; an empty key
     * gives "%%", which matches any non-null value.
     */
    public String[] buildSearchArgs(@NotNull String key,long relatedId){
        return new String[]{
                getShopID(),"" + relatedId, getShopID(),
                getShopID(),"" + relatedId, getShopID(),
                "%" + key + "%", "%" + key + "%",
        };
    }
    /**
     * 未点验商品分页列表
     *
     * */
    public @NotNull List<ProductStockEntity> listProducts(int pageSize, int pageIndex, long relatedId) {
        List<ProductStockEntity> result = new ArrayList<>();
        // Unlike searchProducts, this path takes no key and reads only products that are not yet
        // in the order.
        Cursor cursor = getDatabase().rawQuery(buildProductPageQuery(pageSize, pageIndex), buildProductQueryArgs( relatedId));
        if(cursor != null) {
            while (cursor.moveToNext()) {
                ProductStockEntity.Builder builder = new ProductStockEntity.Builder();
                // Only id, name, barcode and stock are set; the detail id, quantity and reason
                // keep whatever defaults the builder has.
                builder.withVerifiable(false);
                builder.withProductID(cursor.getLong(0));
                builder.withProductName(cursor.getString(1));
                builder.withProductBarcode(cursor.getString(2));
                // Column 3 is the product's summed nStockQty, which addDetail later stores as
                // fStockQuantity through getBaseQuantity.
                builder.withBaseQuantity(cursor.getDouble(3));
                result.add(builder.build());
            }
            cursor.close();
        }
        return result;
    }
    /**
     * Rewrites one existing detail, matched by its _id and the shop id, with the current user, the
     * counted quantity, the base stock and the reason.
     */
    public boolean updateDetail(@NotNull ProductStockEntity product) {
        // The user name is looked up through a DatabaseSettings instance that is closed right
        // after the lookup.
        DatabaseSettings dsdb= new DatabaseSettings(mContext);
        String sUser = dsdb.getUserName(getUserID());
        dsdb.close();
        setValue("nUserID", getUserID());
        setValue("sUserName", sUser);
        setValue("sProductName", product.getProductName());
        setValue("fQuantity", "" + product.getQuantity());
        setValue("fStockQuantity", "" + product.getBaseQuantity());
        // The entity's sort order is written back as nInventoryReason, the same mapping the list
        // methods use in the other direction.
        setValue("nInventoryReason", "" + product.getSortOrder());
        setSelection("_id=? and nShopID=?", new String[]{"" + product.getId(),getShopID()});
        // Direction is 300001 when base stock minus counted quantity is positive, otherwise
        // 300002. Base 10 and count 7 give 3, so 300001; base 5 and count 8, or two equal values,
        // give 300002.
        setValue("nStockDirection", "" + (product.getBaseQuantity() - product.getQuantity() > 0 ? 300001 : 300002));
        // update() is called after all values and the selection are staged; its boolean is
        // returned as is.
        return update();
    }
    /**
     * Stamps the current user on the detail matching the item's id and the shop id, and stages
     * status value 1 for it.
     */
    public boolean cancelDetail(ProductStockEntity item) {
        DatabaseSettings dsdb= new DatabaseSettings(mContext);
        String sUser = dsdb.getUserName(getUserID());
        dsdb.close();
        setValue("nUserID", getUserID());
        setValue("sUserName", sUser );
        setValue("nStatus ","1" );
        setSelection("_id=? and nShopID=?", new String[]{"" + item.getId(),getShopID()});
        return update();
    }
    /**
     * Creates a new detail row for the product in order relatedId and fills the same quantity,
     * reason, stock and direction columns that updateDetail rewrites.
     */
    public boolean addDetail(@NotNull ProductStockEntity product,long relatedId) {
        // The row id is the current time in milliseconds, as text.
        String id = "" + System.currentTimeMillis();
        DatabaseSettings dsdb= new DatabaseSettings(mContext);
        String sUser = dsdb.getUserName(getUserID());
        dsdb.close();
        setValue("_id", id);
        // Company and area ids come from the shared preference manager rather than from the
        // product.
        setValue("nCompanyID", DbUtils.INSTANCE.getIxsaliaPreferenceManager().getCompanyId());
        setValue("nAreaID", DbUtils.INSTANCE.getIxsaliaPreferenceManager().getAreaId());
        setValue("nRelatedID", "" + relatedId);
        setValue("nUserID", getUserID());
        setValue("sUserName", sUser);
        // The warehouse column is filled with the shop id.
        setValue("nWarehouseID", getShopID());
        setValue("nProductID", "" + product.getProductID());
        setValue("sProductName", product.getProductName());
        setValue("fQuantity", "" + product.getQuantity());
        setValue("nInventoryReason", "" + product.getSortOrder());
        setValue("fStockQuantity", "" + product.getBaseQuantity());
        // Same direction rule as updateDetail: a positive base stock minus counted quantity gives
        // 300001, anything else 300002.
        setValue("nStockDirection", "" + (product.getBaseQuantity() - product.getQuantity() > 0 ? 300001 : 300002));
        // A new detail is active (nStatus 0), as every query of this class reads it.
        setValue("nStatus", "0");
        // create() is called only after every value is staged; its boolean is returned.
        return create();
    }
    /**
     * 结束本次盘点
     */
    public boolean settleCheckOrder(long relatedId) {
        // Every row change below happens in one transaction; endTransaction in the outer finally
        // runs on every path, including after an exception.
        beginTransaction();
        try {
            // The four helper models are closed automatically in reverse order when this block
            // ends, before endTransaction runs.
            try (ProductTableModel productModel = new ProductTableModel(mContext);
                 ProductDocTable productDocModel = new ProductDocTable(mContext);
                 ProductDocExtInserter productDocExtInsert = new ProductDocExtInserter(mContext);
                 ChainStockModel chainStockModel = new ChainStockModel(mContext)) {

                // Reads all active details of the order, unpaged, with the column layout of
                // buildCheckedDetailQuery.
                Cursor c = getDatabase().rawQuery(buildCheckedDetailQuery(), buildDetailQueryArgs(relatedId));
                // result stays true when the cursor is null or has no rows, so the transaction is
                // then marked successful with no changes.
                boolean result = true;
                if (c != null) {
                    long dateTime = System.currentTimeMillis(); //盘点时间
                    long operationTime = System.currentTimeMillis(); //盘点时间
                    // One order number is built per settlement, and every row in this loop shares
                    // it.
                    String orderNo = DbUtils.INSTANCE.buildOrderNo("PD", new Date(dateTime)); //盘点单号
                    try {
                    while (c.moveToNext()) {
                        // Each row gets distinct timestamps: from a start T, the first row uses
                        // dateTime T+1 and operationTime T+2, the second T+2 and T+4.
                        dateTime++;
                        operationTime += 2;
                        long productId = c.getLong(0); // 商品ID
                        String productName = c.getString(1); //商品名称
                        double productCheckQuantity = c.getDouble(5); //盘点数量
                        double productOldQuantity = c.getDouble(3); //原库存
                        double productCheckOldQuantity = c.getDouble(9); //盘点时原库存
                        ProductStockEntity.Builder builder = new ProductStockEntity.Builder();
                        builder.withVerifiable(true);
                        builder.withProductID(productId);
                        builder.withProductName(productName);
                        builder.withProductBarcode(c.getString(2));
                        // Base quantity here is the product's current stock (column 3), not the
                        // stock recorded when it was counted (column 9).
                        builder.withBaseQuantity(productOldQuantity);
                        builder.withId(c.getLong(4));
                        builder.withQuantity(c.getDouble(5));
                        builder.withSortOrder(c.getInt(6));
                        builder.withSalePrice(c.getDouble(7));
                        builder.withStockPrice(c.getDouble(8));
                        ProductStockEntity product = builder.build();
                        double checkedQuantity = productCheckQuantity -  productCheckOldQuantity;

                        boolean stockUpdated = productModel.updateStockQty(productOldQuantity +  checkedQuantity, productId);
                        // The document record is written while the entity still holds the counted
                        // quantity; its quantity is replaced with the absolute difference only
                        // afterwards.
                        boolean docRecorded = productDocModel.recordProductChange(product, orderNo, dateTime);
                        boolean docExtInserted = productDocExtInsert.insertWithDefaults(dateTime);

                        // Stock in and stock out take a non-negative amount, so the sign of the
                        // difference only chooses the branch: -2 becomes 2.
                        product.setQuantity(Math.abs(checkedQuantity));
                        ProductEntity entity = product.toProductEntity();
                        // A positive difference is booked as stock in with code "100004". A zero
                        // or negative difference goes to stock out, using the cost-price mode from
                        // PosSettings.
                        if (checkedQuantity > 0) { //盈余入库
                            chainStockModel.stockInAt(entity, "100004", dateTime, operationTime);
                        } else { //报损
                            chainStockModel.stockOutAt(entity, PosSettings.getInstance().getCostPriceMode(), dateTime, operationTime);
                        }
                        // Only the stock update, the document record and the extension insert
                        // decide success; the boolean from stockInAt or stockOutAt is not checked.
                        result = stockUpdated && docRecorded && docExtInserted;
                        if (!result) {
                            // Stops at the first failing row, so the transaction is not marked
                            // successful and the loop ends early.
                            break;
                        }
                    }

                    } finally {
                        // The cursor is closed even if a row throws, before the exception reaches
                        // the outer catch.
                        c.close();
                    }
                }
                if (result) {
                    // Marks the transaction successful only when every processed row succeeded.
                    setTransactionSuccessful();
                }
                return result;
            }
        } catch (Exception e) {
            // Any exception skips setTransactionSuccessful, is printed, and leads to the false
            // return below once endTransaction has run.
            e.printStackTrace();
        } finally {
            endTransaction();
        }
        return false;
    }
}
