/*
 * Opens the discount marketing screen for a tapped task and passes the whole task entity under the
 * smsSendTaskListEntity key. The cast throws if the row holds another type.
 */
package com.ixsalia.member.setting.marketing

import android.content.Intent
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.member.setting.marketing.entity.SmsSendTaskListEntity

internal class SmsTaskItemClickListener(
        private val activity: SmsTaskListActivity
) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        activity.startActivity(Intent(activity, DiscountMarketActivity::class.java).apply {
            putExtra("smsSendTaskListEntity", adapter.data[position] as SmsSendTaskListEntity)
        })
    }
}
