/*
 * Opens a product list for multi-select from the picture management screen. The retail edition
 * gets the retail list and other editions get the standard list. The activity's currently selected
 * ids go in as productIDs, and the result returns to that activity under request code 2.
 */
package com.ixsalia.pos.features;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.product.ProductList;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * 商品管理点击选择商品
 * Select product from product list.
 * <p/>
 */
class SelectProductClickListener implements View.OnClickListener {
    final ProductPictureManagementActivity.ProductPictureItem productPictureItem;
    /**
     * Stored, but the click starts the list through the item's own pictureActivity reference.
     */
    final ProductPictureManagementActivity pictureActivity;

    SelectProductClickListener(ProductPictureManagementActivity.ProductPictureItem productPictureItem,
                               ProductPictureManagementActivity activity) {
        this.productPictureItem = productPictureItem;
        pictureActivity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // The class is picked on each click, so the edition check reflects its value at click
        // time.
        Class clazz = LQKVersion.isRetailEdition() ? RetailProductList.class : ProductList.class;
        Intent select = new Intent(productPictureItem.pictureActivity, clazz);
        // Together with the next three extras, this sets selection mode on, single-product mode
        // off and isGetProductName to true.
        select.putExtra("productIDs", productPictureItem.pictureActivity.getSelectProductIds());
        select.putExtra("selectProduct", true);
        select.putExtra("singleProduct", false);
        select.putExtra("isGetProductName", true);
        productPictureItem.pictureActivity.startActivityForResult(select, 2);
    }

}
