/*
 * Passes each load state to the adapter and, once a scroll to the top has been requested, scrolls
 * the list to its first row.
 */
package com.ixsalia.member.report.vipdoc

import androidx.lifecycle.Observer

import com.ixsalia.ui.recycleview.pagingrecyclerview.LoadState

/**
 * 观察者对象，监听列表加载状态变化并将其传递给列表适配器，需要时滚动回顶部
 */
class VipDocStateObserver<T>(private val activity: VipDocActivity) : Observer<LoadState> {
    override fun onChanged(loadState: LoadState?) {
        activity.vipDocAdapter.setLoadState(loadState!!)
        // Clearing the flag first keeps later loads from jumping back to the top.
        if (activity.isScrollToTop && (loadState == LoadState.Idle || loadState == LoadState.Success)) {
            activity.isScrollToTop = false
            activity.binding.rvDocList.scrollToPosition(0)
        }
    }

}
