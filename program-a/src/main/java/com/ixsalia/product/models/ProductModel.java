package com.ixsalia.product.models;

import android.content.Context;

import com.ixsalia.db.tablemodel.ProductExtModel;

/**
 * Writes a product's attribute groups into its row of the product extension table, where the
 * product editor keeps them (sSpareField9, comma-separated group IDs).
 */
public class ProductModel extends ProductExtModel {

    public ProductModel(Context context) {
        super(context);
    }

    public boolean updateProductAttributeGroups(String productId, String attributeGroupIDs) {
        putValue("sSpareField9", attributeGroupIDs);
        setUpdateProductId(productId);
        return update();
    }
}
