package com.sankuai.erp.widget.stickyheadersrecyclerview.caching;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Supplies measured, laid-out header views per adapter position. Implementations may hand back one
 * shared view for every position that has the same header.
 */
public interface ViewCache {

    /**
     * Returns the header view for the specified position. The view is either retrieved from the cache or created via
     * the header provider and properly measured and laid out.
     *
     * @param recyclerView
     *            the parent recyclerview
     * @param position
     *            the position of the list item in the adapter for which to retrieve a header view
     * @return the header view
     */
    View getView(RecyclerView recyclerView, int position);

    /**
     * Clears the cache.
     */
    void clear();
}
