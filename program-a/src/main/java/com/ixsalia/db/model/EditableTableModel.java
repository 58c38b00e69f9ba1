package com.ixsalia.db.model;

import android.content.Context;

/**
 * The orders table (T_ORDER) with hooks around its writes: {@link #create()} and updates of a
 * subclass run beforeCreate/afterCreate and beforeUpdate/afterUpdate, which let every write pass
 * unless a subclass overrides them. Updates are keyed by the order number ({@link #setUpdateKey}).
 */
public class EditableTableModel extends SqlModel {

    public EditableTableModel(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_ORDER");
        setIdFieldName("_id");
    }

    /** Chooses the shop's rows of this order number for the next update. */
    public void setUpdateKey(String orderNo) {
        setWhere("sOrderNo=? and nShopID=?", new String[]{orderNo, getShopID()});
    }

    /** Runs before an update; false stops it. */
    protected boolean beforeUpdate() {
        return true;
    }

    /** Runs after an update; false reports the update as failed. */
    protected boolean afterUpdate() {
        return true;
    }

    /** Runs before an insert; false stops it. */
    protected boolean beforeCreate() {
        return true;
    }

    /** Runs after an insert, whatever its result. */
    protected boolean afterCreate() {
        return true;
    }
}
