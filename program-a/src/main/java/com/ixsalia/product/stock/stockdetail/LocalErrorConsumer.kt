/*
 * Handles a failed local load by only printing the stack trace; the view is not told.
 */
package com.ixsalia.product.stock.stockdetail

import io.reactivex.functions.Consumer

internal object LocalErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
