/*
 * Wraps a product with a list item type for a multi-type list adapter; the reported type swaps
 * type 0 for 3 while the application's cached flag is set.
 */
package com.ixsalia.main;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.entity.ProductEntity;

public class ProductItemWrapper implements MultiItemEntity {
    private ProductEntity productEntity;
    private int itemType ;

    public ProductItemWrapper(int itemType ,ProductEntity productEntity){
        this.productEntity = productEntity;
        this.itemType = itemType ;
    }

    /**
     * Both fields are assigned by reference, so the two wrappers then share the same product
     * entity.
     */
    public void copyFrom(ProductItemWrapper object){
        this.productEntity = object.productEntity;
        this.itemType = object.itemType;
    }

    @Override
    public int getItemType() {
        // Stored type 0 with the flag set reports 3; any other type, or a cleared flag, is
        // reported unchanged.
        return itemType == 0 && RootApplication.getCachedFlag() ? 3 : itemType;
    }

    public ProductEntity getProductEntity() {
        return productEntity;
    }
}
