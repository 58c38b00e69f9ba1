package com.ixsalia.ui.recycleview;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the cells of a grid of spanCount columns: horizontalSpace dp between two
 * columns and verticalSpace dp between two rows, none at the outer edges. Columns keep equal
 * widths.
 */
public class SpaceGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;
    private final int verticalSpace;
    private final int spanCount;

    public SpaceGridItemDecoration(Context context, int horizontalSpaceDp, int verticalSpaceDp, int spanCount) {
        this.horizontalSpace = dpToPx(context, horizontalSpaceDp);
        this.verticalSpace = dpToPx(context, verticalSpaceDp);
        this.spanCount = Math.max(1, spanCount);
    }

    private static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        outRect.left = column * horizontalSpace / spanCount;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spanCount;
        outRect.top = position >= spanCount ? verticalSpace : 0;
        outRect.bottom = 0;
    }
}
