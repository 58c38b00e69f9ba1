/*
 * TimerTask that, when its timer fires, calls the activity's startIdentifyProduct with the values
 * fixed at construction. java.util.Timer runs it on the timer's own thread, not the UI thread.
 */
package com.ixsalia.product.ai

import java.util.TimerTask

class IdentifyTask (
    private val activity: PhotographActivity,
    private val weight: Double,
    private val identifyMode: Int,
    private val isCanAiAutoAdd: Boolean,
    private val isCanChangeProductAdapterProduct: Boolean
) :
    TimerTask() {

    override fun run() {
        activity.startIdentifyProduct( weight, identifyMode, isCanAiAutoAdd, isCanChangeProductAdapterProduct);
    }

}
