/*
 * Routes exceptions to stack-trace logging and sends info messages as "InfoLog" tracking events
 * whose JSON body holds the tag and message.
 */
package com.ixsalia.util.log

import com.ixsalia.track.TrackManager
import com.ixsalia.track.util.LogHelper
import org.json.JSONException
import org.json.JSONObject

object LogTracker {

    fun trackException(e: Exception) {
        LogHelper.logStackTrace(e)
    }

    fun infoLog(tag: String, msg: String) {
        try {
            TrackManager.track("InfoLog", JSONObject().apply {

                put("tag", tag)
                put("msg", msg)
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
