/*
 * Slides a two-item window: (A, B) with new value C gives (B, C), pairing each value with the one
 * before it.
 */
package com.ixsalia.backup

import io.reactivex.functions.BiFunction

internal object PairAccumulator : BiFunction<Pair<String, String>, String, Pair<String, String>>{
    override fun apply(t1: Pair<String, String>, t2: String): Pair<String, String> {
        return t1.second to t2
    }
}
