/*
 * Holds seating-table rows in T_FOOD_TABLE, where each row ties a table number, name, position and
 * capacity to a warehouse, along with status, active flag and sync bookkeeping columns. The static
 * Column fields are gathered into COLUMNS, which FoodTableRecord is built on to hold one row. Each
 * query method sets its filter on the inherited model right before calling read(). Every query and
 * update is scoped to the shop returned by getShopID(). create(String) first runs a duplicate-name
 * check through hasRecordWith, which uses the same set-filter-then-read pattern.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;
import android.database.Cursor;

import com.ixsalia.db.R;
import com.ixsalia.db.model.ShopTableModel;
import com.ixsalia.db.model.SqlModel;
import com.ixsalia.db.model.SqlModel.Column;
import com.ixsalia.db.model.SqlModel.Record;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * @ T_FOOD_TABLE表
 */
public class FoodTable extends ShopTableModel
{
    /**
     * 表ID（自动生成）
     */
    public static final Column<Long> id  = Column.ofLong("_id");
    /**
     * 仓库ID
     */
    public static final Column<Long> warehouseId  = Column.ofLong("nWarehouseID");
    /**
     * 仓库名
     */
    public static final Column<String> warehouseName  = Column.ofString("sWarehouseName");
    /**
     * 桌号
     */
    public static final Column<String> tableNumber  = Column.ofString("sTableNumber");
    /**
     * 桌名
     */
    public static final Column<String> tableName  = Column.ofString("sTableName");
    /**
     * 位置（所在区域）
     */
    public static final Column<String> position  = Column.ofString("sPosition");
    /**
     * 桌子所能容纳的最大人数
     */
    public static final Column<String> maxPerson  = Column.ofString("nMaxPerson");
    /**
     * 备注
     */
    public static final Column<String> sText  = Column.ofString("sText");
    /**
     * Generic text columns sField1 to sField5, placed in COLUMNS in this order right after sText.
     */
    public static final Column<String> field1  = Column.ofString("sField1");
    public static final Column<String> field2  = Column.ofString("sField2");
    public static final Column<String> field3  = Column.ofString("sField3");
    public static final Column<String> field4  = Column.ofString("sField4");
    public static final Column<String> field5  = Column.ofString("sField5");
    /**
     * 是否使用
     */
    public static final Column<String> isActive  = Column.ofString("sIsActive");
    /**
     * 桌台状态
     */
    public static final Column<Integer> status  = Column.ofInt("nStatus");
    /**
     * 下次更新时，该表记录对应的操作
     */
    public static final Column<Long> updateFlag  = Column.ofLong("nUpdateFlag");
    public static final Column<Long> userId  = Column.ofLong("nUserID");
    /**
     * 餐厅号
     */
    public static final Column<Long> nShopID  = Column.ofLong("nShopID");
    /**
     * 该表记录是否已更新到最新
     */
    public static final Column<Long> isUpdated  = Column.ofLong("nIsUpdated");
    /**
     * 记录最后操作时间戳
     */
    public static final Column<Long> nOperationTime  = Column.ofLong("nOperationTime");
    /**
     * 店铺所在平台
     */
    public static final Column<String> platform  = Column.ofString("sPlatform");

    /**
     * Fifteen spare columns, five each of text, long and double, mapped to the sSpareField,
     * nSpareField and fSpareField names numbered 1 to 5.
     */
    public static final Column<String> sSpareField1  = Column.ofString("sSpareField1");
    public static final Column<String> spareText2  = Column.ofString("sSpareField2");
    public static final Column<String> spareText3  = Column.ofString("sSpareField3");
    public static final Column<String> spareText4  = Column.ofString("sSpareField4");
    public static final Column<String> spareText5  = Column.ofString("sSpareField5");
    public static final Column<Long> nSpareField1  = Column.ofLong("nSpareField1");
    public static final Column<Long> nSpareField2  = Column.ofLong("nSpareField2");
    public static final Column<Long> nSpareField3  = Column.ofLong("nSpareField3");
    public static final Column<Long> spareNumber4  = Column.ofLong("nSpareField4");
    public static final Column<Long> nSpareField5  = Column.ofLong("nSpareField5");
    public static final Column<Double> spareDecimal1  = Column.ofDouble("fSpareField1");
    public static final Column<Double> spareDecimal2  = Column.ofDouble("fSpareField2");
    public static final Column<Double> spareDecimal3  = Column.ofDouble("fSpareField3");
    public static final Column<Double> spareDecimal4  = Column.ofDouble("fSpareField4");
    public static final Column<Double> spareDecimal5  = Column.ofDouble("fSpareField5");

    /**
     * Unmodifiable view of all 36 column definitions in declaration order. A column declared above
     * must also be added to the list below, or it is left out of COLUMNS and out of the collection
     * each FoodTableRecord is constructed with.
     */
    public static final Collection<Column> COLUMNS;
    static {
        final ArrayList<Column> list = new ArrayList<Column>();
        list.add(id);
        list.add(warehouseId);
        list.add(warehouseName);
        list.add(tableNumber);
        list.add(tableName);
        list.add(position);
        list.add(maxPerson);
        list.add(sText);
        list.add(field1);
        list.add(field2);
        list.add(field3);
        list.add(field4);
        list.add(field5);
        list.add(isActive);
        list.add(status);
        list.add(updateFlag);
        list.add(userId);
        list.add(nShopID);
        list.add(isUpdated);
        list.add(nOperationTime);
        list.add(platform);
        list.add(sSpareField1);
        list.add(spareText2);
        list.add(spareText3);
        list.add(spareText4);
        list.add(spareText5);
        list.add(nSpareField1);
        list.add(nSpareField2);
        list.add(nSpareField3);
        list.add(spareNumber4);
        list.add(nSpareField5);
        list.add(spareDecimal1);
        list.add(spareDecimal2);
        list.add(spareDecimal3);
        list.add(spareDecimal4);
        list.add(spareDecimal5);
        // After wrapping, any add or remove on COLUMNS throws UnsupportedOperationException, and
        // the backing list is reachable only inside this block.
        COLUMNS = Collections.unmodifiableCollection(list);
    }

    public FoodTable(Context context)
    {
        super(context);
    }

    /**
     * 根据指定的列查询是否有记录。
     * @param nameColumn
     * @param value
     * @return true：有数据；false：无数据
     */
    private boolean hasRecordWith(String nameColumn, String value){
        final boolean ret;
        // A null column leaves nothing to match, so the answer is false and no query runs.
        if(nameColumn==null){
            return false;
        }
        // The filter is set on the model itself, right before read(). The cursor is closed once
        // the first-row check is done, and the result is true only when at least one row matched.
        setWhere(nameColumn, value);
        final Cursor result = read();
        ret = result.moveToFirst();
        result.close();
        return ret;
    }

    private boolean hasOtherRecordWith(String nameColumn, String except, String value){
        final boolean ret;
        // Like hasRecordWith, but it hands both column names and the value to setWhereBoth. If
        // either column name is null, the method returns false without querying.
        if(nameColumn==null){
            return false;
        }
        if(except==null){
            return false;
        }
        setWhereBoth(nameColumn,except,value);
        final Cursor result = read();
        ret = result.moveToFirst();
        result.close();
        return ret;
    }

    public void markUpdated(String ID)
    {
        try {
            // Marks row ID of the current shop as updated and bumps nUpdateFlag: null or 0 becomes
            // 1, and any other value grows by 2, so 0 → 1, 1 → 3 and 3 → 5. SQLite matches table
            // names case-insensitively, so t_food_table is the same table as T_FOOD_TABLE.
            getWritableDatabase().execSQL("UPDATE t_food_table set nIsUpdated = 1," +
                    "nUpdateFlag=case when (nUpdateFlag is null or nUpdateFlag=0) then 1 else " +
                    "nUpdateFlag+2 end  where _id = ? and nShopID = ?", new Object[]{ID, getShopID()});
        } catch (Exception e){
            // Any SQL error is only printed, so callers get no signal that the row was left
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 避免产品重复添加
     */
    protected boolean isProductNameUnique(String name){
        // Looks the name up in the inherited nameColumn. A match shows the pos_product_exit
        // message and rejects the name.
        if(hasRecordWith(columnName(nameColumn), name)){
            showMessage(mContext.getString(R.string.pos_product_exit));
            return false;
        }else{
            return true;
        }
    }

    /**
     * 避免桌台重复添加
     */
    protected boolean isProductNameUniqueInWarehouse(String name){
        // Passes nameColumn and the superclass's warehouse column to hasOtherRecordWith. A match
        // shows the same message as isProductNameUnique and rejects the name.
        if(hasOtherRecordWith(super.columnName(nameColumn), columnName(super.warehouseColumn()), name)){
            showMessage(mContext.getString(R.string.pos_product_exit));
            return false;
        }else{
            return true;
        }
    }

    public Cursor queryByWarehouses(String item_name){
        // item_name is inserted into the IN list as written, so it must already be a
        // comma-separated id list; for example "3,7" gives nWarehouseID in ( 3,7 ). Only active
        // rows (sIsActive 'Y') of the current shop are returned.
        setSelection(" nShopID=? and sIsActive='Y' and nWarehouseID in ( "+item_name+" ) ", new String[]{getShopID()});
        return super.read();
    }

    protected Cursor queryByWarehouse(long warehouseID){
        StringBuilder selection = new StringBuilder(" sIsActive='Y'");
        selection.append("and nShopID="+getShopID() );

        // A warehouseID of 0 or below adds no warehouse filter, so every active row of the shop is
        // returned. A value of 5 appends " and nWarehouseID=5".
        if(warehouseID>0){
            selection.append(" and nWarehouseID="+warehouseID );
        }
        // The shop id and warehouse id are inlined in the text with no argument array, and the
        // text goes to setRawSelection.
        setRawSelection(selection.toString());
        return super.read();
    }

    public Cursor queryById(long id){
        // Finds the active row with this _id in the current shop. The long id is turned into a
        // string to fit the argument array.
        setSelection(" sIsActive='Y' and nShopID=? and _id=?", new String[]{getShopID(),""+id});
        return super.read();
    }

    /**
     * Record for one T_FOOD_TABLE row over COLUMNS; queryRecords creates one per cursor row.
     */
    public static class FoodTableRecord extends Record {
        public FoodTableRecord() {
            super("T_FOOD_TABLE", FoodTable.COLUMNS);
        }
    }

    public ArrayList<FoodTableRecord> queryRecords(String id) {
        // Unlike queryById, no sIsActive filter is applied here, so inactive rows with this id are
        // returned too.
        setSelection("_id = ? and nShopID = ?", new String[]{id, getShopID()});
        Cursor c = read();
        // A null cursor is reported as an exception. When no rows match, the loop adds nothing and
        // the method returns an empty list.
        if (c == null) throw new NullPointerException("wrong sql");
        ArrayList<FoodTableRecord> records = new ArrayList<FoodTableRecord>();
        while (c.moveToNext()) {
            FoodTableRecord record = new FoodTableRecord();
            SqlModel.fillRecord(c, record);
            records.add(record);
        }
        c.close();
        return records;
    }

    public boolean create(String productName){
        final boolean ret;
        // Only a name with no existing match reaches super.create(). A duplicate returns false
        // without creating anything.
        if(isProductNameUnique(productName)){
            ret = super.create();
            // onCreated() runs after super.create() whatever that call returned, and its own
            // result is ignored.
            onCreated();
        }else{
            ret = false;
        }
        return ret;
    }

    protected boolean supportsUpdate(){
        return true;
    }

    /**
     * Hook that create(String) calls after creating a row; this version does nothing and returns
     * false.
     */
    protected boolean onCreated() {
        return false;
    }
}
