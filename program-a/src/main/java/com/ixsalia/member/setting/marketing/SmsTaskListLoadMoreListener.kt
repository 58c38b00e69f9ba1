/*
 * When the list asks for more, requests the next task page using the screen's current type and
 * status.
 */
package com.ixsalia.member.setting.marketing

import com.chad.library.adapter.base.BaseQuickAdapter

internal class SmsTaskListLoadMoreListener(
        private val activity: SmsTaskListActivity
) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        activity.mPresenter.loadSmsTasks(true, activity.type, activity.status)
    }
}
