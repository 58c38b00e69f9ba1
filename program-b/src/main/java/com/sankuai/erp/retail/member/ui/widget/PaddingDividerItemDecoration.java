/*
 * Draws the theme's list divider below every attached RecyclerView child, inset from both sides by
 * a fixed pixel padding.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PaddingDividerItemDecoration extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private int padding;

    public PaddingDividerItemDecoration(Context context, int padding) {
        // Reads android:listDivider from the context theme; the TypedArray is recycled once the
        // drawable is taken.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        this.padding = padding;
        a.recycle();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Horizontal bounds are the same for each row: with a parent width of 1080 and a padding
        // of 32, the divider spans x 32 to 1048.
        int left = padding;
        int right = parent.getWidth() - padding;

        // Only attached children are drawn, the last one included, so a divider also appears below
        // the final visible row.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child
                    .getLayoutParams();

            // The divider starts at the child's bottom edge plus its bottom margin and is as tall
            // as the drawable's intrinsic height.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
