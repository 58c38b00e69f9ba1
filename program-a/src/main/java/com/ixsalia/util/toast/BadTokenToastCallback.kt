/*
 * Reports a toast bad-token failure by sending a TrackManager event with a fixed message; the
 * toast itself is not read.
 */
package com.ixsalia.util.toast

import android.widget.Toast
import com.ixsalia.track.TrackManager
import com.ixsalia.util.toast2.ToastBadTokenListener
import org.json.JSONObject

internal class BadTokenToastCallback : ToastBadTokenListener {
    override fun onBadToken(toast: Toast) {
        TrackManager.track("Toast onBadTokenCaught", JSONObject().apply {
            put("message", "抛出BadTokenException异常")
        })
    }
}
