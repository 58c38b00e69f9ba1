/*
 * Binds each SMS record into its row. A row gets an alternating background state from its
 * position, a status label and color chosen from sendStatus, and a resend button. Taps on that
 * button go to the activity's item-child click listener. Stored text has escaped line breaks
 * turned into real ones before display.
 */
package com.ixsalia.member.setting.notice

import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.util.toast.ParityUtil
import com.ixsalia.vip.R

class NoticeSmsDetailAdapter : BaseQuickAdapter<NoticeSmsDetailEntity, BaseViewHolder>(R.layout.item_notice_sms_detail) {

    override fun convert(helper: BaseViewHolder, item: NoticeSmsDetailEntity) {
        // Odd positions are activated and even ones are not.
        helper.getView<View>(R.id.ll_item_notice_sms_detail_bg).isActivated = ParityUtil.isOdd(helper.adapterPosition)
        val statusText: String
        val statusColor: Int
        // 1 shows waiting for receipt and 2 shows failure. Any other value, such as 0 or an
        // unknown code, shows success.
        when (item.sendStatus) {
            1 -> {
                statusText = mContext.getString(R.string.notice_sms_detail_status_wait_receipt)
                statusColor = R.color.second_text_color_retail
            }

            2 -> {
                statusText = mContext.getString(R.string.notice_sms_detail_status_fail)
                statusColor = R.color.red_text
            }

            else -> {
                statusText = mContext.getString(R.string.notice_sms_detail_status_success)
                statusColor = R.color.main_text_color_retail
            }
        }
        helper.setText(R.id.submit_time, item.submitTime)
                .setText(R.id.sms_type, item.smsType.orEmpty())
                .setText(R.id.sms_content, normalizeNewlines(item.smsContent))
                .setText(R.id.send_status, statusText)
                .setTextColor(R.id.send_status, mContext.resources.getColor(statusColor))
                .setText(R.id.resend, mContext.getString(R.string.notice_sms_detail_resend))
                .setTextColor(R.id.resend, mContext.resources.getColor(R.color.text_color_text_blue))
                .addOnClickListener(R.id.resend)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Sets the parity again from the bind position after convert has run, so this value is the
        // one that stays. The safe call skips holders without that view.
        val llBackground = holder.getView<LinearLayout>(R.id.ll_item_notice_sms_detail_bg)
        llBackground?.isActivated = ParityUtil.isOdd(position)
    }

    // Turns escaped line breaks in the stored text into real ones.
    private fun normalizeNewlines(content: String?): String {
        // The escaped CRLF is replaced first. Otherwise "a\\r\\nb" would keep a literal \r before
        // the new line; in this order it becomes "a", newline, "b". Null content yields an empty
        // string.
        return (content ?: "").replace("\\r\\n", "\n").replace("\\n", "\n")
    }
}
