/*
 * Defines the columns of a product stock table. For each warehouse and product it holds the
 * product name, quantity, unit id, stock price, stock amount, a note and a timestamp, followed by
 * active, sync-state, user, shop, platform and spare columns. All 35 Column definitions are
 * gathered in declaration order into the unmodifiable COLUMNS collection. The class adds no
 * queries of its own: the constructor hands the Context to BaseTableModel2 and create() delegates
 * to it, so reading and writing go through that superclass.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;

import com.ixsalia.db.model.BaseTableModel2;
import com.ixsalia.db.model.SqlModel.Column;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ProductStockTable extends BaseTableModel2
{
    public static final Column<Long> id = Column.ofLong("_id");
    public static final Column<Long> warehouseId = Column.ofLong("nWarehouseID" );
    public static final Column<Long> nProductID = Column.ofLong("nProductID" );
    public static final Column<String> sProductName = Column.ofString("sProductName" );
    /**
     * Quantity is stored as a double, so fractional quantities fit.
     */
    public static final Column<Double> nQuantity = Column.ofDouble("nQuantity" );
    public static final Column<Long> productUnit = Column.ofLong("nProductUnit" ); //产品计量单位ID
    /**
     * Price and amount are separate double columns, and nothing in this class computes one from
     * the other.
     */
    public static final Column<Double> fStockPrice = Column.ofDouble("fStockPrice" );
    public static final Column<Double> stockAmount = Column.ofDouble("fStockAmount" );
    public static final Column<String> sText = Column.ofString("sText" );
    /**
     * The timestamp is held as a long.
     */
    public static final Column<Long> dateTime = Column.ofLong("nDateTime" );
    public static final Column<String> isActive = Column.ofString("sIsActive" );
    public static final Column<String> field1 = Column.ofString("sField1" );
    public static final Column<String> field2 = Column.ofString("sField2" );
    public static final Column<String> field3 = Column.ofString("sField3" );
    /**
     * Sync and ownership columns (nUpdateFlag, nUserID, nShopID, nIsUpdated, nOperationTime,
     * sPlatform) follow the product data in COLUMNS.
     */
    public static final Column<Long> updateFlag = Column.ofLong("nUpdateFlag" );
    public static final Column<Long> nUserID = Column.ofLong("nUserID" );
    public static final Column<Long> nShopID = Column.ofLong("nShopID" );
    public static final Column<Long> isUpdated = Column.ofLong("nIsUpdated" );
    public static final Column<Long> nOperationTime = Column.ofLong("nOperationTime" );
    public static final Column<String> platform = Column.ofString("sPlatform" );
    /**
     * Fifteen spare columns, five each of text, long and double, numbered 1 to 5 in their column
     * names.
     */
    public static final Column<String> sSpareField1 = Column.ofString("sSpareField1" );
    public static final Column<String> spareText2 = Column.ofString("sSpareField2" );
    public static final Column<String> spareText3 = Column.ofString("sSpareField3" );
    public static final Column<String> spareText4 = Column.ofString("sSpareField4" );
    public static final Column<String> spareText5 = Column.ofString("sSpareField5" );
    public static final Column<Long> nSpareField1 = Column.ofLong("nSpareField1" );
    public static final Column<Long> nSpareField2 = Column.ofLong("nSpareField2" );
    public static final Column<Long> nSpareField3 = Column.ofLong("nSpareField3" );
    public static final Column<Long> spareNumber4 = Column.ofLong("nSpareField4" );
    public static final Column<Long> nSpareField5 = Column.ofLong("nSpareField5" );
    public static final Column<Double> spareDecimal1 = Column.ofDouble("fSpareField1" );
    public static final Column<Double> spareDecimal2 = Column.ofDouble("fSpareField2" );
    public static final Column<Double> spareDecimal3 = Column.ofDouble("fSpareField3" );
    public static final Column<Double> spareDecimal4 = Column.ofDouble("fSpareField4" );
    public static final Column<Double> spareDecimal5 = Column.ofDouble("fSpareField5" );

    /**
     * Unmodifiable view of all 35 definitions. A column declared above but not added to the list
     * below is left out of it.
     */
    public static final Collection<Column> COLUMNS;
    static {
        ArrayList<Column> list = new ArrayList<Column>();
        list.add(id);
        list.add(warehouseId);
        list.add(nProductID);
        list.add(sProductName);
        list.add(nQuantity);
        list.add(productUnit);
        list.add(fStockPrice);
        list.add(stockAmount);
        list.add(sText);
        list.add(dateTime);
        list.add(isActive);
        list.add(field1);
        list.add(field2);
        list.add(field3);
        list.add(updateFlag);
        list.add(nUserID);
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
        // Callers that try to add to or remove from COLUMNS get UnsupportedOperationException.
        COLUMNS = Collections.unmodifiableCollection(list);
    }

    private double stockPrice =0.0;
    private double quantity= 0.0;
    private boolean dirty =false;
    private double amount = 0.0;
    private double total = 0.0;

    /**
     * Only passes the Context on to BaseTableModel2.
     */
    public ProductStockTable(Context context)
    {
        super(context);
    }

    /**
     * Overrides create() without adding anything, so the result is exactly what the superclass
     * returns.
     */
    @Override
    public boolean create()
    {
        return super.create();
    }
}
