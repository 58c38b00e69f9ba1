/*
 * Handles the list adapter's load-more request by asking the activity's presenter to append the
 * next page of failed sends for the activity's id.
 */
package com.ixsalia.member.setting.marketing

import com.chad.library.adapter.base.BaseQuickAdapter

class LoadMoreListener(private val activity: SmsTaskFailListActivity) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        activity.mPresenter.loadData(true, activity.id)
    }

}
