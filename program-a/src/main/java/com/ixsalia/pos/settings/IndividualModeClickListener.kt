/*
 * On click, records the view click, stores merchant type 0 in PosSettings and opens
 * OnlinePaySubmitInfoActivity with the bindUrl received by this screen. It then closes
 * PricesOfStoresActivity so back navigation skips it.
 */
package com.ixsalia.pos.settings

import android.content.Intent
import android.view.View
import com.ixsalia.db.PosSettings
import com.ixsalia.pos.OnlinePaySubmitInfoActivity
import com.ixsalia.track.util.TrackViewHelper

/**
 * 点击个体户
 */
class IndividualModeClickListener constructor(private val activity: PricesOfStoresActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        val posSettings: PosSettings = PosSettings.getInstance()
        posSettings.setMerchantType(0)
        val intent = Intent(activity, OnlinePaySubmitInfoActivity::class.java)
        intent.putExtra("bindUrl",activity.bindUrl)
        activity.startActivity(intent)
        activity.finish()
    }
}
