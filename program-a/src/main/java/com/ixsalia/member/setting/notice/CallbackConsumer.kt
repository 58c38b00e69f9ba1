/*
 * Adapts a two-argument Kotlin callback to an RxJava Consumer by unpacking each received Pair into
 * the callback's two arguments.
 */
package com.ixsalia.member.setting.notice

import io.reactivex.functions.Consumer
import kotlin.Pair

internal class CallbackConsumer(private val callback: (Boolean, String) -> Unit) : Consumer<Pair<Boolean, String>> {
    override fun accept(t: Pair<Boolean, String>) {
        callback.invoke(t.first, t.second)
    }
}
