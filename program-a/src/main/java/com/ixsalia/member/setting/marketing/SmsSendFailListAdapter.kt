/*
 * Binds each failed SMS send record to a list row: its creation time as date and time, the phone
 * number and the failure reason.
 */
package com.ixsalia.member.setting.marketing

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.member.setting.marketing.entity.SmsSendTaskFailListEntity
import com.ixsalia.util.date.DateFormats
import com.ixsalia.vip.R
import java.util.Date

class SmsSendFailListAdapter : BaseQuickAdapter<SmsSendTaskFailListEntity, BaseViewHolder>(R.layout.item_sms_task_fail_detail) {

    override fun convert(holder: BaseViewHolder, item: SmsSendTaskFailListEntity) {
        // createdAt is passed to Date, so it is read as epoch milliseconds.
        holder
                .setText(R.id.send_time, DateFormats.format(Date(item.createdAt), DateFormats.DATE_TIME))
                .setText(R.id.send_phone, item.phone)
                .setText(R.id.send_reason, item.reason)
    }
}
