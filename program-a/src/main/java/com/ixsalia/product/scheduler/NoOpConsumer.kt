/*
 * Discards each minute index that reaches the end of the scheduler stream.
 */
package com.ixsalia.product.scheduler

import io.reactivex.functions.Consumer

internal object NoOpConsumer : Consumer<Int> {
    override fun accept(integer: Int?) {

    }
}
