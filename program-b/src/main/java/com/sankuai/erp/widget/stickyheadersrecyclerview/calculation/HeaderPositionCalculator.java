package com.sankuai.erp.widget.stickyheadersrecyclerview.calculation;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reads the margins around a header view.
 */
public class HeaderPositionCalculator {

    /**
     * Fills bounds with the header's left, top, right and bottom margins, or zeros when its layout
     * params carry none.
     */
    public void getHeaderBounds(Rect bounds, View header) {
        ViewGroup.LayoutParams params = header.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            bounds.set(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        } else {
            bounds.set(0, 0, 0, 0);
        }
    }
}
