package com.ixsalia.db.constants

/**
 * 固定的数值常量
 */
object NumericConstants {
    /**
     * Setters are private and never called here, so values stay 1, 2, 3.
     */
    var first = 1
        private set

    var second = 2
        private set

    var third = 3
        private set

    /** The AI type taken when the server names none: 1, as BaseInitEntity's aiType defaults to. */
    val defaultAiType = 1
}
