/*
 * Binds rows of the t_chain_inventory_order_detail table to the SqlModel base: init names the
 * table, makes _id the key and stores the column list under IXSALIA_FIELD_NAMES in tableInfo.
 * create and update wrap the base operations in a fixed order: a can-hook runs first and may veto
 * the call, then the base operation runs, then an after-hook runs. update also stamps
 * nOperationTime before any of that. All four hooks are protected and default to true, so the
 * class acts as plain pass-through until a subclass overrides them.
 */
package com.ixsalia.db.model;

import android.content.Context;

import org.json.JSONException;

public class ChainInventoryOrderDetailModel extends SqlModel {

    public ChainInventoryOrderDetailModel(Context context) {
        super(context);
    }

    @Override
    public boolean create() {
        // When canCreate returns false, super.create is never called and the caller gets false.
        if (canCreate()) {
            boolean result = super.create();
            // afterCreate runs whether or not the base create succeeded, and its return value is
            // discarded; only result reaches the caller.
            afterCreate();
            return result;
        }
        return false;
    }

    @Override
    protected void init() {
        /**表名，必须的对象*/
        setTableName("t_chain_inventory_order_detail");
        /**主键ID,必须的对象 */
        setIdFieldName("_id");
        try {
            // The column list is one comma-separated string in which every name, including the
            // last, is followed by a comma.
            tableInfo.put("IXSALIA_FIELD_NAMES",
                    "_id," +
                            "nShopID," +
                            "nCompanyID," +
                            "nAreaID," +
                            "nWarehouseID," +
                            "nRelatedID," +
                            "nUserID," +
                            "sUserName," +
                            "nProductID," +
                            "nStockDirection," +
                            "sProductName," +
                            "nInventoryReason," +
                            "fQuantity," +
                            "fStockPrice," +
                            "fStockQuantity," +
                            "nUnit," +
                            "sUnitName," +
                            "sNote," +
                            "nDateTime," +
                            "nOperationTime," +
                            "nIsActive," +
                            "sPlatform," +
                            "nStatus," +
                            "nUpdateFlag," +
                            "nIsUpdated," +
                            "sSpareField1," +
                            "sSpareField2," +
                            "sSpareField3," +
                            "sSpareField4," +
                            "sSpareField5," +
                            "nSpareField1," +
                            "nSpareField2," +
                            "nSpareField3," +
                            "nSpareField4," +
                            "nSpareField5," +
                            "fSpareField1," +
                            "fSpareField2," +
                            "fSpareField3," +
                            "fSpareField4," +
                            "fSpareField5,");
        } catch (JSONException e) {
            // The exception is only printed, so init still returns normally with the table name
            // and id field already set but with no field list stored.
            e.printStackTrace();
        }
    }

    @Override
    public boolean update() {
        // The stamp is written before canUpdate is checked, so it stays on the model even when the
        // update is vetoed; a clock reading of 1234 ms becomes the string "1234".
        setValue("nOperationTime", "" + System.currentTimeMillis());
        if (canUpdate()) {
            boolean result = super.update();
            // As with create, the afterUpdate result is ignored and the base update's result is
            // returned.
            afterUpdate();
            return result;
        }
        return false;
    }

    /**
     * The default hooks all return true; overriding canCreate or canUpdate to return false is the
     * only way shown here to block a write.
     */
    protected boolean canCreate() {
        return true;
    }

    protected boolean afterCreate() {
        return true;
    }

    protected boolean canUpdate() {

        return true;
    }

    protected boolean afterUpdate() {

        return true;
    }
}
