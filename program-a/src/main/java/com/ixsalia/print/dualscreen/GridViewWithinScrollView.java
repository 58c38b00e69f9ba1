/*
 * A GridView that measures itself to the full height of all its rows, so that a surrounding
 * ScrollView does the scrolling instead of the grid.
 */
package com.ixsalia.print.dualscreen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewWithinScrollView extends GridView {
    public GridViewWithinScrollView(Context context) {
        this(context, null);
    }

    public GridViewWithinScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridViewWithinScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the largest size it can carry is
        // Integer.MAX_VALUE >> 2; AT_MOST with that size lets the grid take as much height as its
        // content needs.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
