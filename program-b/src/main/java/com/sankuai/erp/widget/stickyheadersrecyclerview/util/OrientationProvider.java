package com.sankuai.erp.widget.stickyheadersrecyclerview.util;

import android.support.v7.widget.RecyclerView;

/**
 * Hides the layout manager type from the header measuring and clipping code.
 */
public interface OrientationProvider {

    /**
     * @return <code>LinearLayout.VERTICAL</code> or <code>LinearLayout.HORIZONTAL</code>
     */
    int getOrientation(RecyclerView recyclerView);

    /**
     * @return <code>true</code> if the layout is reversed, <code>false</code> otherwise
     */
    boolean isReverseLayout(RecyclerView recyclerView);
}
