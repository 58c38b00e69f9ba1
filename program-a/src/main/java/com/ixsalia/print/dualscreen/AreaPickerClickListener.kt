/*
 * Click handler that records the click and then asks the fragment to fetch the province list.
 */
package com.ixsalia.print.dualscreen

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class AreaPickerClickListener(private val fragment: DualScreenAdvertFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        /*调用加载省份信息*/
        fragment.fetchProvinces()
    }
}
