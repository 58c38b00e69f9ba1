/*
 * Gives the items of a grid or staggered-grid RecyclerView spacing and paints the gaps in one
 * color. During layout, getItemOffsets runs for each item. It reads the span count and the
 * adapter's item count, then asks isLastRow and isLastColumn which sides get a gap. After the
 * items are drawn, onDrawOver fills a strip below and a strip to the right of each attached child,
 * using the ColorDrawable built from the constructor's color. The spacing field sets both the
 * reserved gaps and the thickness of the painted strips.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridSpacingItemDecoration2 extends RecyclerView.ItemDecoration {
    /**
     * A single drawable serves every strip; its bounds are reset before each draw.
     */
    private Drawable divider;
    /**
     * Gap in pixels: the full value is reserved below items, and half of it, truncated, on the
     * left or right side.
     */
    private int spacing;

    public static ChangeQuickRedirect changeQuickRedirect;

    public GridSpacingItemDecoration2(int spacing, int color) {
        if (PatchProxy.isSupport(new Object[]{new Integer(spacing), new Integer(color)}, this, changeQuickRedirect, false, "245a73c789f9a14dd2cffa390f2a4aa5", 6917529027641081856L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(spacing), new Integer(color)}, this, changeQuickRedirect, false, "245a73c789f9a14dd2cffa390f2a4aa5", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            this.spacing = spacing;
            this.divider = new ColorDrawable(color);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, changeQuickRedirect, false, "04c15ca8a5b9929efb4d6892fc988c21", 4611686018427387904L, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, changeQuickRedirect, false, "04c15ca8a5b9929efb4d6892fc988c21", new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        // Runs after the children are drawn, so the strips are painted over any child content that
        // reaches into the gaps.
        drawVerticalDividers(c, parent);
        drawHorizontalDividers(c, parent);
    }

    private int getSpanCount2(RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, "3ce71cc5beb6cc53018823c2c9892b01", 4611686018427387904L, new Class[]{RecyclerView.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, "3ce71cc5beb6cc53018823c2c9892b01", new Class[]{RecyclerView.class}, Integer.TYPE)).intValue();
        }
        // Stays -1 when the layout manager is neither grid type, and that -1 is passed on
        // unchanged to the row and column checks.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    public void drawVerticalDividers(final Canvas canvas, final RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{canvas, parent}, this, changeQuickRedirect, false, "977da76560031cbab7c7434d2d601daa", 4611686018427387904L, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, parent}, this, changeQuickRedirect, false, "977da76560031cbab7c7434d2d601daa", new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE);
            return;
        }
        final int childCount = parent.getChildCount();
        // Walks only attached children, so the strips follow what is on screen.
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The strip starts at the child's bottom margin edge and is spacing tall. It reaches
            // spacing past the right margin so it also fills the corner where it meets the
            // right-hand strip. For a child at x 0 to 100, with no margins and spacing 8, it
            // covers x 0 to 108.
            final int left = child.getLeft() - params.leftMargin;
            final int right = child.getRight() + params.rightMargin + this.spacing;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int top = bottom + this.spacing;
            // setBounds takes left, top, right, bottom, so the local named bottom is the strip's
            // upper edge and the one named top is its lower edge.
            this.divider.setBounds(left, bottom, right, top);
            this.divider.draw(canvas);
        }
    }

    public void drawHorizontalDividers(final Canvas canvas, final RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{canvas, parent}, this, changeQuickRedirect, false, "95edfe92c4c1819e08a478822de96e91", 4611686018427387904L, new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas, parent}, this, changeQuickRedirect, false, "95edfe92c4c1819e08a478822de96e91", new Class[]{Canvas.class, RecyclerView.class}, Void.TYPE);
            return;
        }
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // A vertical strip spacing wide, starting at the child's right margin edge and as tall
            // as the child plus its top and bottom margins.
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + this.spacing;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
    }

    /**
     * Decides whether the adapter item at pos ends a column row. With a GridLayoutManager and a
     * lookup, an item spanning the full width counts as last. Otherwise the full-width items
     * before pos are subtracted, and the rest are counted in rows of spanCount. Example: spanCount
     * 3, item 0 full width, pos 3 gives newCurCount 1, and (3 - 1 + 1) % 3 == 0, so it is last.
     */
    private boolean isLastColumn(final RecyclerView parent, final int pos, final int spanCount, final int childCount) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(pos), new Integer(spanCount), new Integer(childCount)}, this, changeQuickRedirect, false, "b2c98d2a17f816a6f447f56e863da057", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{parent, new Integer(pos), new Integer(spanCount), new Integer(childCount)}, this, changeQuickRedirect, false, "b2c98d2a17f816a6f447f56e863da057", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager)layoutManager).getSpanSizeLookup();
            if (spanSizeLookup != null) {
                if (spanCount == spanSizeLookup.getSpanSize(pos)) {
                    return true;
                }
                int newCurCount = 0;
                for (int i = 0; i < pos; ++i) {
                    if (spanCount == spanSizeLookup.getSpanSize(i)) {
                        ++newCurCount;
                    }
                }
                if ((pos - newCurCount + 1) % spanCount == 0) {
                    return true;
                }
            }
            else if ((pos + 1) % spanCount == 0) {
                return true;
            }
        }
        else if (layoutManager instanceof StaggeredGridLayoutManager) {
            final int orientation = ((StaggeredGridLayoutManager)layoutManager).getOrientation();
            // Orientation 1 is the vertical constant, where every spanCount-th item closes a row.
            if (orientation == 1) {
                if ((pos + 1) % spanCount == 0) {
                    return true;
                }
            }
            else {
                // For horizontal staggered grids, only the items after the last full group of
                // spanCount count as last: with 10 items and spanCount 3, count is 9, so only pos
                // 9 qualifies.
                final int count = childCount - childCount % spanCount;
                return pos >= count;
            }
        }
        return false;
    }

    /**
     * Decides whether the item at pos sits in the final row. With a lookup, it sums the span sizes
     * of all items and of the items up to pos, rounds each sum up to whole rows, and compares.
     * Example: spanCount 3 and five items of size 1 give 5 spans, which is 2 rows; pos 3 gives 4
     * spans, also 2 rows, so the result is true.
     */
    private boolean isLastRow(final RecyclerView parent, final int pos, final int spanCount, final int childCount) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(pos), new Integer(spanCount), new Integer(childCount)}, this, changeQuickRedirect, false, "09bd40862119d29da2c4df2cf6f6b230", 4611686018427387904L, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{parent, new Integer(pos), new Integer(spanCount), new Integer(childCount)}, this, changeQuickRedirect, false, "09bd40862119d29da2c4df2cf6f6b230", new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = ((GridLayoutManager)layoutManager).getSpanSizeLookup();
            if (spanSizeLookup != null) {
                int totalSpanSize = 0;
                for (int i = 0; i < childCount; ++i) {
                    totalSpanSize += spanSizeLookup.getSpanSize(i);
                }
                int maxRow = (totalSpanSize % spanCount == 0) ? (totalSpanSize / spanCount) : (totalSpanSize / spanCount + 1);
                int curSpanSize = 0;
                for (int j = 0; j <= pos; ++j) {
                    curSpanSize += spanSizeLookup.getSpanSize(j);
                }
                int curRows = (curSpanSize % spanCount == 0) ? (curSpanSize / spanCount) : (curSpanSize / spanCount + 1);
                return curRows == maxRow;
            }
            // Without a lookup, each item takes one span: 9 items in 3 spans make the last row
            // start at pos 6, and 10 items make it start at pos 9 (10 / 3 * 3).
            if (childCount % spanCount == 0) {
                return pos >= (childCount / spanCount - 1) * spanCount;
            }
            return pos >= childCount / spanCount * spanCount;
        }
        else {
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                final int orientation = ((StaggeredGridLayoutManager)layoutManager).getOrientation();
                // Vertical staggered grids use the trailing-group rule; horizontal ones treat
                // every spanCount-th item as the end of a row.
                if (orientation == 1) {
                    return pos >= childCount - childCount % spanCount;
                }
                return (pos + 1) % spanCount == 0;
            }
            // Any other layout manager reports no last row, so its items always get the bottom
            // gap.
            return false;
        }
    }

    /**
     * Uses the position-based ItemDecoration callback, so the adapter position arrives directly.
     * Items outside the last row get the full spacing below. Every item gets half the spacing on
     * the right, or on the left when it is in the last column; with spacing 9 that half is 4.
     */
    @Override
    public void getItemOffsets(final Rect rect, final int itemPosition, final RecyclerView parent) {
        if (PatchProxy.isSupport(new Object[]{rect, new Integer(itemPosition), parent}, this, changeQuickRedirect, false, "c71f78052770d0c13e3659ec8e47c8bf", 4611686018427387904L, new Class[]{Rect.class, Integer.TYPE, RecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rect, new Integer(itemPosition), parent}, this, changeQuickRedirect, false, "c71f78052770d0c13e3659ec8e47c8bf", new Class[]{Rect.class, Integer.TYPE, RecyclerView.class}, Void.TYPE);
            return;
        }
        final int spanCount = this.getSpanCount2(parent);
        // Uses the adapter's item count rather than attached children, because isLastRow and
        // isLastColumn reason over adapter positions from 0 up.
        final int childCount = parent.getAdapter().getItemCount();
        final boolean isLastRow = this.isLastRow(parent, itemPosition, spanCount, childCount);
        final boolean isLastColumn = this.isLastColumn(parent, itemPosition, spanCount, childCount);
        if (isLastRow) {
            if (isLastColumn) {
                rect.set((int) (spacing / 2.0F), 0, 0, 0);
            } else {
                rect.set(0, 0, (int) (spacing / 2.0F), 0);
            }
        } else {
            if (isLastColumn) {
                rect.set((int) (spacing / 2.0F), 0, 0, spacing);
            } else {
                rect.set(0, 0, (int) (spacing / 2.0F), spacing);
            }
        }
    }
}
