/*
 * Builds sticky-header views on demand and keeps one per header id, so each header is inflated,
 * bound and measured once until clear() empties the cache. getView asks the HeaderProvider for the
 * id of the given adapter position. On a hit it returns the stored view. On a miss it creates a
 * holder, binds it for that position, measures it against the RecyclerView's size and padding,
 * lays it out at the origin and stores it.
 */
package com.sankuai.erp.widget.stickyheadersrecyclerview.caching;

import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sankuai.erp.widget.stickyheadersrecyclerview.HeaderProvider;
import com.sankuai.erp.widget.stickyheadersrecyclerview.util.OrientationProvider;

public class HeaderViewCache implements ViewCache {

	private final OrientationProvider orientationProvider;
	private final HeaderProvider headerProvider;
    /**
     * Keyed by header id, not by position, so every position that shares an id gets the view bound
     * with the data of whichever position missed first.
     */
    private final LongSparseArray<View> viewCache = new LongSparseArray<View>();

    public HeaderViewCache(HeaderProvider headerProvider, OrientationProvider orientationProvider) {
        this.headerProvider = headerProvider;
        this.orientationProvider = orientationProvider;
    }

    @Override
    public View getView(RecyclerView recyclerView, int position) {
		long id = headerProvider.getHeaderId(position);
		View headerView = viewCache.get(id);
		if (headerView == null) {
			RecyclerView.ViewHolder holder = headerProvider.createHeaderViewHolder(recyclerView);
			headerProvider.bindHeaderViewHolder(holder, position);
            headerView = holder.itemView;
			// The measuring below reads width and height from the layout params, so a header
			// inflated without a parent gets WRAP_CONTENT for both.
			if (headerView.getLayoutParams() == null) {
				headerView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			int widthSpec;
			int heightSpec;

			// The axis across the scroll direction is fixed to the RecyclerView's size and the
			// scroll axis is left unconstrained. Example: a vertical list 1080 wide with 16 px
			// padding on each side gives a MATCH_PARENT header an exact width of 1048, and a
			// WRAP_CONTENT header a width of at most 1048.
			if (orientationProvider.getOrientation(recyclerView) == LinearLayout.VERTICAL) {
				widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
				heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
			} else {
				widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.UNSPECIFIED);
				heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.EXACTLY);
			}
			int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
					recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), headerView.getLayoutParams().width);
			int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
					recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), headerView.getLayoutParams().height);
			headerView.measure(childWidthSpec, childHeightSpec);
			// Laying out at (0,0) gives the detached view real bounds, so it can be drawn straight
			// onto a canvas after a translate.
			headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
			viewCache.put(id, headerView);
		}
		return headerView;
	}

	@Override
	public void clear() {
		viewCache.clear();
	}
}
