/*
 * Gives every RecyclerView item the same four offsets. They are looked up by fixed keys in a
 * caller-supplied map each time getItemOffsets runs.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

/**
 * Spacing around each row, in pixels, read from a map with the keys "top_decoration",
 * "bottom_decoration", "left_decoration" and "right_decoration"; a missing key means no space.
 */
public class MapItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    private final Map<String, Integer> spaces;

    public MapItemDecoration(Map<String, Integer> spaces) {
        // The map is stored by reference, not copied, so later changes to it take effect at the
        // next layout pass.
        this.spaces = spaces;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets do not depend on the item's position. Between two rows the gap is one row's
        // bottom plus the next row's top, e.g. 8 and 8 give 16.
        outRect.top = space(TOP_DECORATION);
        outRect.bottom = space(BOTTOM_DECORATION);
        outRect.left = space(LEFT_DECORATION);
        outRect.right = space(RIGHT_DECORATION);
    }

    private int space(String key) {
        // A null map gives zero on every side.
        if (spaces == null) {
            return 0;
        }
        Integer value = spaces.get(key);
        // A missing key returns null, which would throw when unboxed to int, so it maps to 0.
        return value == null ? 0 : value;
    }
}
