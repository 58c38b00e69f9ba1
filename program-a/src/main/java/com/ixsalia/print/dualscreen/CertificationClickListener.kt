/*
 * Click handler that records the click and then asks the fragment to fetch the areas of the
 * current city.
 */
package com.ixsalia.print.dualscreen

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class CertificationClickListener(private val fragment: DualScreenAdvertFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        /*调用加载该城市下的地段*/
        fragment.fetchAreasOfCity()
    }
}
