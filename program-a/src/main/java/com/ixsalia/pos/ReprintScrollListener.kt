/*
 * Asks ReprintActivity for more data when the list comes to rest on its last row.
 */
package com.ixsalia.pos

import android.widget.AbsListView

/**
 * 滚动监听，滚动到底部时加载更多
 */
class ReprintScrollListener(private val activity: ReprintActivity) : AbsListView.OnScrollListener {

    override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The keyboard is hidden every time scrolling stops, even away from the bottom.
            activity.hideSoftInput()

            // 判断是否滚动到底部
            if (view.lastVisiblePosition == activity.adapter!!.count + activity.content!!.getListView().footerViewsCount - 1) {
                // Loading stops once curPosition is greater than orderNum, and isLoading blocks a
                // second request while one is still running.
                if (activity.curPosition > activity.orderNum) {
                    return
                }
                if (activity.isLoading) {
                    return
                }
                activity.addData()
            }
        }
    }

    override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

    }
}
