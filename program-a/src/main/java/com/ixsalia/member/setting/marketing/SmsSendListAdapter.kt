/*
 * Binds SMS send tasks to list rows: creation time, type, content, a status label and colour
 * chosen from the status code, the total and the failed count. Rows set their activated state by
 * odd or even position, so a background selector can stripe them. A positive failed count is
 * underlined and registered as a child click target, and that is how the list screen's child click
 * listener receives taps on a row's failures.
 */
package com.ixsalia.member.setting.marketing

import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.member.setting.marketing.entity.SmsSendTaskListEntity
import com.ixsalia.util.date.DateFormats
import com.ixsalia.util.toast.ParityUtil
import com.ixsalia.vip.R
import java.util.Date

/**
 * 短信列表
 * @see R.layout.item_sms_task_detail
 */
class SmsSendListAdapter : BaseQuickAdapter<SmsSendTaskListEntity, BaseViewHolder>(R.layout.item_sms_task_detail) {

    override fun convert(holder: BaseViewHolder, item: SmsSendTaskListEntity) {
        val statusTxt: String

        //for activated状态选择器
        holder.getView<View>(R.id.ll_item_sms_datail_bg)
                .isActivated = ParityUtil.isOdd(holder.adapterPosition)

        // Grey is the default colour; only the stopped status changes it to red.
        var statusColor = R.color.second_text_color_retail

        // Following the existing comments, codes 1 to 5 are waiting, stopped, ended, running and
        // paused. Any other code leaves the label empty.
        when (item.status) {
            1 -> {
                //待发
                statusTxt = if (item.triggerTime > 0) {
                    // When a trigger time is set, the waiting label is formatted with that time.
                    // For example, a positive triggerTime in milliseconds appears as date and time
                    // next to the waiting text.
                    String.format(
                            mContext.getString(R.string.pos_sms_send_status_wait_format),
                            mContext.getString(R.string.pos_vip_sms_send_status_wait),
                            DateFormats.format(Date(item.triggerTime), DateFormats.DATE_TIME)
                    )
                } else {
                    mContext.getString(R.string.pos_vip_sms_send_status_wait)
                }

            }
            2 -> {
                //已停止
                statusTxt = "${mContext.getString(R.string.pos_vip_sms_send_status_stop)}\n${mContext.getString(R.string.pos_vip_sms_send_status_sms_is_insufficient)}"
                // The stopped label gets a second line taken from the insufficient-SMS string.
                statusColor = R.color.red_text
            }
            3 -> {
                //已结束
                statusTxt = mContext.getString(R.string.pos_vip_sms_send_status_end)
            }
            4 -> {
                //运行中
                statusTxt = mContext.getString(R.string.pos_vip_sms_send_status_ing)
            }
            5 -> {
                //已暂停
                statusTxt = mContext.getString(R.string.pos_vip_sms_send_status_pause)
            }
            else -> {
                statusTxt = ""
            }
        }

        holder
            .setText(R.id.send_time, DateFormats.format(Date(item.createdAt), DateFormats.DATE_TIME))
            .setText(R.id.sms_type, item.smsType)
            .setText(R.id.sms_content, item.smsContent)
            .setText(R.id.send_status, statusTxt)
            .setTextColor(R.id.send_status, statusColor)
            .setText(R.id.send_total, when (item.status) {
                // A waiting task shows a slash instead of its total.
                1 -> "/"
                else -> item.total.toString()
            })
            .run {
                (holder.getView<TextView>(R.id.send_status))
                        .apply {
                            // Here the colour resource is resolved through resources before it is
                            // applied, and this replaces the colour set earlier in the chain.
                            setTextColor(mContext.resources.getColor(statusColor))
                        }

                (holder.getView<TextView>(R.id.sms_failed))
                    .apply {
                        // Waiting tasks show a slash. Otherwise a positive count is underlined
                        // through HTML, and zero or less stays plain text.
                        text = when (item.status) {
                            1 -> "/"
                            else -> if (item.failed > 0) Html.fromHtml("<u>" + item.failed + "</u>") else item.failed.toString()
                        }

                        // Only rows with failures get the status colour and a child click on the
                        // count. Rows without failures are reset to grey, because recycled views
                        // may still carry the old colour.
                        if (item.failed > 0) {
                            setTextColor(mContext.resources.getColor(statusColor))
                            holder.addOnClickListener(R.id.sms_failed)
                        } else {
                            setTextColor(mContext.resources.getColor(R.color.second_text_color_retail))
                        }
                    }
            }
    }

    /**
     * Applies the stripe again after the base binding, using the bind position. The null-safe call
     * skips rows that lack the background view.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.getView<LinearLayout>(R.id.ll_item_sms_datail_bg)?.apply {
            isActivated = ParityUtil.isOdd(position)
        }
    }

}
