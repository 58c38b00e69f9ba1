/*
 * On click, records the click, picks the retail or standard product list by edition, and starts it
 * for request code 2. It passes the activity's selected ids and the same selection extras as
 * SelectProductClickListener.
 */
package com.ixsalia.pos.features;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.product.ProductList;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.track.util.TrackViewHelper;

class SelectProductOnClickListener implements View.OnClickListener {
    final ProductPictureManagementActivity.ProductPictureItem productPictureItem;
    final ProductPictureManagementActivity pictureActivity;

    SelectProductOnClickListener(ProductPictureManagementActivity.ProductPictureItem productPictureItem,
                                 ProductPictureManagementActivity activity) {
        this.productPictureItem = productPictureItem;
        pictureActivity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The edition check runs per click, so it reflects its value at click time.
        Class clazz = LQKVersion.isRetailEdition() ? RetailProductList.class : ProductList.class;
        Intent select = new Intent(productPictureItem.pictureActivity, clazz);
        select.putExtra("productIDs", productPictureItem.pictureActivity.getSelectProductIds());
        select.putExtra("selectProduct", true);
        select.putExtra("singleProduct", false);
        select.putExtra("isGetProductName", true);
        productPictureItem.pictureActivity.startActivityForResult(select, 2);
    }
}
