/*
 * Writes each received byte array to the current scale, and skips the write when no scale is
 * present.
 */
package com.ixsalia.scale

import io.reactivex.functions.Consumer

internal object ByteWriteConsumer : Consumer<ByteArray?> {

    override fun accept(ints: ByteArray?) {
        NewScaleModel.getScale()?.let {
            it.write(ints)
        }
    }
}
