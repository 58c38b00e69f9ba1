/*
 * Maps the T_ORDER table. Typed column descriptors are gathered into one ordered, read-only
 * COLUMNS collection, which OrderTable uses to shape records, while EditableTableModel supplies
 * the update and create operations. updateOrder and create each wrap an inherited operation
 * between its before and after hooks, so a hook that returns false can turn the call's result into
 * false. updateOrder hands the order number to setUpdateKey before the inherited update runs.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;

import com.ixsalia.db.model.EditableTableModel;
import com.ixsalia.db.model.SqlModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * 订单表
 */
public class OrderModel extends EditableTableModel {


    /**
     * Each descriptor pairs a Java field with the stored column name in its string literal; the
     * two often differ, so raw SQL must use the literal rather than the field name.
     */
    public static final SqlModel.Column<Long> id = SqlModel.Column.longColumn("_id");
    public static final SqlModel.Column<String> sOrderNo = SqlModel.Column.stringColumn("sOrderNo");
    public static final SqlModel.Column<Long> dateTime = SqlModel.Column.longColumn("nDateTime");
    public static final SqlModel.Column<Long> bPartnerId = SqlModel.Column.longColumn("nBPartnerID");
    public static final SqlModel.Column<String> sBpartnerName = SqlModel.Column.stringColumn("sBPartnerName");

    public static final SqlModel.Column<String> sOrderStatus = SqlModel.Column.stringColumn("sOrderStatus");
    public static final SqlModel.Column<String> sText = SqlModel.Column.stringColumn("sText");
    public static final SqlModel.Column<String> sItemNo = SqlModel.Column.stringColumn("sItemNo");
    public static final SqlModel.Column<Long> nProductId = SqlModel.Column.longColumn("nProductID");
    /**
     * The stored column is nProductNumber and is typed as a string despite its n prefix;
     * departmentId below is the same case.
     */
    public static final SqlModel.Column<String> productNumber = SqlModel.Column.stringColumn("nProductNumber");
    public static final SqlModel.Column<String> sProductName = SqlModel.Column.stringColumn("sProductName");


    public static final SqlModel.Column<String> productSpec = SqlModel.Column.stringColumn("sProductSpc");
    public static final SqlModel.Column<Long> productUnit = SqlModel.Column.longColumn("nProductUnit");
    public static final SqlModel.Column<String> productUnitName = SqlModel.Column.stringColumn("sProductUnitName");
    public static final SqlModel.Column<Double> quantity = SqlModel.Column.doubleColumn("fQuantity");
    public static final SqlModel.Column<Double> price = SqlModel.Column.doubleColumn("fPrice");

    public static final SqlModel.Column<Double> amount = SqlModel.Column.doubleColumn("fAmount");
    public static final SqlModel.Column<String> isActive = SqlModel.Column.stringColumn("sIsActive");
    public static final SqlModel.Column<Long> updateFlag = SqlModel.Column.longColumn("nUpdateFlag");
    public static final SqlModel.Column<Long> userId = SqlModel.Column.longColumn("nUserID");
    public static final SqlModel.Column<Long> nShopId = SqlModel.Column.longColumn("nShopID");

    public static final SqlModel.Column<Long> isUpdated = SqlModel.Column.longColumn("nIsUpdated");
    public static final SqlModel.Column<Long> nOperationTime = SqlModel.Column.longColumn("nOperationTime");
    public static final SqlModel.Column<String> platform = SqlModel.Column.stringColumn("sPlatform");
    public static final SqlModel.Column<Long> warehouseId = SqlModel.Column.longColumn("nWarehouseID");
    public static final SqlModel.Column<String> warehouseName = SqlModel.Column.stringColumn("sWarehouseName");

    /**
     * The stored names nDelieveryTime and nStcokDirection are spelled exactly as the table expects
     * and must stay as written.
     */
    public static final SqlModel.Column<Long> deliveryTime = SqlModel.Column.longColumn("nDelieveryTime");
    public static final SqlModel.Column<String> departmentId = SqlModel.Column.stringColumn("nDepartmentID");
    public static final SqlModel.Column<String> departmentName = SqlModel.Column.stringColumn("sDepartmentName");
    public static final SqlModel.Column<Integer> orderType = SqlModel.Column.intColumn("nOrderType");
    public static final SqlModel.Column<String> orderTypeName = SqlModel.Column.stringColumn("sOrderTypeName");

    /**
     * nProductTransacType holds a long, while sProductTransacType further down is a separate
     * string column.
     */
    public static final SqlModel.Column<Long> productTransacTypeId = SqlModel.Column.longColumn("nProductTransacType");
    public static final SqlModel.Column<Long> stockDirection = SqlModel.Column.longColumn("nStcokDirection");
    /**
     * nProductQty and nStockQty are typed as doubles although their names carry an n prefix.
     */
    public static final SqlModel.Column<Double> nProductQty = SqlModel.Column.doubleColumn("nProductQty");
    public static final SqlModel.Column<Double> nStockQty = SqlModel.Column.doubleColumn("nStockQty");
    public static final SqlModel.Column<Double> stockAmount = SqlModel.Column.doubleColumn("fStockAmount");

    public static final SqlModel.Column<Double> fReceived = SqlModel.Column.doubleColumn("fReceived");
    public static final SqlModel.Column<Long> physicalInventoryId = SqlModel.Column.longColumn("nPhysicalInventoryID");
    public static final SqlModel.Column<Long> nDeletionFlag = SqlModel.Column.longColumn("nDeletionFlag");
    public static final SqlModel.Column<String> bPartnerContact = SqlModel.Column.stringColumn("sBPartnerContact");
    public static final SqlModel.Column<String> bPartnerMobile = SqlModel.Column.stringColumn("sBPartnerMobile");

    public static final SqlModel.Column<Double> discount = SqlModel.Column.doubleColumn("fDiscount");
    public static final SqlModel.Column<String> sProductTransacType = SqlModel.Column.stringColumn("sProductTransacType");
    public static final SqlModel.Column<Long> desWarehouseId = SqlModel.Column.longColumn("nDesWarehouseID");
    public static final SqlModel.Column<Double> fStockPrice = SqlModel.Column.doubleColumn("fStockPrice");
    public static final SqlModel.Column<String> sRefNo = SqlModel.Column.stringColumn("sRefNo");

    public static final SqlModel.Column<String> headerText = SqlModel.Column.stringColumn("sHeaderText");
    public static final SqlModel.Column<String> sItemText = SqlModel.Column.stringColumn("sItemText");
    public static final SqlModel.Column<Double> fee = SqlModel.Column.doubleColumn("fFee");
    public static final SqlModel.Column<Double> instantReceived = SqlModel.Column.doubleColumn("fInstantReceived");
    public static final SqlModel.Column<Double> change = SqlModel.Column.doubleColumn("fChange");

    public static final SqlModel.Column<Long> chargePersonId = SqlModel.Column.longColumn("nChargePersonID");
    public static final SqlModel.Column<Double> reserved = SqlModel.Column.doubleColumn("fReserved");
    public static final SqlModel.Column<Long> srcWarehouseId = SqlModel.Column.longColumn("nSrcWarehouseID");
    public static final SqlModel.Column<String> srcWarehouseName = SqlModel.Column.stringColumn("sSrcWarehouseName");
    public static final SqlModel.Column<String> chargePersonName = SqlModel.Column.stringColumn("sChargePersonName");
    /**
     * Spare columns here use the SpareField spelling, unlike the SpareFiled names in
     * OrderMessageModel, so names cannot be copied between the two models.
     */
    public static final SqlModel.Column<String> sSpareField1 = SqlModel.Column.stringColumn("sSpareField1");


    public static final SqlModel.Column<String> spareField2 = SqlModel.Column.stringColumn("sSpareField2");
    public static final SqlModel.Column<String> spareField3 = SqlModel.Column.stringColumn("sSpareField3");
    public static final SqlModel.Column<String> spareField4 = SqlModel.Column.stringColumn("sSpareField4");
    public static final SqlModel.Column<String> spareField5 = SqlModel.Column.stringColumn("sSpareField5");
    public static final SqlModel.Column<Long> nSpareField1 = SqlModel.Column.longColumn("nSpareField1");


    public static final SqlModel.Column<Long> nSpareField2 = SqlModel.Column.longColumn("nSpareField2");
    public static final SqlModel.Column<Long> nSpareField3 = SqlModel.Column.longColumn("nSpareField3");
    /**
     * spareNumber4 is the Java name for the stored column nSpareField4, breaking the naming
     * pattern of its neighbours.
     */
    public static final SqlModel.Column<Long> spareNumber4 = SqlModel.Column.longColumn("nSpareField4");
    public static final SqlModel.Column<Long> nSpareField5 = SqlModel.Column.longColumn("nSpareField5");
    public static final SqlModel.Column<Double> spareDecimal1 = SqlModel.Column.doubleColumn("fSpareField1");


    public static final SqlModel.Column<Double> spareDecimal2 = SqlModel.Column.doubleColumn("fSpareField2");
    public static final SqlModel.Column<Double> spareDecimal3 = SqlModel.Column.doubleColumn("fSpareField3");
    public static final SqlModel.Column<Double> spareDecimal4 = SqlModel.Column.doubleColumn("fSpareField4");
    public static final SqlModel.Column<Double> spareDecimal5 = SqlModel.Column.doubleColumn("fSpareField5");


    public static final Collection<SqlModel.Column> COLUMNS;

    static {
        // Columns are added in declaration order and wrapped read-only; a column declared above
        // but not added here would be absent from every OrderTable record.
        Collection<SqlModel.Column> tmpList = new ArrayList<>();
        tmpList.add(id);
        tmpList.add(sOrderNo);
        tmpList.add(dateTime);
        tmpList.add(bPartnerId);
        tmpList.add(sBpartnerName);
        tmpList.add(sOrderStatus);
        tmpList.add(sText);
        tmpList.add(sItemNo);
        tmpList.add(nProductId);
        tmpList.add(productNumber);
        tmpList.add(sProductName);
        tmpList.add(productSpec);
        tmpList.add(productUnit);
        tmpList.add(productUnitName);
        tmpList.add(quantity);
        tmpList.add(price);
        tmpList.add(amount);
        tmpList.add(isActive);
        tmpList.add(updateFlag);
        tmpList.add(userId);
        tmpList.add(nShopId);
        tmpList.add(isUpdated);
        tmpList.add(nOperationTime);
        tmpList.add(platform);
        tmpList.add(warehouseId);
        tmpList.add(warehouseName);
        tmpList.add(deliveryTime);
        tmpList.add(departmentId);
        tmpList.add(departmentName);
        tmpList.add(orderType);
        tmpList.add(orderTypeName);
        tmpList.add(productTransacTypeId);
        tmpList.add(stockDirection);
        tmpList.add(nProductQty);
        tmpList.add(nStockQty);
        tmpList.add(stockAmount);
        tmpList.add(fReceived);
        tmpList.add(physicalInventoryId);
        tmpList.add(nDeletionFlag);
        tmpList.add(bPartnerContact);
        tmpList.add(bPartnerMobile);
        tmpList.add(discount);
        tmpList.add(sProductTransacType);
        tmpList.add(desWarehouseId);
        tmpList.add(fStockPrice);
        tmpList.add(sRefNo);
        tmpList.add(headerText);
        tmpList.add(sItemText);
        tmpList.add(fee);
        tmpList.add(instantReceived);
        tmpList.add(change);
        tmpList.add(chargePersonId);
        tmpList.add(reserved);
        tmpList.add(srcWarehouseId);
        tmpList.add(srcWarehouseName);
        tmpList.add(chargePersonName);
        tmpList.add(sSpareField1);
        tmpList.add(spareField2);
        tmpList.add(spareField3);
        tmpList.add(spareField4);
        tmpList.add(spareField5);
        tmpList.add(nSpareField1);
        tmpList.add(nSpareField2);
        tmpList.add(nSpareField3);
        tmpList.add(spareNumber4);
        tmpList.add(nSpareField5);
        tmpList.add(spareDecimal1);
        tmpList.add(spareDecimal2);
        tmpList.add(spareDecimal3);
        tmpList.add(spareDecimal4);
        tmpList.add(spareDecimal5);
        COLUMNS = Collections.unmodifiableCollection(tmpList);
    }

    /**
     * Only passes the context to EditableTableModel; this class adds no init override of its own.
     */
    public OrderModel(Context context) {
        super(context);
    }

    public static class OrderTable extends SqlModel.Record {

        /**
         * Binds the record to T_ORDER with the full COLUMNS set, so it carries every column listed
         * in the static block.
         */
        public OrderTable() {
            super("T_ORDER", OrderModel.COLUMNS);
        }
    }

    /**
     * Runs beforeUpdate, setUpdateKey, the inherited update and then afterUpdate, in that order. A
     * false from beforeUpdate returns before the key is set or anything is written. A false from
     * afterUpdate makes the method return false even when the update itself succeeded, so a caller
     * cannot tell from the result which step failed.
     */
    public boolean updateOrder(String orderNo) {
        if (!beforeUpdate()) {
            return false;
        }
        // The key has to be set before super.update runs so that the inherited update sees this
        // order number.
        setUpdateKey(orderNo);
        boolean result = super.update();
        // afterUpdate runs whether the update succeeded or not, and only its own false overrides
        // the result.
        if (!afterUpdate()) {
            return false;
        }

        return result;
    }

    /**
     * The inherited create runs only when beforeCreate allows it. The result is that create's
     * outcome, or false when it was skipped.
     */
    @Override
    public boolean create() {
        boolean result = false;
        if (beforeCreate()) {
            result = super.create();
        }
        // Called even when beforeCreate rejected creation, so it also runs after a create that
        // never happened; any value it returns is ignored.
        afterCreate();
        return result;
    }
}
