package com.ixsalia.db.model;

import android.content.Context;

/**
 * The stock of each product per warehouse (T_PRODUCT_STOCK).
 */
public class BaseTableModel2 extends SqlModel {

    public BaseTableModel2(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setTableName("T_PRODUCT_STOCK");
        setIdFieldName("_id");
    }
}
