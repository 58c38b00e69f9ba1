/*
 * Measures the certification title's position in the window and hands it to the fragment's
 * listener, doing nothing if no listener is set.
 */
package com.ixsalia.print.dualscreen

import android.widget.TextView
import com.ixsalia.sapphire.R

internal class ScrollToCertificationTask(private val fragment: DualScreenAdvertFragment) : Runnable {
    override fun run() {
        /*定位到认证标题*/
        val position = IntArray(2)
        fragment.requireView().findViewById<TextView>(R.id.tvAdvertCertificationTitle)!!.getLocationInWindow(position)
        fragment.listener?.scrollToAdvertCertification(position)
    }
}
