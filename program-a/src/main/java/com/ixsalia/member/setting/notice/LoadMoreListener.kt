/*
 * When the adapter asks for more rows, this runs the activity's query for the next page.
 */
package com.ixsalia.member.setting.notice

import com.chad.library.adapter.base.BaseQuickAdapter

class LoadMoreListener(private val activity: NoticeSmsDetailActivity) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        activity.query(true)
    }
}
