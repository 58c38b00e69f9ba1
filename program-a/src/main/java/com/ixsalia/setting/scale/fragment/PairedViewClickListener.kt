/*
 * Each paired view's tag must be a two-view array. A click is forwarded to whichever view is not
 * selected, and to the second view when neither is.
 */
package com.ixsalia.setting.scale.fragment

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 配对视图的点击监听器：点击两者中未选中的一个。
 */
internal class PairedViewClickListener(
    private val fragment: BarcodeScaleProductListFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        val ads = v.tag as Array<View>
        if (ads[1].isSelected) {
            fragment.performClick(ads[0])
        } else {
            fragment.performClick(ads[1])
        }
    }
}
