/*
 * Click handler that records the click and then asks the fragment to fetch the cities of the
 * current province.
 */
package com.ixsalia.print.dualscreen

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class StreetPickerClickListener(private val fragment: DualScreenAdvertFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        /*调用加载该省下城市信息*/
        fragment.fetchCitiesOfProvince()
    }
}
