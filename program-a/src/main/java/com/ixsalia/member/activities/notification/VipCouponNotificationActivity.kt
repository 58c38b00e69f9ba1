/*
 * Screen that shows the coupon notification layout under a custom title bar with both help buttons
 * hidden. It wires the tv_shard_qr view to a listener carrying the coupon IDs from the launching
 * intent.
 */
package com.ixsalia.member.activities.notification

import android.os.Bundle
import android.view.View
import android.view.Window
import com.ixsalia.ui.container.AbstractActivity
import com.ixsalia.ui.container.TitleBar2
import com.ixsalia.vip.R

class VipCouponNotificationActivity : AbstractActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The custom title feature must be requested before setContentView, or the platform
        // throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.vip_coupon_notification_activity)
        val titleBar = TitleBar2.create(this)
        titleBar.tvTitle.text = getString(R.string.event_notification)
        titleBar.btnHelp.visibility = View.GONE
        titleBar.btnHelp2.visibility = View.GONE
        // A missing extra yields -1 for either ID, and that value is passed on unchanged.
        var couponID = intent.getLongExtra("couponID", -1)
        var couponTypeID = intent.getLongExtra("couponTypeID", -1)
        findViewById<View>(R.id.tv_shard_qr)?.setOnClickListener(CouponNotificationClickListener(couponID, couponTypeID))
    }
}
