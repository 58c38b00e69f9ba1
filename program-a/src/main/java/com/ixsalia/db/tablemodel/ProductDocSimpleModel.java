/*
 * Adds nothing to ProductDocStockModel; its constructor only forwards the context.
 */
package com.ixsalia.db.tablemodel;

import android.content.Context;

import com.ixsalia.db.model.ProductDocStockModel;

public class ProductDocSimpleModel extends ProductDocStockModel {

    public ProductDocSimpleModel(Context context) {
        super(context);
    }

}
