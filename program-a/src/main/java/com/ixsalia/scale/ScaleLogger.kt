package com.ixsalia.scale

import com.ixsalia.log.TrackLogger

/**
 * Log of the weighing scale's settings and events, written to the track log under the given tag.
 */
object ScaleLogger {
    fun log(tag: String, message: String) {
        TrackLogger.trackInfoLog(tag, message)
    }
}
