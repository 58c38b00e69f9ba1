package com.ixsalia.db.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.util.ToastUtil;

/**
 * The dining tables of the shop (T_FOOD_TABLE), each in a warehouse (area). Offers the name and
 * warehouse columns and the conditions for the duplicate checks of its subclass; these only look
 * at the shop's active tables.
 */
public class ShopTableModel extends SqlModel {

    /** The column holding a table's name. */
    protected static final Column<String> nameColumn = Column.ofString("sTableName");
    private static final Column<Long> WAREHOUSE_COLUMN = Column.ofLong("nWarehouseID");

    public ShopTableModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_FOOD_TABLE");
        setIdFieldName("_id");
    }

    /** The column holding a table's warehouse. */
    protected Column<Long> warehouseColumn() {
        return WAREHOUSE_COLUMN;
    }

    /** The name of a column, for a condition. */
    protected String columnName(Column<?> column) {
        return column.getName();
    }

    /** Chooses the shop's active tables whose column has this value. */
    public void setWhere(String column, String value) {
        setWhere(column + "=? and nShopID=? and sIsActive='Y'", new String[]{value, getShopID()});
    }

    /**
     * Chooses the shop's active tables whose column has this value and whose other column holds
     * the current warehouse.
     */
    public void setWhereBoth(String column, String warehouseColumn, String value) {
        IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(mContext);
        String warehouse = preferenceManager.getWarehouseId();
        preferenceManager.close();
        setWhere(column + "=? and " + warehouseColumn + "=? and nShopID=? and sIsActive='Y'",
                new String[]{value, warehouse, getShopID()});
    }

    /** A condition with its values written in. */
    public void setRawSelection(String condition) {
        setCondition(condition);
    }

    public SQLiteDatabase getWritableDatabase() {
        return getDatabase();
    }

    /** Tells the user (a toast). */
    protected void showMessage(String message) {
        ToastUtil.showToast(mContext, message);
    }
}
