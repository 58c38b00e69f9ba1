/*
 * Click handler for the guarantee-period help button: it records the click for tracking, then
 * opens GuaranteePeriodWarnHelpActivity from the fragment.
 */
package com.ixsalia.product.fragment

import android.content.Intent
import android.view.View

import com.ixsalia.product.GuaranteePeriodWarnHelpActivity
import com.ixsalia.track.util.TrackViewHelper

internal class GuaranteePeriodHelpClickListener(private val fragment: GuaranteePeriodWaringInfoFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)

        //帮助
        fragment.startActivity(Intent(fragment.context, GuaranteePeriodWarnHelpActivity::class.java))
    }

}
