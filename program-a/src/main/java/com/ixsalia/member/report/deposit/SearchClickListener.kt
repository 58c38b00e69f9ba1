/*
 * Opens the activity's product search dialog when the search button is clicked, after recording
 * the click for tracking.
 */
package com.ixsalia.member.report.deposit

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 搜索按钮点击监听器
 */
internal class SearchClickListener(private val activity: VipDepositActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        activity.showProductSearchDialog()
    }
}
