/*
 * When a task's failed count is tapped, opens the failure list screen and passes the task as an
 * extra.
 */
package com.ixsalia.member.setting.marketing

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.member.setting.marketing.entity.SmsSendTaskListEntity
import com.ixsalia.vip.R

internal class SmsTaskItemChildClickListener(
        private val activity: SmsTaskListActivity
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Only the failed count view is handled; every other child click is ignored.
        if (view.id == R.id.sms_failed) {
            val intent = Intent(activity, SmsTaskFailListActivity::class.java)

            adapter.data[position].let {
                // The cast throws if the adapter holds another type.
                it as SmsSendTaskListEntity

                // The adapter registers this click only for positive counts, and this check adds a
                // second guard, so a zero count opens nothing.
                if (it.failed > 0) {
                    intent.putExtra("smsSendTaskListEntity", it)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
