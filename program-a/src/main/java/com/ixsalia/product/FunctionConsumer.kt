/*
 * Adapts a Kotlin function to an RxJava Consumer by calling it with each value.
 */
package com.ixsalia.product

import io.reactivex.functions.Consumer

internal class FunctionConsumer<T>(private val function: (T) -> Unit) : Consumer<T> {

    override fun accept(arg: T) = function(arg)
}
