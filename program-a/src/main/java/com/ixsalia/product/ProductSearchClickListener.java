/*
 * Tracks a search click and records a product_search event in Umeng analytics and in the app log.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.log.AppLogger;
import com.umeng.analytics.MobclickAgent;

class ProductSearchClickListener implements View.OnClickListener {
    final ProductList productList;

    ProductSearchClickListener(ProductList productList) {
        this.productList = productList;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        MobclickAgent.onEvent(productList, "product_search");
        AppLogger.INSTANCE.info("Umeng", "product_search");

        // Only after the two logging calls does the list switch into search mode.
        productList.setOpenSearch(true);
    }
}
