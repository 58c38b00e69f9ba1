/*
 * When a row's resend button is tapped, this opens the activity's resend confirmation for that
 * row's record.
 */
package com.ixsalia.member.setting.notice

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.vip.R

class ResendClickListener(
    private val activity: NoticeSmsDetailActivity,
) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any?, BaseViewHolder>, view: View, position: Int) {
        // Clicks on any other child view are ignored. A row whose item is not a
        // NoticeSmsDetailEntity does nothing.
        if (view.id != R.id.resend) return
        (adapter.data[position] as? NoticeSmsDetailEntity)?.also(activity::showResendConfirmDialog)
    }
}
