/*
 * Opens the SMS notice screen for this charge.
 */
package com.ixsalia.member.report

import android.content.Intent
import android.view.View
import com.ixsalia.member.setting.notice.NoticeSmsDetailActivity
import com.ixsalia.track.util.TrackViewHelper

/**
 * Send sms click listener
 */
class SendSmsClickListener(val record: MemberChargeDetailRecord) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        val intent = Intent(record, NoticeSmsDetailActivity::class.java)
        // The phone falls back from memberPhone to the member's phone and then to an empty string.
        // The date uses nOperationTime when it is positive, else mOrderTime.
        intent.putExtra("extra_member_phone", record.memberPhone
                ?: record.vip?.phone ?: "")
        intent.putExtra("extra_send_date", if (record.nOperationTime > 0) record.nOperationTime else record.mOrderTime)
        record.startActivity(intent)
    }
}
