/*
 * Click handler on the store marketing fragment that opens one of two promotion list screens. It
 * opens NewPromotionListActivity when isNewPromotionEnabled() is true, and PromotionListActivity
 * otherwise.
 */
package com.ixsalia.setting

import android.content.Intent
import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.promotion.online.list.NewPromotionListActivity
import com.ixsalia.promotion.ui.PromotionListActivity
import com.ixsalia.track.util.TrackViewHelper

/**
 * 营销推广列表的点击监听器
 */
internal class PromotionListClickListener(
    private val fragment: SettingStoreMarketingFragment
) : View.OnClickListener {
    
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        val recordsummary: Boolean = RootApplication.getIxsaliaPreferenceManager().isNewPromotionEnabled()
        if (recordsummary) {
            // Both screens are started from the fragment, with the fragment's activity as the
            // Intent context.
            fragment.startActivity(Intent(fragment.activity, NewPromotionListActivity::class.java))
        } else {
            fragment.startActivity(Intent(fragment.activity, PromotionListActivity::class.java))
        }
    }
}
