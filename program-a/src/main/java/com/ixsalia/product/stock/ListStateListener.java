/*
 * Reacts to the product list's after-load callback on the stock query screen. Based on how many
 * rows were loaded, it decides whether the list, its footer and the no-product text are visible.
 * Only state 0 changes anything; any other state leaves the views as they are.
 */
package com.ixsalia.product.stock;

import android.view.View;

import com.ixsalia.ui.listview.FormListView;
import com.ixsalia.util.log.AppLogger;

class ListStateListener implements FormListView.OnAfterLoadListener {

    final ProductStockQueryActivity productStockActivity;

    ListStateListener(ProductStockQueryActivity productStockQueryActivity) {
        this.productStockActivity = productStockQueryActivity;
    }

    /**
     * 列表监听
     */
    @Override
    public void onListStateChanged(int nSum, int nState) {

        // nState 0 is the only state handled; the progress indicator is hidden first in that case.
        if (nState == 0) {
            productStockActivity.content.ivProgress.setVisibility(View.GONE);
            // The screen height is used only for logging and for choosing between the last two
            // branches.
            int screenHeight = productStockActivity.getWindowManager().getDefaultDisplay().getHeight();
            AppLogger.INSTANCE.info("screenHeight", screenHeight + "");
            // The blank views are shown first and hidden again in the empty case.
            productStockActivity.content.ll_blank_views.setVisibility(View.VISIBLE);
            // For example, nSum 0 shows only the no-product text, nSum 5 shows the list with its
            // footer hidden, and nSum 12 shows the list with its footer on any screen height. A
            // negative nSum matches no branch.
            if (nSum == 0) {
                productStockActivity.content.ll_blank_views.setVisibility(View.GONE);
                productStockActivity.content.lv_product.setVisibility(View.GONE);
                productStockActivity.content.tv_no_product.setVisibility(View.VISIBLE);
            } else if (nSum > 0 && nSum < 10) {
                productStockActivity.content.lv_product.hideFooterView();
                productStockActivity.content.lv_product.setVisibility(View.VISIBLE);
                productStockActivity.content.tv_no_product.setVisibility(View.GONE);
            } else if (nSum >= 10 && screenHeight <= 760) {
                productStockActivity.content.lv_product.showFooterView();
                productStockActivity.content.lv_product.setVisibility(View.VISIBLE);
                productStockActivity.content.tv_no_product.setVisibility(View.GONE);

            } else if (nSum >= 10 && screenHeight > 760) {
                productStockActivity.content.lv_product.showFooterView();
                productStockActivity.content.lv_product.setVisibility(View.VISIBLE);
                productStockActivity.content.tv_no_product.setVisibility(View.GONE);

            }
        }
    }
}
