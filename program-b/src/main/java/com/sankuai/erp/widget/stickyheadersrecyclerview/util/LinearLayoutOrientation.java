/*
 * Answers orientation and reverse-layout queries by reading them from the RecyclerView's layout
 * manager, which must be a LinearLayoutManager or a subclass. Any other manager, or none at all,
 * makes both methods throw IllegalStateException.
 */
package com.sankuai.erp.widget.stickyheadersrecyclerview.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LinearLayoutOrientation implements OrientationProvider {

	@Override
    public int getOrientation(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		checkLinearLayoutManager(layoutManager);
        return ((LinearLayoutManager) layoutManager).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		checkLinearLayoutManager(layoutManager);
        return ((LinearLayoutManager) layoutManager).getReverseLayout();
    }

	private void checkLinearLayoutManager(RecyclerView.LayoutManager layoutManager) {
		// instanceof is false for null, so a RecyclerView with no layout manager also throws here.
		if (!(layoutManager instanceof LinearLayoutManager)) {
			throw new IllegalStateException(
					"StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
		}
	}
}
