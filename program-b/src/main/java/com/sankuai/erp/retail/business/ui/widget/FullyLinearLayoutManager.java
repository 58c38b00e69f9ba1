package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * A LinearLayoutManager that measures all its rows, so a list with wrap_content inside a scrolling
 * parent takes the full height of its rows and leaves the scrolling to that parent.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        setAutoMeasureEnabled(true);
    }
}
