package com.ixsalia.ui.recycleview.pagerecyclerview;

import com.ixsalia.infrastructure.R;

/**
 * The page view's own listener: shows the chosen page in its list.
 */
class PageChangeHandler implements NewLqkPageView.PageChangeListener {
    private final NewLqkPageView pageView;

    PageChangeHandler(NewLqkPageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onPageChanged(int position, boolean smooth) {
        NewPageRecyclerView recyclerView = pageView.findViewById(R.id.recyclerView);
        if (recyclerView != null) {
            recyclerView.scrollToPage(position, smooth);
        }
    }
}
