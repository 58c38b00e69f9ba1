package com.ixsalia.report.onlinepay

/**
 * A runnable that handles loading more logs when the user scrolls to bottom
 */
internal class LoadMoreScrollRunnable(private val activity: PaymentOrderLogActivity) : Runnable {
    /**
     * Does nothing while a load is running, when nothing remains, or before the list reaches its
     * bottom.
     */
    override fun run() {
        // 检查是否应该加载更多数据：没有正在加载、有更多数据、滚动到底部
        if (!activity.isLoading && 
            activity.hasMore && 
            !activity.recyclerView.canScrollVertically(1)) {
            activity.loadMoreLogs()
        }
    }
}
