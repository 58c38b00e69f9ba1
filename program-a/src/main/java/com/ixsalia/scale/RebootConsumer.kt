/*
 * Logs each reboot signal along with whether the callback is missing, then tells the callback, if
 * any, that the scale was reset.
 */
package com.ixsalia.scale

import io.reactivex.functions.Consumer

internal object RebootConsumer : Consumer<Boolean> {

    override fun accept(weight: Boolean) {
        NewScaleModel.writeLog("当前Reboot：---->" + weight + "   rebootConnect " + (NewScaleModel.scaleCallback == null))
        NewScaleModel.scaleCallback?.onScaleReset()
    }
}
