/*
 * Shows a StickyHeaderAdapter's rows by wrapping the adapter in SectionAdapter, which puts each
 * row under a header slot that is visible only where a section starts. After the children are
 * drawn, dispatchDraw paints one more copy of the top section's header over the list. That pinned
 * view is cached with its header id. It is rebuilt when the id at the first visible position
 * changes, or after SectionAdapter clears it on a data change. A plain ListAdapter is passed
 * through as it is, and nothing is pinned.
 */
package com.ixsalia.ui.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView for a {@link StickyHeaderAdapter}: each row that starts a section is shown under its
 * section header, and the header of the section at the top stays pinned while it scrolls.
 */
public class StickyListHeadersListView extends ListView {

    private StickyHeaderAdapter stickyAdapter;
    private View pinnedHeader;
    /**
     * Together with a null pinnedHeader, this makes the next draw build the header.
     */
    private long pinnedHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (adapter instanceof StickyHeaderAdapter) {
            stickyAdapter = (StickyHeaderAdapter) adapter;
            pinnedHeader = null;
            pinnedHeaderId = Long.MIN_VALUE;
            super.setAdapter(new SectionAdapter(stickyAdapter));
        } else {
            stickyAdapter = null;
            super.setAdapter(adapter);
        }
    }

    private boolean startsSection(int position) {
        // Position 0 always starts a section, and any other row starts one when its header id
        // differs from the row above. For example, ids 7, 7, 9 give sections at 0 and 2.
        return position == 0 || stickyAdapter.getHeaderId(position) != stickyAdapter.getHeaderId(position - 1);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (stickyAdapter == null || getChildCount() == 0 || stickyAdapter.getCount() == 0) {
            return;
        }
        // Clamped so that the header id lookup stays inside the adapter's rows.
        int first = Math.min(getFirstVisiblePosition(), stickyAdapter.getCount() - 1);
        long headerId = stickyAdapter.getHeaderId(first);
        if (pinnedHeader == null || headerId != pinnedHeaderId) {
            // The old view is handed back for reuse, the way convertView is in getView.
            pinnedHeader = stickyAdapter.getHeaderView(first, pinnedHeader, this);
            pinnedHeaderId = headerId;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The pinned header is not a child of the list, so it is measured and laid out by hand to
        // the list's inner width, with free height.
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, width, pinnedHeader.getMeasuredHeight());
        // The next section's header pushes the pinned one up as it arrives.
        int offset = 0;
        if (first + 1 < stickyAdapter.getCount() && startsSection(first + 1) && getChildCount() > 1) {
            int nextTop = getChildAt(1).getTop();
            if (nextTop < pinnedHeader.getMeasuredHeight()) {
                // With a 40 px header and the second visible row, which starts a section, at top
                // 25, the offset is 25 - 40 = -15, and the pinned header is drawn 15 px higher.
                offset = nextTop - pinnedHeader.getMeasuredHeight();
            }
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }

    /**
     * Wraps each row with a header slot above it; the slot shows the header only on the first row
     * of a section.
     */
    private class SectionAdapter extends BaseAdapter {
        private final StickyHeaderAdapter delegate;

        private final DataSetObserver delegateObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                pinnedHeader = null;
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                pinnedHeader = null;
                notifyDataSetInvalidated();
            }
        };
        private int observerCount;

        SectionAdapter(StickyHeaderAdapter delegate) {
            this.delegate = delegate;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // Only the first observer to arrive links the wrapper to the delegate, and only the
            // last to leave unlinks it, so the delegate is observed once however many observers
            // the wrapper has.
            if (observerCount++ == 0) {
                pinnedHeader = null;
                delegate.registerDataSetObserver(delegateObserver);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            if (--observerCount == 0) {
                delegate.unregisterDataSetObserver(delegateObserver);
            }
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return delegate.getItemViewType(position);
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout wrapper;
            View header = null;
            View item = null;
            // Only a wrapper built by this adapter, known by its tag, is reused. Its two children
            // are taken out and handed back to the delegate as convertViews.
            if (convertView instanceof LinearLayout && convertView.getTag() == SectionAdapter.this) {
                wrapper = (LinearLayout) convertView;
                header = wrapper.getChildAt(0);
                item = wrapper.getChildAt(1);
                wrapper.removeAllViews();
            } else {
                wrapper = new LinearLayout(parent.getContext());
                wrapper.setOrientation(LinearLayout.VERTICAL);
                wrapper.setTag(SectionAdapter.this);
            }
            header = delegate.getHeaderView(position, header, wrapper);
            item = delegate.getView(position, item, wrapper);
            // GONE rather than INVISIBLE, so rows inside a section take no header space.
            header.setVisibility(startsSection(position) ? View.VISIBLE : View.GONE);
            wrapper.addView(header);
            wrapper.addView(item);
            return wrapper;
        }
    }
}
