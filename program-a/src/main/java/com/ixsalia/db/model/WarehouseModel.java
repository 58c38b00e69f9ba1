package com.ixsalia.db.model;

import android.content.Context;

/**
 * The warehouses each user of the shop has selected (T_WAREHOUSE_SELECTION): one row per user
 * and warehouse, nSelectedWarehouseID the warehouse.
 */
public class WarehouseModel extends SqlModel {

    public WarehouseModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_WAREHOUSE_SELECTION");
        setIdFieldName("_id");
    }

    /** The condition choosing the rows of a shop and a user; its values: shop id, user id. */
    protected String getShopUserSelection() {
        return "nShopID=? and nUserID=?";
    }
}
