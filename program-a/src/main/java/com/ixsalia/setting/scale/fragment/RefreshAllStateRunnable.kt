/*
 * When run, passes the stored state to the adapter's refreshALLState; the adapter must already
 * exist.
 */
package com.ixsalia.setting.scale.fragment

/**
 * Runnable: refresh all checked states.
 */
internal class RefreshAllStateRunnable(
    private val fragment: BarcodeScaleProductListFragment,
    private val allState: Int
) : java.lang.Runnable {
    override fun run() {
        fragment.adapter!!.refreshALLState(allState)
    }
}
