/*
 * On a click, records the tap for tracking, takes the phone number of the first loaded document
 * and opens the SMS notice detail screen with it.
 */
package com.ixsalia.member.report.vipdoc

import android.content.Intent
import android.view.View

import com.ixsalia.member.setting.notice.NoticeSmsDetailActivity
import com.ixsalia.track.util.TrackViewHelper

/**
 * 手机链接点击监听
 */
class VipDocPhoneClickListener(
    private val activity: VipDocActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        TrackViewHelper.trackViewOnClick(view)
        var bPartnerMobile = ""
        // An empty or unloaded list, or a null number, leaves the number as an empty string.
        if (activity.viewModel.getPagedList().value?.isNotEmpty() == true) {
            bPartnerMobile =
                (activity.viewModel.getPagedList().value!!.get(0) as VipDocEntity).bPartnerMobile
                    ?: ""
        }

        Intent(activity, NoticeSmsDetailActivity::class.java).apply {
            putExtra("extra_member_phone", bPartnerMobile)
            activity.startActivity(this)
        }

    }

}
