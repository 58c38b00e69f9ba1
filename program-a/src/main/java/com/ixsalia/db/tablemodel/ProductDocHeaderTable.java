/*
 * Describes table T_PRODUCTDOC_HEADER as typed column constants and guards row creation with an
 * overridable check. The static block builds each Column from its real column name and places all
 * 44 declared columns, in declaration order, into the unmodifiable COLUMNS that
 * ProductDocHeaderRow passes to Record with the table name. create() first asks canCreate(); when
 * it answers false nothing is written and false is returned, otherwise the superclass writes the
 * row and isDeletable() is called afterwards. canCreate() always answers true here, so blocking
 * creation is left to subclasses that override it.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;

import com.ixsalia.db.model.ProductDocHeaderModel;
import com.ixsalia.db.model.SqlModel.Column;
import com.ixsalia.db.model.SqlModel.Record;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ProductDocHeaderTable extends ProductDocHeaderModel {


    /**
     * Field names differ from column names in places, for example id is "_id", bPartnerId is
     * "nBPartnerID" and textSpareField2 is "sSpareField2"; the string passed to Column.ofX is the
     * one used in SQL.
     */
    public static final Column<Long> id;
    public static final Column<String> sOrderNo;
    public static final Column<Long> dateTime;
    public static final Column<Long> productTransacType;
    public static final Column<String> sProductTransacType;
    public static final Column<Long> bPartnerId;
    public static final Column<String> bPartnerName;
    public static final Column<String> bPartnerContact;
    public static final Column<String> bPartnerMobile;
    public static final Column<Long> warehouseId;
    public static final Column<Long> desWarehouseId;
    public static final Column<Double> discount;
    public static final Column<Double> amount;
    public static final Column<Double> fReceived;
    public static final Column<String> warehouseName;
    public static final Column<Double> totalAmount;
    public static final Column<Double> roundingAmount;
    /**
     * Declared with Column.ofLong although its column name is "sTableNumber", so records hold this
     * value as a Long.
     */
    public static final Column<Long> tableNumber;
    public static final Column<String> orderType;
    /**
     * Declared with Column.ofLong although its column name is "sFlowNo", so records hold this
     * value as a Long.
     */
    public static final Column<Long> flowNo;
    public static final Column<String> sText;
    /**
     * Declared with Column.ofString, so records hold this value as text.
     */
    public static final Column<String> isActive;
    public static final Column<Long> updateFlag;
    /**
     * This table has five spare columns of each kind (text, long and double), while
     * T_PRODUCTDOC_EXT1 has ten text spare columns.
     */
    public static final Column<String> sSpareField1;
    public static final Column<String> textSpareField2;
    public static final Column<String> textSpareField3;
    public static final Column<String> textSpareField4;
    public static final Column<String> textSpareField5;
    public static final Column<Long> nSpareField1;
    public static final Column<Long> nSpareField2;
    public static final Column<Long> nSpareField3;
    public static final Column<Long> numSpareField4;
    public static final Column<Long> nSpareField5;
    public static final Column<Double> doubleSpareField1;
    public static final Column<Double> doubleSpareField2;
    public static final Column<Double> doubleSpareField3;
    public static final Column<Double> doubleSpareField4;
    public static final Column<Double> doubleSpareField5;
    public static final Column<Long> nDeletionFlag;
    public static final Column<Long> isUpdated;
    public static final Column<Long> nOperationTime;
    public static final Column<String> platform;
    public static final Column<Long> nUserID;
    public static final Column<Long> nShopID;

    /**
     * Read-only list of all 44 columns declared above, in the order of the add calls in the static
     * block.
     */
    public static final Collection<Column> COLUMNS;

    static {
        id = Column.ofLong("_id");
        sOrderNo = Column.ofString("sOrderNo");
        dateTime = Column.ofLong("nDateTime");
        productTransacType = Column.ofLong("nProductTransacType");
        sProductTransacType = Column.ofString("sProductTransacType");
        bPartnerId = Column.ofLong("nBPartnerID");
        bPartnerName = Column.ofString("sBPartnerName");
        bPartnerContact = Column.ofString("sBPartnerContact");
        bPartnerMobile = Column.ofString("sBPartnerMobile");
        warehouseId = Column.ofLong("nWarehouseID");
        desWarehouseId = Column.ofLong("nDesWarehouseID");
        discount = Column.ofDouble("fDiscount");
        amount = Column.ofDouble("fAmount");
        fReceived = Column.ofDouble("fReceived");
        warehouseName = Column.ofString("sWarehouseName");
        totalAmount = Column.ofDouble("fTotalAmount");
        roundingAmount = Column.ofDouble("fRoundingAmount");
        tableNumber = Column.ofLong("sTableNumber");
        orderType = Column.ofString("sOrderType");
        flowNo = Column.ofLong("sFlowNo");
        sText = Column.ofString("sText");
        isActive = Column.ofString("sIsActive");
        updateFlag = Column.ofLong("nUpdateFlag");

        sSpareField1 = Column.ofString("sSpareField1");
        textSpareField2 = Column.ofString("sSpareField2");
        textSpareField3 = Column.ofString("sSpareField3");
        textSpareField4 = Column.ofString("sSpareField4");
        textSpareField5 = Column.ofString("sSpareField5");

        nSpareField1 = Column.ofLong("nSpareField1");
        nSpareField2 = Column.ofLong("nSpareField2");
        nSpareField3 = Column.ofLong("nSpareField3");
        numSpareField4 = Column.ofLong("nSpareField4");
        nSpareField5 = Column.ofLong("nSpareField5");

        doubleSpareField1 = Column.ofDouble("fSpareField1");
        doubleSpareField2 = Column.ofDouble("fSpareField2");
        doubleSpareField3 = Column.ofDouble("fSpareField3");
        doubleSpareField4 = Column.ofDouble("fSpareField4");
        doubleSpareField5 = Column.ofDouble("fSpareField5");

        nDeletionFlag = Column.ofLong("nDeletionFlag");
        isUpdated = Column.ofLong("nIsUpdated");
        nOperationTime = Column.ofLong("nOperationTime");
        platform = Column.ofString("sPlatform");
        nUserID = Column.ofLong("nUserID");
        nShopID = Column.ofLong("nShopID");


        // Built locally and exposed only through the unmodifiable wrapper, so COLUMNS cannot be
        // changed after class loading.
        Collection<Column> columns = new ArrayList<>();
        columns.add(id);
        columns.add(sOrderNo);
        columns.add(dateTime);
        columns.add(productTransacType);
        columns.add(sProductTransacType);
        columns.add(bPartnerId);
        columns.add(bPartnerName);
        columns.add(bPartnerContact);
        columns.add(bPartnerMobile);
        columns.add(warehouseId);
        columns.add(desWarehouseId);
        columns.add(discount);
        columns.add(amount);
        columns.add(fReceived);
        columns.add(warehouseName);
        columns.add(totalAmount);
        columns.add(roundingAmount);
        columns.add(tableNumber);
        columns.add(orderType);
        columns.add(flowNo);
        columns.add(sText);
        columns.add(isActive);
        columns.add(updateFlag);
        columns.add(sSpareField1);
        columns.add(textSpareField2);
        columns.add(textSpareField3);
        columns.add(textSpareField4);
        columns.add(textSpareField5);
        columns.add(nSpareField1);
        columns.add(nSpareField2);
        columns.add(nSpareField3);
        columns.add(numSpareField4);
        columns.add(nSpareField5);
        columns.add(doubleSpareField1);
        columns.add(doubleSpareField2);
        columns.add(doubleSpareField3);
        columns.add(doubleSpareField4);
        columns.add(doubleSpareField5);
        columns.add(nDeletionFlag);
        columns.add(isUpdated);
        columns.add(nOperationTime);
        columns.add(platform);
        columns.add(nUserID);
        columns.add(nShopID);

        COLUMNS = Collections.unmodifiableCollection(columns);
    }

    public ProductDocHeaderTable(Context context) {
        super(context);
    }

    /**
     * A false from canCreate() returns false at once without calling super.create() or
     * isDeletable().
     */
    @Override
    public boolean create() {
        if (!canCreate()) {
            return false;
        }

        boolean result = super.create();
        // Called after every create attempt that passed canCreate, whether super.create()
        // succeeded or not; its return value is not used, and the method's result stays that of
        // super.create().
        isDeletable();
        return result;
    }

    /**
     * Hook checked before each create(); this class always allows creation, and a subclass can
     * override it to return false and stop the insert.
     */
    protected boolean canCreate() {
        return true;
    }

    /**
     * Record bound to table T_PRODUCTDOC_HEADER and the COLUMNS list of this class.
     */
    public static class ProductDocHeaderRow extends Record {
        public ProductDocHeaderRow() {
            super("T_PRODUCTDOC_HEADER", ProductDocHeaderTable.COLUMNS);
        }

    }

}
