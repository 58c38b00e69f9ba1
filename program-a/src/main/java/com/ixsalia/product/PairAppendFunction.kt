/*
 * BiFunction that drops the pair's first item: ("a", "b") with "c" gives ("b", "c"), keeping the
 * last two values.
 */
package com.ixsalia.product

import io.reactivex.functions.BiFunction

/**
 * 取前一对的第二项与当前值组成新的一对.
 */
@JvmField
internal val IMPORT_PRODUCTS_PAIR_APPEND: BiFunction<Pair<String, String>, String, Pair<String, String>> =
    PairAppendFunction()

private class PairAppendFunction : BiFunction<Pair<String, String>, String, Pair<String, String>> {
    override fun apply(
        t1: Pair<String, String>,
        t2: String,
    ): Pair<String, String> = t1.second to t2
}
