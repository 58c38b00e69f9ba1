/*
 * Wraps a list of PlayLog records in one serializable request marked for a Moshi adapter.
 */
package com.ixsalia.dualscreenadvert.network.request

import com.ixsalia.dualscreenadvert.room.entity.PlayLog
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ReportPlayerLogRequest(
    val playLogs: List<PlayLog>
): Serializable
