/*
 * On each timer tick, writes the keep-alive command to the current scale if one exists; the tick
 * value is unused.
 */
package com.ixsalia.scale

import io.reactivex.functions.Consumer

internal object ScaleWriteConsumer : Consumer<Long> {

    override fun accept(aLong: Long) {
        NewScaleModel.getScale()?.let {
            it.write(NewScaleModel.keepAliveCommand)
        }
    }
}
