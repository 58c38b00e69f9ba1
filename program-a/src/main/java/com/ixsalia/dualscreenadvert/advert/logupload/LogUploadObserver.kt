/*
 * Subscribes to an Observable in its constructor, so creating it is enough to start listening.
 * Whenever a LogCounter it observes reports 10 or more entries, it asks AdvertManager to upload
 * the player log. Notifications from any other Observable type are ignored.
 */
package com.ixsalia.dualscreenadvert.advert.logupload

import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.util.log.AppLogger
import java.util.Observable
import java.util.Observer

class LogUploadObserver(private val observable: Observable) : Observer {
    init {
        observable.addObserver(this)
    }

    private fun triggerUpload() {
        AdvertManager.newInstance().uploadPlayerLog()
    }

    override fun update(o: Observable, arg: Any?) {
        if (o is LogCounter) {
            val count = o.getCount()
            AppLogger.debug("LogUpload","current log num is" + count)
            // Upload once at least 10 log entries have accumulated
            if (count / 10 > 0) {
                triggerUpload()
            }
        }
    }
}
