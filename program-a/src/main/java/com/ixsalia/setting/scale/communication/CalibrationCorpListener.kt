/*
 * Turns a crop rectangle dragged on the preview into image coordinates. It stores them as the
 * calibration activity's calib entity and passes the same four values to setPosition.
 */
package com.ixsalia.setting.scale.communication

internal class CalibrationCorpListener(
    private val activity: CalibrationSettingsActivity
    ) : CorpToView.CropListener {
    override fun onCropRectChanged(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float
    ) {
        // Each edge is divided by widthAspectRatio and floored. For example, left 100.7 with a
        // ratio of 0.5 gives 201.4, which becomes 201.
        var startX = Math.floor((left / activity.widthAspectRatio).toDouble()).toInt()
        var startY = Math.floor((top / activity.widthAspectRatio).toDouble()).toInt()
        var endX = Math.floor((right / activity.widthAspectRatio).toDouble()).toInt()
        var endY = Math.floor((bottom / activity.widthAspectRatio).toDouble()).toInt()
        // Only the start values are raised to 0 and only the end values are capped, at 640 for x
        // and 480 for y.
        startX = if (startX < 0) 0 else startX
        startY = if (startY < 0) 0 else startY
        endX = if (endX > 640) 640 else endX
        endY = if (endY > 480) 480 else endY
        activity.calibEntity = CalibEntity(startX, startY, endX, endY)
        activity.calibEntity?.let {
            activity.setPosition(it.startX,it.startY, it.endX,it.endY)
        }
    }
}
