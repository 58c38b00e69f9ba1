/*
 * A single stateless error handler shared by all callers; it only prints the throwable's stack
 * trace.
 */
package com.ixsalia.product.checkproduct.presenter

import io.reactivex.functions.Consumer

internal object ErrorPrintConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
