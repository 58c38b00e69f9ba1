/*
 * Click handler that records the click, then starts a web view activity on the agreement page
 * under the server's base URL, passing it as the "url" extra with a fixed "title".
 */
package com.ixsalia.print.dualscreen

import android.content.Intent
import android.view.View
import com.ixsalia.dualscreenadvert.network.AdvertServerUrls
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.webview.SimpleWebViewActivity

internal class AdvertAgreementClickListener(private val fragment: DualScreenAdvertFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)

        val intent = Intent(fragment.activity, SimpleWebViewActivity::class.java)
        intent.putExtra("url", AdvertServerUrls.getBaseUrl() + "/html/play-agreement.html")
        intent.putExtra("title", "广告播放协议")
        // The !! throws if the fragment is no longer attached to an activity.
        fragment.activity!!.startActivity(intent)
    }
}
