/*
 * Receives scale readings during a weight test. The first reading while waiting clears the flag,
 * removes every pending callback and message on scaleTestHandler, and shows the weight.
 */
package com.ixsalia.setting.scale.communication

import com.ixsalia.scale.NewScaleModel

class ScaleWeightListener(
    private val activity: CommunicationScaleSettingActivity,
    ) : NewScaleModel.ScaleCallback {
    override fun onWeightChanged(weight: Double) {}

    override fun onWeightReceived(weight: Double) {
        // Readings outside a test, or after the first one, are ignored.
        if (!activity.scaleTestWaiting) {
            return
        }
        activity.scaleTestWaiting = false
        activity.scaleTestHandler.removeCallbacksAndMessages(null)
        activity.showScaleWeight(weight)
    }

    override fun onScaleReset() {}
}
