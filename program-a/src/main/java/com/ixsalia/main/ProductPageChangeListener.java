/*
 * Relays each page pick in the page indicator to PosActivity's product grid, looking the
 * recyclerView up again on every change and scrolling it to that page.
 */
package com.ixsalia.main;

import com.ixsalia.ui.recycleview.pagerecyclerview.NewLqkPageView;
import com.ixsalia.ui.recycleview.pagerecyclerview.NewPageRecyclerView;

/**
 * Shows the product page picked in the main screen's page indicator.
 */
class ProductPageChangeListener implements NewLqkPageView.PageChangeListener {
    final PosActivity activity;

    ProductPageChangeListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int position, boolean smooth) {
        NewPageRecyclerView recyclerView = activity.findViewById(com.ixsalia.vip.R.id.recyclerView);
        // The indicator's position and smooth flag are passed through unchanged.
        recyclerView.scrollToPage(position, smooth);
    }
}
