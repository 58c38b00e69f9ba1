/*
 * Scroll listener that loads more search results into the POS activity's product list. When the
 * top view is in status 2 and the list comes to rest with its last item visible, it fetches the
 * next batch and appends it to the adapter.
 */
package com.ixsalia.main;

import android.widget.AbsListView;

import com.ixsalia.db.entity.ProductEntity;

import java.util.ArrayList;

class ProductListScrollListener implements AbsListView.OnScrollListener {
    final PosActivity activity;

    ProductListScrollListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 当不滚动时
        if (activity.nTopViewStatus == 2) {
            int itemsLastIndex = activity.mPosRetailResultListBaseAdapter.getCount();
            // Both conditions must hold. For example, with 20 items, more results load only once
            // scrolling is idle and position 19 is visible.
            if (activity.lvSearchedProductList.getLastVisiblePosition() == (itemsLastIndex - 1) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                System.out.println("加载更多");
                ArrayList<ProductEntity> listSearchInventoryEntity = activity.getProductInfoByBarcode();
                activity.mPosRetailResultListBaseAdapter.addData(listSearchInventoryEntity);

            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
