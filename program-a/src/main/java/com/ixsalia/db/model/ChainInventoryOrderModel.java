/*
 * Binds rows of the t_chain_inventory_order table, whose columns include an order number, order
 * type and status, to the SqlModel base through init. create runs canCreate, then the base create,
 * then afterCreate. update first stamps nOperationTime, then runs canUpdate, the base update and
 * afterUpdate. The hooks default to true and exist to be overridden.
 */
package com.ixsalia.db.model;

import android.content.Context;

import org.json.JSONException;

public class ChainInventoryOrderModel extends SqlModel {

    public ChainInventoryOrderModel(Context context) {
        super(context);
    }

    @Override
    public boolean create() {
        // A false canCreate skips the base create entirely and returns false.
        if (canCreate()) {
            boolean result = super.create();
            // afterCreate is called even when result is false, and what it returns has no effect
            // on the outcome.
            afterCreate();
            return result;
        }
        return false;
    }

    @Override
    protected void init() {
        /**表名，必须的对象*/
        setTableName("t_chain_inventory_order");
        /**主键ID,必须的对象 */
        setIdFieldName("_id");
        try {
            // Every column name is followed by a comma, the final fSpareField5 included.
            tableInfo.put("IXSALIA_FIELD_NAMES",
                    "_id," +
                            "nShopID," +
                            "nCompanyID," +
                            "nAreaID," +
                            "sOrderNo," +
                            "nOrderType," +
                            "nWarehouseID," +
                            "nUserID," +
                            "sWarehouseName," +
                            "sUserName," +
                            "nOrderStatus," +
                            "sReason," +
                            "sNote," +
                            "sExtraParameter," +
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
            // A JSONException is printed and swallowed, leaving the table name and _id key in
            // place without a stored column list.
            e.printStackTrace();
        }
    }

    @Override
    public boolean update() {
        // The current time in milliseconds is stored as a decimal string before the veto check, so
        // a refused update still leaves the new nOperationTime on the model.
        setValue("nOperationTime", "" + System.currentTimeMillis());
        if (canUpdate()) {
            boolean result = super.update();
            // afterUpdate's return value is dropped; the caller sees only the base update's
            // result.
            afterUpdate();
            return result;
        }
        return false;
    }

    /**
     * Each default hook returns true, so both create and update always reach the base class unless
     * a subclass overrides them.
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
