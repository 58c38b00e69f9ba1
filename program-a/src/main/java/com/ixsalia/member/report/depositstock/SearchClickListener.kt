/*
 * On click, records the tap, then searches with the text of the query box.
 */
package com.ixsalia.member.report.depositstock

import android.view.View

import com.ixsalia.track.util.TrackViewHelper

class SearchClickListener internal constructor(val activity: DepositStockActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        // Trimming strips leading and trailing characters at or below space, so control characters
        // go too.
        val keyWord = activity.et_query?.text.toString().trim { it <= ' ' }
        activity.viewModel.search(keyWord)
    }
}
