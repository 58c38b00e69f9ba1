/*
 * A Runnable that starts the activity's scale weight test, passing false.
 */
package com.ixsalia.setting.scale.communication

internal class ScaleWeightTestTask(
    private val activity: CommunicationScaleSettingActivity,
    ) : Runnable {
    override fun run() {
        activity.startScaleWeightTest(false)
    }
}
