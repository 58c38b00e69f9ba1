/*
 * Logs a reconnect, closes the current scale if one exists, stops reading, and always returns
 * true.
 */
package com.ixsalia.scale

import java.util.concurrent.Callable

internal object ReconnectCallable : Callable<Boolean> {
    override fun call(): Boolean {
        NewScaleModel.writeLog("秤重新连接")
        NewScaleModel.getScale()?.close()
        NewScaleModel.stopReading(3, "NewScaleModel")
        return true
    }
}
