/*
 * Draws a one-pixel line under every attached RecyclerView child except the last, and reserves one
 * pixel below each item so the line has room. The constructor takes the line color from resources
 * once. getItemOffsets sets the gap during layout, and onDraw paints the lines beneath the item
 * views on each frame. Each method first asks PatchProxy whether a patch handles it; if so, it
 * hands the call to accessDispatch and skips its own body.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Patch hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Context context;
    /**
     * Color comes from the widgetDivideLineColor resource; every line onDraw paints uses this
     * paint.
     */
    private Paint dividerPaint;
    private int dividerHeight;

    public DividerItemDecoration(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "983a6dbfddc979d45da85292596e7883", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "983a6dbfddc979d45da85292596e7883", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
            this.dividerPaint = new Paint();
            this.dividerPaint.setColor(context.getResources().getColor(R.color.widgetDivideLineColor));
            this.dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, changeQuickRedirect, false, "4bf1274f31f2afb69bc84f3450af4f2b", 4611686018427387904L, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, changeQuickRedirect, false, "4bf1274f31f2afb69bc84f3450af4f2b", new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        super.onDraw(c, parent, state);
        // Only the children attached at the moment are walked, so lines exist only for rows on
        // screen.
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of the last child, so no line goes below the final attached item; with
        // zero or one child the loop does nothing.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            // The line runs from the child's bottom edge to one pixel lower, across the padded
            // width: in a 600-wide parent with 16 padding on each side it covers x 16 to 584.
            int top = child.getBottom();
            int bottom = top + 1;
            c.drawRect(left, top, right, bottom, this.dividerPaint);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{c, parent, state}, this, changeQuickRedirect, false, "9b93286a8494db465ad2dc6481b9f5fe", 4611686018427387904L, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, parent, state}, this, changeQuickRedirect, false, "9b93286a8494db465ad2dc6481b9f5fe", new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
        } else {
            super.onDrawOver(c, parent, state);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.isSupport(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "95cb2b8f33dc5b8094e3b6b996bf2b18", 4611686018427387904L, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, "95cb2b8f33dc5b8094e3b6b996bf2b18", new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE);
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // Leaves a one-pixel gap below each item, the row onDraw paints into; onDraw draws beneath
        // the item views, so the line would be hidden without this gap.
        outRect.bottom = 1;
    }
}
