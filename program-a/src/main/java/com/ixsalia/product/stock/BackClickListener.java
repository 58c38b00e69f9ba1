/*
 * Handles the title's back control by recording the click through TrackViewHelper and then calling
 * the activity's onBackPressed, so it behaves like the system back key.
 */
package com.ixsalia.product.stock;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

/**
 * 返回按钮点击事件
 */
class BackClickListener implements View.OnClickListener {

    final ProductStockQueryActivity productStockActivity;

    BackClickListener(ProductStockQueryActivity productStockQueryActivity) {
        this.productStockActivity = productStockQueryActivity;
    }

    /**
     * 点击返回
     */
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        productStockActivity.onBackPressed();
    }
}
