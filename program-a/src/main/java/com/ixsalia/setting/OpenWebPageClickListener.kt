/*
 * Records the click and opens UrlBaseActivity on the activity-apply page, passing the shop,
 * platform and project type as query parameters.
 */
package com.ixsalia.setting

import android.view.View
import com.ixsalia.basic.LQKVersion
import com.ixsalia.basic.RootApplication
import com.ixsalia.pos.UrlBaseActivity
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.track.util.TrackViewHelper

/**
 * 点击后打开网页
 */
internal class OpenWebPageClickListener(private val paymentDetailActivity: PaymentDetailActivity) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Track
        TrackViewHelper.trackViewOnClick(view)

        // For shopId 42 the URL ends in ?shopId=42&env= followed by the platform, then &industry=
        // followed by the project type.
        UrlBaseActivity.jumpActivity(paymentDetailActivity, ServerUrls.activityApplyPage() + "?shopId=" + RootApplication.getIxsaliaPreferenceManager().shopId + "&env=" + LQKVersion.getPlatform() + "&industry=" + LQKVersion.getProjectType(), "", false, true)
    }
}
