/*
 * When its view is clicked, records the click for tracking and then opens the SMS rules page in
 * the simple web view screen.
 */
package com.ixsalia.member.setting.marketing

import android.content.Intent
import android.view.View
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.webview.SimpleWebViewActivity
import com.ixsalia.vip.R

internal class SmsRulesClickListener(
        private val activity: SmsTaskListActivity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)

        // The web view screen receives the page address under the url key and its heading under
        // the title key.
        val intent = Intent(activity.activity, SimpleWebViewActivity::class.java).apply {
            putExtra("url", ServerUrls.smsTipsPage())
            putExtra("title", activity.getString(R.string.tv_vip_sms_rules))
        }
        activity.activity?.startActivity(intent)
    }
}
