/*
 * Draws group headers over a RecyclerView without making them children. Header views come from a
 * HeaderViewCache, which creates and binds them through the adapter's header methods.
 * getItemOffsets leaves room above or left of each row that starts a group. onDrawOver then draws
 * those headers, pins one for the first visible row and records every drawn rectangle in
 * headerRects. findHeaderPositionUnder and getHeaderRect read those rectangles, so they describe
 * the last draw pass only and are empty before the first one.
 */
package com.sankuai.erp.retail.business.stock.adapter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.erp.widget.stickyheadersrecyclerview.HeaderProvider;
import com.sankuai.erp.widget.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.sankuai.erp.widget.stickyheadersrecyclerview.caching.HeaderViewCache;
import com.sankuai.erp.widget.stickyheadersrecyclerview.rendering.HeaderRenderer;
import com.sankuai.erp.widget.stickyheadersrecyclerview.util.LinearLayoutOrientation;
import com.sankuai.erp.widget.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * Sticky header decoration of the conversion list: a row whose header id differs from the previous
 * row's gets room for the header above it, and the first visible row's header stays pinned at the
 * top until the next header pushes it away.
 */
public class ConversionItemDecoration extends RecyclerView.ItemDecoration {
    private final StickyRecyclerHeadersAdapter adapter;
    private final OrientationProvider orientationProvider = new LinearLayoutOrientation();
    private final HeaderViewCache headerViewCache;
    private final HeaderRenderer headerRenderer;
    /**
     * Where each header was drawn in the last pass, keyed by the adapter position it belongs to.
     */
    private final SparseArray<Rect> headerRects = new SparseArray<>();

    public ConversionItemDecoration(final StickyRecyclerHeadersAdapter adapter) {
        this.adapter = adapter;
        this.headerRenderer = new HeaderRenderer(orientationProvider);
        // Passes the cache through to the adapter's header id, create and bind methods.
        this.headerViewCache = new HeaderViewCache(new HeaderProvider() {
            @Override
            public long getHeaderId(int position) {
                return adapter.getHeaderId(position);
            }

            @Override
            public RecyclerView.ViewHolder createHeaderViewHolder(RecyclerView parent) {
                return adapter.onCreateHeaderViewHolder(parent);
            }

            // The adapter is a raw type here, so binding with a plain ViewHolder is unchecked.
            @SuppressWarnings("unchecked")
            @Override
            public void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                adapter.onBindHeaderViewHolder(holder, position);
            }
        }, orientationProvider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Rows without an adapter position, and rows continuing a group, get no extra space.
        if (position == RecyclerView.NO_POSITION || !hasNewHeader(position)) {
            return;
        }
        View header = getHeaderView(parent, position);
        if (orientationProvider.getOrientation(parent) == LinearLayout.VERTICAL) {
            // The space equals the header view's size, so the header can be drawn into it without
            // covering the row.
            outRect.top = header.getHeight();
        } else {
            outRect.left = header.getWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // Cleared every pass, so taps never match a header that has scrolled away.
        headerRects.clear();
        int childCount = parent.getChildCount();
        if (childCount <= 0 || adapter.getItemCount() <= 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            // Only the first visible child is pinned, and only when its id is not negative. It is
            // pinned even when its row is in the middle of a group.
            boolean sticky = i == 0 && adapter.getHeaderId(position) >= 0;
            if (!sticky && !hasNewHeader(position)) {
                continue;
            }
            View header = getHeaderView(parent, position);
            // A pinned header is keyed and bound by the first visible row's position, not by the
            // row where its group starts. If a group begins at 3 and row 5 is on top, the key is
            // 5.
            Rect offset = getHeaderOffset(parent, child, header, position, i, sticky);
            headerRenderer.drawHeader(parent, canvas, header, offset);
            headerRects.put(position, offset);
        }
    }

    private Rect getHeaderOffset(RecyclerView parent, View child, View header, int position, int index, boolean sticky) {
        boolean vertical = orientationProvider.getOrientation(parent) == LinearLayout.VERTICAL;
        int left;
        int top;
        if (vertical) {
            left = child.getLeft();
            // Sits in the gap that getItemOffsets left directly above the row.
            top = child.getTop() - header.getHeight();
            if (sticky) {
                // A first row that starts a group carries its header down with it but never lets
                // it above the top padding. Otherwise the header stays at the top padding.
                top = hasNewHeader(position) ? Math.max(top, parent.getPaddingTop()) : parent.getPaddingTop();
                // The next header pushes the pinned one up once they meet.
                for (int i = index + 1; i < parent.getChildCount(); i++) {
                    View next = parent.getChildAt(i);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasNewHeader(nextPosition)) {
                        int nextTop = next.getTop() - getHeaderView(parent, nextPosition).getHeight();
                        // Pinned at 0 with a 40 px header, a next header starting at 30 overlaps,
                        // so the pinned one moves to -10.
                        if (nextTop < top + header.getHeight()) {
                            top = nextTop - header.getHeight();
                        }
                        // Only the nearest following header can push the pinned one.
                        break;
                    }
                }
            }
        } else {
            top = child.getTop();
            left = child.getLeft() - header.getWidth();
            if (sticky) {
                // Same pinning and pushing as the vertical case, along the x axis.
                left = hasNewHeader(position) ? Math.max(left, parent.getPaddingLeft()) : parent.getPaddingLeft();
                for (int i = index + 1; i < parent.getChildCount(); i++) {
                    View next = parent.getChildAt(i);
                    int nextPosition = parent.getChildAdapterPosition(next);
                    if (nextPosition != RecyclerView.NO_POSITION && hasNewHeader(nextPosition)) {
                        int nextLeft = next.getLeft() - getHeaderView(parent, nextPosition).getWidth();
                        if (nextLeft < left + header.getWidth()) {
                            left = nextLeft - header.getWidth();
                        }
                        break;
                    }
                }
            }
        }
        // The rectangle has the header's own size at the chosen corner. It is used both for
        // drawing and for hit tests.
        return new Rect(left, top, left + header.getWidth(), top + header.getHeight());
    }

    /**
     * A row has a new header when its id is not negative and differs from the previous row's.
     */
    private boolean hasNewHeader(int position) {
        // Positions outside the adapter never start a group.
        if (position < 0 || position >= adapter.getItemCount()) {
            return false;
        }
        long headerId = adapter.getHeaderId(position);
        if (headerId < 0) {
            return false;
        }
        // Compares with the previous row only. The same id appearing again after another id starts
        // a new group with its own header.
        return position == 0 || adapter.getHeaderId(position - 1) != headerId;
    }

    /**
     * @return the adapter position whose header was drawn under (x, y) in the last pass, or -1
     */
    public int findHeaderPositionUnder(int x, int y) {
        // SparseArray iterates in ascending key order, so where rectangles overlap the lowest
        // position wins.
        for (int i = 0; i < headerRects.size(); i++) {
            Rect rect = headerRects.valueAt(i);
            if (rect.contains(x, y)) {
                return headerRects.keyAt(i);
            }
        }
        return -1;
    }

    /**
     * @return the bounds the header of position was drawn in, or null when it was not drawn
     */
    public Rect getHeaderRect(int position) {
        return headerRects.get(position);
    }

    public View getHeaderView(RecyclerView parent, int position) {
        return headerViewCache.getView(parent, position);
    }

    /**
     * Drops the cached header views so the next draw creates and binds them again.
     */
    public void refresh() {
        // Needed after header data changes, since cached views keep their earlier binding.
        headerViewCache.clear();
    }
}
