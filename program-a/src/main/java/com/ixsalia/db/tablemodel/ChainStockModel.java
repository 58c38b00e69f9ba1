/*
 * Keeps per-product batch stock rows in t_chain_stock for the current warehouse and writes one
 * cost record per batch for each stock movement. stockInAt adds a new batch row, with flag 2 for
 * sales returns and flag 1 otherwise. When the latest flag-1 batch is negative, it settles that
 * shortage against the batch or its parent, and for some cost modes it updates the product's
 * moving average cost. stockOutAt takes stock from flag-2 batches first, then from positive flag-1
 * batches, oldest first, and books any shortfall as negative stock on a flag-1 row. Both start
 * with prepareProductCost, which zeroes the shared outgoing totals and loads the product cost
 * settings; stockOutAt ends by writing the averaged outgoing cost back to the source document.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.Nullable;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.DbUtils;
import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.entity.StockEntity;
import com.ixsalia.db.model.SqlModel.Column;
import com.ixsalia.util.log.AppLogger;
import com.ixsalia.util.toast.NumberParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Table model for t_chain_stock. It builds rows through the inherited setValue/create pair and
 * runs raw SQL through getDatabase(). Stock queries use getShopID() as nWarehouseID, while
 * markAllStockInactive filters on nShopID. One instance carries the outgoing totals through a
 * whole stockInAt or stockOutAt call, so calls on the same instance must not overlap.
 */
public class ChainStockModel extends com.ixsalia.db.model.ChainStockModel {
    /**
     * Typed descriptors for the table's columns. The raw SQL in this class spells the column names
     * as literals rather than using these fields, so renaming a column means changing both.
     */
    public static final Column<Long> id;
    public static final Column<Long> nShopID;
    public static final Column<Long> companyIdColumn;
    public static final Column<Long> areaIdColumn;
    public static final Column<Long> warehouseIdColumn;
    /**
     * In this class, nBatchFlag 1 marks ordinary and negative-stock batches, and 2 marks rows
     * written by the sales-return branch of stockInAt; the itemMode parameters select by it.
     */
    public static final Column<Long> batchFlagColumn;
    /**
     * 每次库存变化的批次号
     */
    public static final Column<Long> batchIdColumn;
    public static final Column<String> batchNameColumn;
    /**
     * 按批次：当前的商品库存记录属于父批次
     */
    public static final Column<Long> parentBatchIdColumn;
    /**
     * 商品id
     */
    public static final Column<Long> nProductID;
    /**
     * 商品名称
     */
    public static final Column<String> sProductName;
    /**
     * 单品批次成本
     */
    public static final Column<Double> fCostPrice;
    /**
     * 单品当前批次库存
     */
    public static final Column<Double> quantityColumn;
    public static final Column<Long> productUnitColumn;
    /**
     * 这里与操作时间是一样的
     */
    public static final Column<Long> dateTimeColumn;
    /**
     * Each UPDATE of t_chain_stock in this class refreshes nOperationTime to
     * System.currentTimeMillis().
     */
    public static final Column<Long> nOperationTime;
    public static final Column<Long> isActiveColumn;
    public static final Column<Long> statusColumn;
    /**
     * Every UPDATE here resets nIsUpdated to 0, except clearStock.
     */
    public static final Column<Long> isUpdatedColumn;
    /**
     * UPDATE statements add 2 to nUpdateFlag, except markAllStockInactive, which assigns a fixed
     * value.
     */
    public static final Column<Long> updateFlagColumn;
    public static final Column<String> sSpareField1;
    public static final Column<String> spareField2Column;
    public static final Column<String> spareField3Column;
    public static final Column<String> spareField4Column;
    public static final Column<String> spareField5Column;
    /**
     * stockInAt stores the product's supplier id here, and readStockEntities reads it back as the
     * entity's supplier.
     */
    public static final Column<Long> nSpareField1;
    public static final Column<Long> nSpareField2;
    public static final Column<Long> nSpareField3;
    public static final Column<Long> nSpareField4Column;
    public static final Column<Long> nSpareField5;
    public static final Column<Double> fSpareField1Column;
    public static final Column<Double> fSpareField2Column;
    public static final Column<Double> fSpareField3Column;
    public static final Column<Double> fSpareField4Column;
    public static final Column<Double> fSpareField5Column;
    /**
     * Unmodifiable view of the descriptors above in table order; it holds every one of them except
     * nShopID.
     */
    public static final Collection<Column> COLUMNS;

    static {
        id = Column.longColumn("_id");
        nShopID = Column.longColumn("nShopID");
        companyIdColumn = Column.longColumn("nCompanyID");
        areaIdColumn = Column.longColumn("nAreaID");
        warehouseIdColumn = Column.longColumn("nWarehouseID");
        batchFlagColumn = Column.longColumn("nBatchFlag");
        batchIdColumn = Column.longColumn("nBatchID");
        batchNameColumn = Column.stringColumn("sBatchName");
        parentBatchIdColumn = Column.longColumn("nParentBatchID");
        nProductID = Column.longColumn("nProductID");
        sProductName = Column.stringColumn("sProductName");
        fCostPrice = Column.doubleColumn("fCostPrice");
        quantityColumn = Column.doubleColumn("fQuantity");
        productUnitColumn = Column.longColumn("nProductUnit");
        dateTimeColumn = Column.longColumn("nDateTime");
        nOperationTime = Column.longColumn("nOperationTime");
        isActiveColumn = Column.longColumn("nIsActive");
        statusColumn = Column.longColumn("nStatus");
        isUpdatedColumn = Column.longColumn("nIsUpdated");
        updateFlagColumn = Column.longColumn("nUpdateFlag");
        sSpareField1 = Column.stringColumn("sSpareField1");
        spareField2Column = Column.stringColumn("sSpareField2");
        spareField3Column = Column.stringColumn("sSpareField3");
        spareField4Column = Column.stringColumn("sSpareField4");
        spareField5Column = Column.stringColumn("sSpareField5");
        nSpareField1 = Column.longColumn("nSpareField1");
        nSpareField2 = Column.longColumn("nSpareField2");
        nSpareField3 = Column.longColumn("nSpareField3");
        nSpareField4Column = Column.longColumn("nSpareField4");
        nSpareField5 = Column.longColumn("nSpareField5");
        fSpareField1Column = Column.doubleColumn("fSpareField1");
        fSpareField2Column = Column.doubleColumn("fSpareField2");
        fSpareField3Column = Column.doubleColumn("fSpareField3");
        fSpareField4Column = Column.doubleColumn("fSpareField4");
        fSpareField5Column = Column.doubleColumn("fSpareField5");

        // Filled by an anonymous ArrayList subclass whose instance initializer adds each column;
        // only the unmodifiable wrapper is published.
        final ArrayList<Column> columns = new ArrayList<Column>() {{
            add(id);
            add(companyIdColumn);
            add(areaIdColumn);
            add(warehouseIdColumn);
            add(batchFlagColumn);
            add(batchIdColumn);
            add(batchNameColumn);
            add(parentBatchIdColumn);
            add(nProductID);
            add(sProductName);
            add(fCostPrice);
            add(quantityColumn);
            add(productUnitColumn);
            add(dateTimeColumn);
            add(nOperationTime);
            add(isActiveColumn);
            add(statusColumn);
            add(isUpdatedColumn);
            add(updateFlagColumn);
            add(sSpareField1);
            add(spareField2Column);
            add(spareField3Column);
            add(spareField4Column);
            add(spareField5Column);
            add(nSpareField1);
            add(nSpareField2);
            add(nSpareField3);
            add(nSpareField4Column);
            add(nSpareField5);
            add(fSpareField1Column);
            add(fSpareField2Column);
            add(fSpareField3Column);
            add(fSpareField4Column);
            add(fSpareField5Column);
        }};
        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    /**
     * 是否按商品成本价计算出入库成本
     */
    boolean useProductCostPrice = false;
    /**
     * 本次出库累计的数量
     */
    private double totalOutQuantity;
    /**
     * 本次出库累计的成本金额
     */
    private double totalOutAmount;
    /**
     * 商品当前的成本价
     */
    private double productCostPrice;

    /**
     * Only forwards the context to the base model; the cost fields keep their defaults until
     * prepareProductCost runs.
     */
    public ChainStockModel(Context context) {
        super(context);
    }


    /**
     * 把本次出库的成本单价和成本金额写回原始单据
     */
    private void updateProductDocStockPrice(long productDocID) {
        // The unit price is totalOutAmount / totalOutQuantity, so it only has meaning after
        // stockOutAt has added up its batches. With nothing added, 0/0 gives NaN, which
        // orDefaultIfNaN turns into 0.0. Example: 3 units at 2 plus 2 units at 4 give amount 14
        // over quantity 5, stored as 2.8 with fStockAmount 14. The document row is matched on _id
        // and nShopID.
        String sql = "update  t_productdoc set nUpdateFlag=nUpdateFlag+2,nOperationTime=" + System.currentTimeMillis() + ",nIsUpdated=0," +
                "fStockPrice=" + NumberParser.INSTANCE.orDefaultIfNaN(totalOutAmount / totalOutQuantity, 0.0) + ",fStockAmount=" + totalOutAmount +
                " where _id=" + productDocID + " and nShopID=" + getShopID();
        getDatabase().execSQL(sql);
    }

    /**
     * 累计出库数量和成本金额
     */
    private void accumulateOutQuantity(double quantity, double costPrice) {
        // Absolute values make negative quantities count as outgoing too: quantity -2 at cost 3.5
        // adds 2 to the quantity and 7 to the amount. The totals only grow until
        // prepareProductCost, or the shortage branch of stockOutAt, resets them.
        totalOutQuantity += Math.abs(quantity);
        totalOutAmount += Math.abs(quantity) * costPrice;
    }


    /**
     * Zeroes cost and quantity on every row of the product in this warehouse, with no nStatus or
     * nBatchFlag filter, so inactive rows and sales-return rows are cleared too. Unlike
     * updateStock, it leaves nIsUpdated and fStock as they are.
     */
    public void clearStock(long productID) {
        String sql = "update t_chain_stock set fCostPrice=0,fQuantity=0,nUpdateFlag=nUpdateFlag+2,nOperationTime=" + System.currentTimeMillis() +
                " where nProductID=" + productID + " and nWarehouseID=" + getShopID();
        getDatabase().execSQL(sql);
    }

    /**
     * 获取最近一次(即数据库中最后一条有效库存记录)批次号
     */
    public int getMaxBatchId(long ProductId) {
        // Active rows of every batch flag are considered, so sales-return batches and ordinary
        // batches share one numbering. With no active rows the result stays 0 and callers start at
        // batch 1.
        int maxBatchId = 0;
        String sql = "select * from t_chain_stock where nWarehouseID=" + getShopID() + " and nProductID=" + ProductId + " and nStatus=0 " +
                " order by nBatchID desc LIMIT 0,1";
        Cursor cursor = getDatabase().rawQuery(sql, null);
        if (cursor.moveToNext()) {
            maxBatchId = cursor.getInt(cursor.getColumnIndex("nBatchID"));
        }
        if (cursor != null)
            cursor.close();

        return maxBatchId;
    }

    /**
     * Returns the cost of the oldest active flag-1 batch that still has positive quantity, ordered
     * by _id, which stockInAt fills from a millisecond time. It returns 0.0 when no such batch
     * exists, and only the first row of the unlimited query is read.
     */
    public double getFirstBatchCostPrice(long nProductID) {
        String sql = "select fCostPrice from t_chain_stock where nWarehouseID=" + getShopID() + " and nProductID=" + nProductID + " and nBatchFlag= 1 and fQuantity>0 " +
                "and nStatus=0" + " order by _id asc";
        Cursor cursor = getDatabase().rawQuery(sql, null);
        double fCostPrice = 0.0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                fCostPrice = cursor.getDouble(0);
            }
            cursor.close();
        }
        return fCostPrice;
    }

    /**
     * Uses the current time as the movement time; the result has the same meaning as in stockInAt.
     */
    public boolean stockIn(ProductEntity productEntity, String StockType_ChainProductDocType, long lProductDocId) {
       return stockInAt(productEntity, StockType_ChainProductDocType, lProductDocId, System.currentTimeMillis());
    }
    /**
     * Returns the first active row of the given batch flag in the order chosen by getOrderClause,
     * so isActive only picks the sort: 1 gives the newest _id, and 0 or any other value gives the
     * oldest. Returns null when nothing matches; stockOutAt calls it with flag 1 and sort 1 to
     * find the latest ordinary batch.
     */
    public StockEntity getStockEntity(long key_nProductID, int itemMode, int isActive) {
        String sql = "select * from t_chain_stock where nWarehouseID=" + getShopID() + " and nProductID=" + key_nProductID +
                " and nStatus=0 and nBatchFlag= " + itemMode + getOrderClause(isActive) + "  LIMIT 0,1";

        Cursor cursor = getDatabase().rawQuery(sql, null);
        StockEntity lastStockEntity = readStockEntity(cursor);
        if (cursor != null)
            cursor.close();
        return lastStockEntity;
    }

    /**
     * Advances the cursor one row and builds an entity from it, so on a fresh cursor it reads the
     * first row, and it returns null when the cursor is empty. Unlike readStockEntities, it fills
     * the negative stock from fStock but not the supplier id. The cursor is left open for the
     * caller.
     */
    @Nullable
    public StockEntity readStockEntity(Cursor cursor) {
        StockEntity lastStockEntity;
        if (cursor.moveToNext()) {
            final StockEntity.Builder builder = new StockEntity.Builder(
                    cursor.getLong(cursor.getColumnIndex("_id")),
                    cursor.getInt(cursor.getColumnIndex("nBatchID")),
                    cursor.getInt(cursor.getColumnIndex("nBatchFlag")),
                    cursor.getDouble(cursor.getColumnIndex("fCostPrice")),
                    cursor.getDouble(cursor.getColumnIndex("fQuantity")),
                    cursor.getLong(cursor.getColumnIndex("nProductID")));
            builder.setParentBatchID(cursor.getInt(cursor.getColumnIndex("nParentBatchID")));
            builder.setStockAmount(cursor.getDouble(cursor.getColumnIndex("fStockAmount")));
            lastStockEntity = builder.build();
            lastStockEntity.setNegativeStock(cursor.getDouble(cursor.getColumnIndex("fStock")));
        } else {
            lastStockEntity = null;
        }
        return lastStockEntity;
    }

    /**
     * 商品入库
     *
     * @param productEntity    商品
     * @param type             入库类型，"100015" 为销售退单
     * @param lProductDocId    原始单据id
     * @param lCurrentDateTime 时间
     * @return 是否操作成功， false 代表商品已被删除
     */
    public boolean stockInAt(ProductEntity productEntity, String type, long lProductDocId, long lCurrentDateTime) {
        // latestStock is the newest active row the incoming stock is compared against. batchStock
        // is the row whose amount and quantity are adjusted when that latest row is negative: its
        // parent batch, or the row itself.
        StockEntity latestStock = null;
        StockEntity batchStock = null;

        // Zeroes the outgoing totals and loads the product cost and cost setting; a missing
        // product stops here with an error message set and nothing written.
        if (!prepareProductCost(productEntity.getID())) return false;

        // For activity products, the sales volume replaces the quantity on the passed entity
        // itself, so the caller sees the changed quantity afterwards.
        if (productEntity instanceof PosActivityProductEntity) {
            AppLogger.INSTANCE.info("stockOut", "PosActivityProductEntity");
            productEntity.setQuantity(((PosActivityProductEntity) productEntity).getSalesVolumes());
        }
        // The row key is the movement time; the same value seeds the _id of the cost records that
        // insertStockRecords writes.
        setValue("_id", "" + lCurrentDateTime);
        setValue("nCompanyID", DbUtils.INSTANCE.getIxsaliaPreferenceManager().getCompanyId());
        setValue("nAreaID", DbUtils.INSTANCE.getIxsaliaPreferenceManager().getAreaId());
        setValue("nWarehouseID", "" + DbUtils.INSTANCE.getIxsaliaPreferenceManager().getShopId());
        setValue("nProductID", "" + productEntity.getID());
        setValue("nProductUnit", "400001");
        setValue("sProductName", "" + productEntity.getName());
        setValue("nSpareField1", "" + productEntity.getSupplierId());

        /**
         * 销售退单
         */
        if ("100015".equals(type)) {
            AppLogger.INSTANCE.info("fCostPrice", "" + productEntity.getStockPrice());

            // The newest active row by _id, of any batch flag, is read only to pick the next batch
            // number: no row gives batch 1, and a latest batch of 7 gives 8.
            String sql = "select * from t_chain_stock where nWarehouseID=" + getShopID() + " and nProductID=" + productEntity.getID() +
                    " and nStatus=0 " + " order by _id desc LIMIT 0,1";
            Cursor cursor = getDatabase().rawQuery(sql, null);
            latestStock = readStockEntity(cursor);/**退款，重点是得到最近一次的批次号*/
            cursor.close();
            final int returnBatchId = (latestStock == null ? 0 : latestStock.getBatchID()) + 1;

            setValue("fQuantity", "" + productEntity.getQuantity());
            setValue("nBatchID", "" + returnBatchId);/**批次，则不论该商品是否已经存在，都新增*/
            setValue("fCostPrice", "" + productEntity.getStockPrice());
            setValue("nBatchFlag", "2");/**销售退单的批次标记为2*/
            setValue("nOperationTime", "" + System.currentTimeMillis());
            setValue("nDateTime", "" + System.currentTimeMillis());

            // On success, the return is recorded as one cost entry priced at the product cost when
            // that setting is on, and at the document stock price otherwise. The method then
            // returns here, skipping the batch numbering and average cost steps below.
            if (create()) {
                final ArrayList<StockEntity> lastStockEntities = new ArrayList<>();
                final StockEntity.Builder builder1 = new StockEntity.Builder(returnBatchId, productEntity.getQuantity(), useProductCostPrice ? productCostPrice : productEntity.getStockPrice(), productEntity.getID(), productEntity.getSupplierId());
                lastStockEntities.add(builder1.build());
                AppLogger.INSTANCE.info("insertDocStockRecord", "1");
                insertStockRecords(lastStockEntities, lProductDocId, 0, lCurrentDateTime);
                return true;
            }
        } else {
            // Ordinary stock-in: the active flag-1 batch with the highest nBatchID decides which
            // of the cases below applies.
            setValue("nBatchFlag", "1");

            /**
             * 查询最新的批次库存记录
             */
            String sql = "select * from t_chain_stock where nWarehouseID=" + getShopID() + " and nProductID=" + productEntity.getID() +
                    " and nBatchFlag=1 and nStatus=0 " + "order by nBatchID desc LIMIT 0,1";
            Cursor cursor = getDatabase().rawQuery(sql, null);
            latestStock = readStockEntity(cursor);

            if (latestStock != null) {
                /**
                 * 有父批次时取父批次记录
                 */
                int batchID = latestStock.getParentBatchID();
                // Only rows inserted by a negative stock-in carry nParentBatchID. The parent is
                // then looked up by batch number across all flags; when no such row exists,
                // batchStock stays null.
                if (batchID > 0) {
                    sql = "select * from t_chain_stock where nWarehouseID=" + getShopID() + " and nProductID=" + productEntity.getID() +
                            " and nStatus=0 and nBatchID=" + batchID;
                    // The first cursor is closed before the variable is reused; the shared close
                    // below then closes the second one.
                    cursor.close();
                    cursor = getDatabase().rawQuery(sql, null);
                    batchStock = readStockEntity(cursor);
                } else {
                    batchStock = latestStock;/**没有父批次时以自身作为父批次*/
                }
            }

            if (cursor != null)
                cursor.close();
        }

        // The new batch takes the highest active batch number of any flag plus one, computed
        // before the insert; for example, batches 1 to 4 give 5.
        int batchId = getMaxBatchId(productEntity.getID()) + 1;
        setValue("nBatchID", "" + batchId);

        // For cost modes 1 and 3, the product's moving average is updated from the incoming
        // quantity and document stock price before any stock row is inserted.
        if (PosSettings.getInstance().getCostPriceMode() == 3 || PosSettings.getInstance().getCostPriceMode() == 1)
            /**
             *  更新商品成本单价
             */
            updateAverageCostPrice(productEntity.getID(), productEntity.getQuantity(), productEntity.getStockPrice());

        if (latestStock == null) {
            /**
             * 没有批次库存记录时新增第一批
             */
            setValue("fCostPrice", "" + productEntity.getStockPrice());
            setValue("fQuantity", "" + productEntity.getQuantity());
            setValue("nOperationTime", "" + System.currentTimeMillis());
            setValue("nDateTime", "" + System.currentTimeMillis());
            setValue("nBatchFlag", "" + 1);
            if (create()) {
                final ArrayList<StockEntity> lastStockEntities = new ArrayList<>();
                // The row itself stores the document stock price, but the cost entry uses the
                // product cost price when the cost mode is 0, and the document price otherwise.
                final StockEntity.Builder builder1 = new StockEntity.Builder(batchId, productEntity.getQuantity(), PosSettings.getInstance().getCostPriceMode() == 0 ? productCostPrice : productEntity.getStockPrice(), productEntity.getID(), productEntity.getSupplierId());
                lastStockEntities.add(builder1.build());
                AppLogger.INSTANCE.info("insertDocStockRecord", "2");
                insertStockRecords(lastStockEntities, lProductDocId, 0, lCurrentDateTime);


            }
        } else if (latestStock.getQuantity() >= 0) {/**最新批次不是负库存*/
            AppLogger.INSTANCE.info("fCostPrice", "" + (productEntity.getStockPrice() > 0 ? productEntity.getStockPrice() : latestStock.getCostPrice()) + "");
            // A positive document price wins. Otherwise the cost is the product cost price when
            // that setting is on, and the latest batch's cost when it is off. Example: price 0,
            // setting off and a latest batch cost of 4.5 give 4.5.
            setValue("fCostPrice", "" + (productEntity.getStockPrice() > 0 ? productEntity.getStockPrice() : (useProductCostPrice ? productCostPrice : latestStock.getCostPrice())) + "");
            setValue("fQuantity", "" + productEntity.getQuantity());
            setValue("nOperationTime", "" + System.currentTimeMillis());
            setValue("nDateTime", "" + System.currentTimeMillis());
            setValue("nBatchFlag", "" + 1);
            // The batch's cost for its record, read before create() clears the values.
            final double costPrice = NumberParser.INSTANCE.parseLenient(getValue("fCostPrice"));
            if (create()) {
                final ArrayList<StockEntity> lastStockEntities = new ArrayList<>();
                final StockEntity.Builder builder1 = new StockEntity.Builder(batchId, productEntity.getQuantity(), costPrice, productEntity.getID(), productEntity.getSupplierId());
                lastStockEntities.add(builder1.build());
                AppLogger.INSTANCE.info("insertDocStockRecord", "3");
                /**
                 *  正库存的入库
                 */
                insertStockRecords(lastStockEntities, lProductDocId, 0, lCurrentDateTime);
            }
        } else {/**有负库存的情况*/

            /**
             * 优先取商品设置的成本单价，其次按成本价模式取成本单价
             */
            double fLastCostPrice = productEntity.getStockPrice() > 0 ? productEntity.getStockPrice() : (PosSettings.getInstance().getCostPriceMode() == 0 ? productCostPrice : (PosSettings.getInstance().getCostPriceMode() == 3 ? productCostPrice : (PosSettings.getInstance().getCostPriceMode() == 1 ? getPreviousStock(productEntity.getID(), 1, latestStock.getID()) != null ?
                    getPreviousStock(productEntity.getID(), 1, latestStock.getID()).getCostPrice() : 0.00 : 0.00)));
            // fLastCostPrice resolves in this order: a positive document price; else the product
            // cost price for modes 0 and 3; else, for mode 1, the cost of the newest earlier
            // flag-1 row with a smaller _id, or 0 if there is none. Any other mode gives 0. The
            // same price is used for the new batch and for the settled negative batch.
            double inQuantity = productEntity.getQuantity();
            AppLogger.INSTANCE.info("lastStockEntity.getQuantity", "" + latestStock.getQuantity());
            /**
             * 入库数量为正
             */
            if (inQuantity > 0) {
                // Positive stock-in over a negative latest batch inserts a new batch holding the
                // full incoming quantity. Two cost entries are written, both at fLastCostPrice:
                // one for the new batch, and one for the latest batch with its shortage as a
                // positive quantity.
                setValue("fCostPrice", "" + fLastCostPrice);
                setValue("fQuantity", "" + inQuantity);
                setValue("nOperationTime", "" + System.currentTimeMillis());
                setValue("nDateTime", "" + System.currentTimeMillis());
                create();

                final ArrayList<StockEntity> lastStockEntities = new ArrayList<>();
                final StockEntity.Builder builder1 = new StockEntity.Builder(batchId, inQuantity, fLastCostPrice, productEntity.getID(), productEntity.getSupplierId());
                lastStockEntities.add(builder1.build());
                final StockEntity.Builder builder2 = new StockEntity.Builder(latestStock.getBatchID(), Math.abs(latestStock.getQuantity()), fLastCostPrice, productEntity.getID(), productEntity.getSupplierId());
                lastStockEntities.add(builder2.build());
                AppLogger.INSTANCE.info("insertDocStockRecord", "5");
                insertStockRecords(lastStockEntities, lProductDocId, 0, lCurrentDateTime);

                /**
                 * 父批次修改掉负库存
                 */
                batchStock.setStockAmount(latestStock.getStockAmount() - (productEntity.getStockPrice() * latestStock.getQuantity()));
                // The shortage is taken off batchStock. Because latestStock's quantity is
                // negative, subtracting it raises the quantity, and the amount grows by the
                // document stock price (not fLastCostPrice) times the shortage. Example: parent at
                // -2, latest at -3, price 5 and latest amount 0 give quantity 1 and amount 15.
                // Without a parent, batchStock is the same object as latestStock, so the quantity
                // always becomes 0.
                batchStock.setQuantity(batchStock.getQuantity() - latestStock.getQuantity());
                // A zero quantity would divide by zero, so the cost falls back to 0 in that case.
                if(batchStock.getQuantity()!=0) {
                    /**
                     * 计算父批次的成本价
                     */
                    batchStock.setCostPrice(batchStock.getStockAmount() / batchStock.getQuantity());
                }else{
                    batchStock.setCostPrice(0);
                }
                // The adjusted amount, cost and quantity are written to batchStock's row, matched
                // by _id in this warehouse.
                String sql = "update t_chain_stock set fStockAmount=" + batchStock.getStockAmount() +
                        ",fCostPrice=" + batchStock.getCostPrice() +
                        ",nOperationTime=" + System.currentTimeMillis() +
                        ",nUpdateFlag=nUpdateFlag+2,nIsUpdated=0,fQuantity=" + batchStock.getQuantity()
                        + " where _id=" + batchStock.getID() +
                        " and nWarehouseID=" + getShopID();
                getDatabase().execSQL(sql);

            } else if (inQuantity < 0) {
                /**
                 * 入库数量为负时新增一条挂在父批次下的负库存记录
                 */
                setValue("nBatchFlag", "" + 1);
                setValue("nParentBatchID", "" + batchStock.getBatchID());
                setValue("fCostPrice", "0");
                setValue("fQuantity", "" + inQuantity);
                setValue("nOperationTime", "" + System.currentTimeMillis());
                setValue("nDateTime", "" + System.currentTimeMillis());
                create();

                // Adds price times the negative quantity to latestStock's amount, and the quantity
                // to batchStock's quantity. Example: parent at -2, stock-in of -4 at price 5 and
                // latest amount 0 give quantity -6 and amount -20. The UPDATE below leaves
                // fCostPrice unchanged.
                batchStock.setStockAmount(latestStock.getStockAmount() + (productEntity.getStockPrice() * productEntity.getQuantity()));
                batchStock.setQuantity(batchStock.getQuantity() + productEntity.getQuantity());
                /**
                 * 更新父批次的库存金额和数量
                 */
                String sql = "update t_chain_stock set fStockAmount=" + batchStock.getStockAmount() +
                        ",nOperationTime=" + System.currentTimeMillis() +
                        ",nUpdateFlag=nUpdateFlag+2,nIsUpdated=0,fQuantity=" + batchStock.getQuantity()
                        + " where _id=" + batchStock.getID() +
                        " and nWarehouseID=" + getShopID();
                getDatabase().execSQL(sql);

                final ArrayList<StockEntity> lastStockEntities = new ArrayList<>();
                // The cost entry uses the new batch number and carries the negative quantity.
                final StockEntity.Builder builder1 = new StockEntity.Builder(batchId, productEntity.getQuantity(), fLastCostPrice, productEntity.getID(), productEntity.getSupplierId());
                lastStockEntities.add(builder1.build());
                AppLogger.INSTANCE.info("insertDocStockRecord", "6");
                insertStockRecords(lastStockEntities, lProductDocId, 0, lCurrentDateTime);
            } else {
                // With a zero quantity, nothing is inserted or updated. Only a cost entry for the
                // latest batch is written, carrying its shortage as a positive quantity: a latest
                // row at -3 gives 3.
                final ArrayList<StockEntity> lastStockEntities = new ArrayList<>();
                final StockEntity.Builder builder1 = new StockEntity.Builder(latestStock.getBatchID(), latestStock.getQuantity() * -1, fLastCostPrice, productEntity.getID(), productEntity.getSupplierId());
                lastStockEntities.add(builder1.build());
                AppLogger.INSTANCE.info("insertDocStockRecord", "7");
                insertStockRecords(lastStockEntities, lProductDocId, 0, lCurrentDateTime);
            }
        }
        // true is returned whenever the product exists, including when create() returns false in
        // the branches above.
        return true;

    }
    /**
     * cursor使用后到外层来关闭
     */
    public ArrayList<StockEntity> readStockEntities(Cursor cursor) {
        // Reads every remaining row and also takes the supplier id from nSpareField1, which
        // readStockEntity does not. An empty cursor gives an empty list, never null.
        final ArrayList<StockEntity> stockEntities = new ArrayList<>();
        while (cursor.moveToNext()) {
            final StockEntity.Builder builder = new StockEntity.Builder(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getInt(cursor.getColumnIndex("nBatchID")),
                    cursor.getInt(cursor.getColumnIndex("nBatchFlag")), cursor.getDouble(cursor.getColumnIndex("fCostPrice")), cursor.getDouble(cursor.getColumnIndex("fQuantity")), cursor.getLong(cursor.getColumnIndex("nProductID")));
            builder.setParentBatchID(cursor.getInt(cursor.getColumnIndex("nParentBatchID")));
            builder.setStockAmount(cursor.getDouble(cursor.getColumnIndex("fStockAmount")));
            builder.setSupplierId(cursor.getLong(cursor.getColumnIndex("nSpareField1")));
            stockEntities.add(builder.build());
        }
        return stockEntities;
    }

    /**
     * 按移动加权平均更新商品成本价
     */
    public void updateAverageCostPrice(long ProductId, double fQuantity, double fCostPrice) {
        // Moving weighted average: (current amount + incoming price × quantity) / (current
        // quantity + incoming quantity). The current amount is the product's stock price times its
        // stock quantity, and NULLs count as 0. Example: 10 on hand at 5 plus 10 in at 7 gives (50
        // + 70) / 20 = 6.
        String sql = "select ifnull(p.nStockQty,0) as nStockQty,ifnull(p.fStockPrice * p.nStockQty,0) as fStockAmount from t_product p where " +
                "  p.nShopID = " + getShopID() + " and p._id=" + ProductId;

        Cursor cursor = getDatabase().rawQuery(sql, null);

        if (cursor.moveToNext()) {
            double nStockQty = cursor.getDouble(cursor.getColumnIndex("nStockQty"));
            AppLogger.INSTANCE.info("calculateAverageCostPrice", "nStockQty:" + nStockQty);
            // With no positive stock on hand, the incoming price replaces the product price
            // outright, so zero or negative stock takes no part in the price. If the product row
            // is missing, nothing is updated.
            if (nStockQty > 0) {
                double fStockAmount = cursor.getDouble(cursor.getColumnIndex("fStockAmount"));
                AppLogger.INSTANCE.info("calculateAverageCostPrice", "fStockAmount:" + fStockAmount);
                AppLogger.INSTANCE.info("calculateAverageCostPrice", "stockInQty:" + fQuantity);
                AppLogger.INSTANCE.info("calculateAverageCostPrice", "stockInPrice:" + fCostPrice);
                double fAverageCostPrice = (fStockAmount + (fCostPrice * fQuantity)) / (nStockQty + fQuantity);
                AppLogger.INSTANCE.info("calculateAverageCostPrice", "fAverageCostPrice:" + fAverageCostPrice);
                // Each price update opens its own ProductBusinessModel and closes it right after.
                ProductBusinessModel mPduct = new ProductBusinessModel(mContext);
                mPduct.updateStockPrice(ProductId, fAverageCostPrice);
                mPduct.close();
            }else{
                ProductBusinessModel mPduct = new ProductBusinessModel(mContext);
                mPduct.updateStockPrice(ProductId, fCostPrice);
                mPduct.close();
            }

        }
        if (cursor != null)
            cursor.close();

    }



    /**
     * Uses the current time as the movement time.
     */
    public void stockOut(ProductEntity productEntity, int itemMode, long lProductDocId) {

        stockOutAt(productEntity, itemMode, lProductDocId,System.currentTimeMillis());
    }

    public void stockOutAt(ProductEntity productEntity, int itemMode, long lProductDocId,long lCurrentDateTime) {
        // Must run first: the loops below add to the totals it zeroes, and they read
        // productCostPrice and useProductCostPrice, which it sets.
        prepareProductCost(productEntity.getID());
        final ArrayList<StockEntity> entities = new ArrayList<>();
        if (productEntity instanceof PosActivityProductEntity) {
            AppLogger.INSTANCE.info("stockOut", "PosActivityProductEntity");
        }
        // Activity products sell their sales volume, and unlike stockInAt the entity itself is
        // left unchanged. nSales is the quantity still to be taken from stock.
        double nSales = (productEntity instanceof PosActivityProductEntity) ? ((PosActivityProductEntity) productEntity).getSalesVolumes() : productEntity.getQuantity();

        // Flag-2 batches (sales returns) are used first, oldest _id first. Unlike the flag-1 loop
        // below, these rows are not filtered by quantity.
        for (StockEntity stockEntity : getStockList(productEntity.getID(), 2, 0)) {
            if(stockEntity==null) continue;
            // Example: a batch of 3 at cost 2, with 5 still to sell, takes the else branch,
            // records 3 at 2 and leaves 2 to sell. A batch of 10 with 2 to sell keeps 8 and
            // records 2.
            if (stockEntity.getQuantity() >= nSales) {/**当前批次足够出库*/
                // salesQuantity keeps the quantity before the reduction, so salesQuantity minus
                // the new quantity is the amount taken, which equals nSales.
                double salesQuantity = stockEntity.getQuantity();
                stockEntity.setQuantity(stockEntity.getQuantity() - nSales);
               accumulateOutQuantity(salesQuantity - stockEntity.getQuantity(), useProductCostPrice ? productCostPrice : stockEntity.getCostPrice());
                updateStock(stockEntity);

                 entities.add(new StockEntity.Builder(stockEntity.getBatchID(), salesQuantity - stockEntity.getQuantity(), useProductCostPrice ? productCostPrice : stockEntity.getCostPrice(), productEntity.getID(), productEntity.getSupplierId()).build());
                nSales = 0;
                break;
            } else {/**当前批次不够出库，全部出完*/

                //存储记录需要的参数
                 entities.add(new StockEntity.Builder(stockEntity.getBatchID(), stockEntity.getQuantity(), useProductCostPrice ? productCostPrice : stockEntity.getCostPrice(), productEntity.getID(), productEntity.getSupplierId()).build());
                accumulateOutQuantity(stockEntity.getQuantity(), useProductCostPrice ? productCostPrice : stockEntity.getCostPrice());
                /**
                 *记录还缺的数量
                 */
                nSales -= stockEntity.getQuantity();
                stockEntity.setQuantity(0);
                updateStock(stockEntity);
            }
        }
        /**
         * 之前有正库存，没缺货，就不需要考虑负库存
         */
        if (nSales > 0) {
            // Reached only when returns did not cover the sale. Ordinary batches with positive
            // quantity are used oldest first; negative rows are skipped here.
            for (StockEntity stockEntity : getStockList(productEntity.getID(), 1, 0)) {
                if (stockEntity.getQuantity() > 0) {
                    if (stockEntity.getQuantity() >= nSales) {
                        double salesQuantity = stockEntity.getQuantity();
                        stockEntity.setQuantity(stockEntity.getQuantity() - nSales);
                        accumulateOutQuantity(salesQuantity - stockEntity.getQuantity(), useProductCostPrice ? productCostPrice : stockEntity.getCostPrice());
                        updateStock(stockEntity);
                        entities.add(new StockEntity.Builder(stockEntity.getBatchID(), salesQuantity - stockEntity.getQuantity(), useProductCostPrice ? productCostPrice : stockEntity.getCostPrice(), productEntity.getID(), productEntity.getSupplierId()).build());
                        nSales = 0;
                        break;
                    } else {/**当前批次不够出库，全部出完*/
                        entities.add(new StockEntity.Builder(stockEntity.getBatchID(), stockEntity.getQuantity(), useProductCostPrice ? productCostPrice : stockEntity.getCostPrice(), productEntity.getID(), productEntity.getSupplierId()).build());
                        accumulateOutQuantity(stockEntity.getQuantity(), useProductCostPrice ? productCostPrice : stockEntity.getCostPrice());
                        nSales -= stockEntity.getQuantity();
                        stockEntity.setQuantity(0);

                        updateStock(stockEntity);
                    }
                }
            }
        }
        if (nSales > 0) {
            // With the product cost setting on, the shortage is priced at the product cost and
            // added to the totals. With it off, the amount is dropped and the quantity set to the
            // full sale, so the document gets price 0 and amount 0, even for the part taken from
            // batches. Example: selling 5 with 3 available at cost 2 stores 0, not 6 over 3.
            if (useProductCostPrice) {
                /**
                 * 每次负库存新增出来后，就要计算总的出货记录
                 */
                accumulateOutQuantity(nSales, productCostPrice);
            } else {
                /**
                 * 成本金额清零，出库数量按本次出库数量重新累计
                 */
                totalOutAmount = 0;
                totalOutQuantity = (productEntity instanceof PosActivityProductEntity) ? ((PosActivityProductEntity) productEntity).getSalesVolumes() : productEntity.getQuantity();

            }
            /**
             * 处理缺货部分的负库存
             */
            StockEntity batchStock = getStockEntity(productEntity.getID(), 1, 1);

            // batchStock is the newest flag-1 row by _id. With no flag-1 row at all, a first
            // negative batch is inserted with the next batch number, quantity -nSales, and fStock
            // holding the shortage as a positive number.
            if (batchStock == null) {/**第一次出现负库存*/
                final int id = getMaxBatchId(productEntity.getID());
                setValue("_id", "" + lCurrentDateTime);
                setValue("nCompanyID", DbUtils.INSTANCE.getIxsaliaPreferenceManager().getCompanyId());
                setValue("nAreaID", DbUtils.INSTANCE.getIxsaliaPreferenceManager().getAreaId());
                setValue("nWarehouseID", "" + DbUtils.INSTANCE.getIxsaliaPreferenceManager().getShopId());
                setValue("nProductID", "" + productEntity.getID());
                setValue("nProductUnit", "400001");
                setValue("sProductName", "" + productEntity.getName());
                setValue("fQuantity", "" + (nSales * -1));//保存负数
                setValue("nBatchFlag", "" + 1);
                setValue("nBatchID", "" + (id + 1));
                setValue("fStock", "" + nSales);
                setValue("nDateTime", "" + System.currentTimeMillis());
                // insertStockRecords runs only when the insert succeeds, and the list it receives
                // also holds the entries gathered by the loops above.
                if (create()) {
                    entities.add(new StockEntity.Builder(id + 1, (nSales * -1), useProductCostPrice ? productCostPrice : 0, productEntity.getID(), productEntity.getSupplierId()).build());
                    AppLogger.INSTANCE.info("insertDocStockRecord", "8");
                    insertStockRecords(entities, lProductDocId, 1, lCurrentDateTime);
                }
            } else if (batchStock.getQuantity() < 0) {/**已有负库存记录则直接累计负库存*/
                // Example: a row at -3 with fStock 3 and a shortage of 2 becomes -5 with fStock 5.
                // updateStock writes fStock because it is non-zero, and the cost entry is charged
                // to this existing batch.
                batchStock.setQuantity(batchStock.getQuantity() - nSales);
                batchStock.setNegativeStock(batchStock.getNegativeStock() + nSales);
                updateStock(batchStock);
                entities.add(new StockEntity.Builder(batchStock.getBatchID(), nSales * -1, useProductCostPrice ? productCostPrice : 0, productEntity.getID(), productEntity.getSupplierId()).build());
                AppLogger.INSTANCE.info("insertDocStockRecord", "9");
                insertStockRecords(entities, lProductDocId, 1, lCurrentDateTime);
            } else {
                /**
                 * 最新批次不是负库存，新增一条负库存批次，批次号为商品的最大批次号加1
                 */
                final int id = getMaxBatchId(productEntity.getID());
                // This row's _id comes from System.currentTimeMillis() rather than
                // lCurrentDateTime. The row stores the document stock price as fCostPrice, while
                // the cost entry uses the product cost price or 0.
                setValue("_id", "" + System.currentTimeMillis());
                setValue("nCompanyID", DbUtils.INSTANCE.getIxsaliaPreferenceManager().getCompanyId());
                setValue("nAreaID", DbUtils.INSTANCE.getIxsaliaPreferenceManager().getAreaId());
                setValue("nWarehouseID", "" + DbUtils.INSTANCE.getIxsaliaPreferenceManager().getShopId());
                setValue("nProductID", "" + productEntity.getID());
                setValue("nProductUnit", "400001");
                setValue("sProductName", "" + productEntity.getName());
                setValue("fQuantity", "" + (nSales * -1));//保存负数
                setValue("fCostPrice", "" + productEntity.getStockPrice());
                setValue("nBatchFlag", "" + 1);
                setValue("nBatchID", "" + (id + 1));
                setValue("fStock", "" + nSales);
                setValue("nDateTime", "" + System.currentTimeMillis());

                if (create()) {
                    entities.add(new StockEntity.Builder(id + 1, (nSales * -1), useProductCostPrice ? productCostPrice : 0, productEntity.getID(), productEntity.getSupplierId()).build());
                    AppLogger.INSTANCE.info("insertDocStockRecord", "10");
                    insertStockRecords(entities, lProductDocId, 1, lCurrentDateTime);
                }
            }
        } else {
            // Stock covered the whole sale, so only the gathered cost entries are written, with
            // stock mode 1.
            AppLogger.INSTANCE.info("insertDocStockRecord", "11");
            insertStockRecords(entities, lProductDocId, 1, lCurrentDateTime);
        }

        // Runs on every path and writes the averaged outgoing cost back to the source document.
        updateProductDocStockPrice(lProductDocId);
    }

    /**
     * Writes only the quantity and, when non-zero, fStock to the row with the entity's _id in this
     * warehouse. A negative stock of 0 leaves the stored fStock as it was, and cost and amount are
     * never changed here.
     */
    public void updateStock(StockEntity entity) {
        String sql = "update t_chain_stock set nUpdateFlag=nUpdateFlag+2,nOperationTime=" + System.currentTimeMillis() +
                ",nIsUpdated=0,fQuantity=" + entity.getQuantity() + (entity.getNegativeStock() != 0 ? ",fStock=" + entity.getNegativeStock() : "")
                + " where _id=" + entity.getID() +
                " and nWarehouseID=" + getShopID();
        getDatabase().execSQL(sql);
    }

    /**
     * Returns all active rows of a product with the given batch flag, ordered by _id as
     * getOrderClause picks. The cursor is closed here after readStockEntities drains it, so the
     * returned list holds no cursor.
     */
    public ArrayList<StockEntity> getStockList(long lProductId, int itemMode, int isActive) {
        ArrayList<StockEntity> stockEntities = new ArrayList<>();
        String sql = "select * from t_chain_stock where nWarehouseID=" + getShopID() + " and nProductID=" + lProductId +
                " and nStatus=0 and nBatchFlag= " + itemMode + getOrderClause(isActive);
        Cursor cursor = getDatabase().rawQuery(sql, null);
        stockEntities = readStockEntities(cursor);
        PosSettings.getInstance().isProductCostPriceMode();
        if (cursor != null)
            cursor.close();
        return stockEntities;
    }

    public StockEntity getPreviousStock(long lProductId, int itemMode, long lAutoIncId){
        // Returns the newest batch by nBatchID among active rows of the flag whose _id is below
        // lAutoIncId, or null when there is none. stockInAt uses it in cost mode 1 to price stock
        // arriving over a negative batch.
        final String sql = "select * from t_chain_stock where nWarehouseID=" + getShopID() + " and nProductID=" + lProductId +
                " and nStatus=0 and nBatchFlag=" + itemMode + " and _id<" + lAutoIncId + " order by nBatchID desc LIMIT 0,1";

        final Cursor cursor = getDatabase().rawQuery(sql, null);
        final StockEntity entity = readStockEntity(cursor);
        if(cursor != null){
            cursor.close();
        }
        return entity;
    }

    public void insertStockRecords(ArrayList<StockEntity> entities,long lProductDocId,int type,long lCurrentDateTime){
        /**
         * 写入每个批次的出入库成本记录
         */
        ProductDocSimpleModel docModel = new ProductDocSimpleModel(mContext);
        // One document model is reused for every entry. Each pass overwrites the same set of
        // values and creates a row, and the model is closed after the loop.
        for (int i = 0; i < entities.size(); i++) {
            AppLogger.INSTANCE.info("insertDocStockRecord", "nBatchID:"+entities.get(i).getBatchID()+",fQuantity:"+ entities.get(i).getQuantity());
            // _id, nOperationTime and nDateTime all take lCurrentDateTime, which grows by one per
            // entry so rows from one call get distinct keys: two entries at time T get T and T+1.
            docModel.setValue("_id", "" + lCurrentDateTime);
            docModel.setValue("nOperationTime", "" + lCurrentDateTime);
            docModel.setValue("nDateTime", "" + lCurrentDateTime);
            docModel.setValue("nBatchID", "" + entities.get(i).getBatchID());/**批次*/
            // type is 0 for stock-in and 1 for stock-out, as the callers in this class pass it.
            docModel.setValue("nStockMode", "" + type);/**出入库类型*/
            docModel.setValue("nProductDocID", "" + lProductDocId);/**原始单据id*/
            docModel.setValue("fQuantity", "" + entities.get(i).getQuantity());/**每个批次商品出入库数量，包含负库存*/
            docModel.setValue("nShopID", "" + getShopID());
            docModel.setValue("nUserID", "" + getUserID());
            docModel.setValue("nExtendType", "" + DbApplication.Companion.getApplication().getEditionType());
            docModel.setValue("nSpareField1", "" +entities.get(i).getProductId());/**nProductID*/
            docModel.setValue("nSpareField2", "" +entities.get(i).getSupplierID());/**供应商*/
            docModel.setValue("fSpareField1", "" +entities.get(i).getCostPrice());/**成本*/
            docModel.create();
            lCurrentDateTime += 1;
        }
        docModel.close();
    }

    /**
     * 0 sorts by ascending _id, 1 by descending _id, and any other value falls back to ascending.
     */
    public String getOrderClause(int type){
        switch (type){

            case 0:
                return " order by _id asc";
            case 1:
                return " order by _id desc";
        }
        return " order by _id asc";
    }

    public boolean markAllStockInactive(boolean b) {
        // Runs only when b is true. It marks every t_chain_stock row matching this shop's nShopID
        // as nStatus 1, which the stock queries here then skip, and assigns nUpdateFlag instead of
        // adding to it. The result tells whether the update ran.
        if (b) {
            final String sql = "update t_chain_stock set nStatus=1 , nUpdateFlag=10000 ,nIsUpdated=0,nOperationTime=" + System.currentTimeMillis() +
                    " where nShopID=" + getShopID();
            getDatabase().execSQL(sql);
            return true;
        }
        return false;
    }

    /**
     * Called at the start of each movement. It zeroes both outgoing totals, reads the product cost
     * setting, and loads the product's cost price. A missing product sets the localized error
     * message and returns false, leaving productCostPrice from the previous call.
     */
    private boolean prepareProductCost(long productId) {
        totalOutQuantity = 0;
        useProductCostPrice = PosSettings.getInstance().isProductCostPriceMode();
        totalOutAmount = 0;
        final ProductEntity pos = new ProductBusinessModel(mContext).getProduct(productId);
        if (pos == null) {
            setErrorMessage(mContext.getString(R.string.product_deleted_can_not_refund));
            return false;
        }

        productCostPrice = pos.getCostPrice();
        return true;
    }

    /**
     * Only delegates to the base create(); stockInAt and stockOutAt check its boolean before
     * writing cost records.
     */
    @Override
    public boolean create() {
        return super.create();
    }
}
