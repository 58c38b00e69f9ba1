/*
 * Loads more report rows when a list scroll stops at its end. onScroll records whether the last
 * item is visible, and onScrollStateChanged acts on that flag only once scrolling goes idle.
 */
package com.ixsalia.report.ui

import android.widget.AbsListView
import com.ixsalia.util.ToastUtil

internal class BottomScrollListener(private val report: ReportRootKt) : AbsListView.OnScrollListener {
    private var isAtBottom: Boolean = false

    override fun onScroll(
        view: AbsListView,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        totalItemCount: Int
    ) {
        // This is true when the visible window reaches the last item (first 10 + visible 5 ==
        // total 15). It is also true for an empty list, since 0 + 0 == 0.
        isAtBottom = firstVisibleItem + visibleItemCount == totalItemCount
    }

    override fun onScrollStateChanged(listView: AbsListView, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (ToastUtil.getAdapter(report.listView!!)!!.count > 0) {
                if (isAtBottom) {
                    // The flag is cleared first, so a second idle event with no new onScroll does
                    // not load again.
                    isAtBottom = false
                    report.removeRemoveScrollListener()
                    report.loadDataAtBottom()
                }
            }
        }
    }
}
