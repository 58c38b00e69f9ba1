/*
 * Ends a scale weight test that got no reading. If the test is still waiting, it clears the flag
 * and reports either no weight or a disconnected scale, depending on whether the device at
 * devicePath is attached.
 */
package com.ixsalia.setting.scale.communication

import com.ixsalia.setting.scale.UsbScaleManager

internal class ScaleTestTimeoutTask(
    private val activity: CommunicationScaleSettingActivity,
    private val devicePath: String,
) : Runnable {
    override fun run() {
        // If a weight already arrived, the flag is false and nothing happens.
        if (!activity.scaleTestWaiting) {
            return
        }
        activity.scaleTestWaiting = false
        if (UsbScaleManager.isDeviceAttached(activity, devicePath)) {
            activity.showScaleNoWeight()
        } else {
            activity.showScaleDisconnected()
        }
    }
}
