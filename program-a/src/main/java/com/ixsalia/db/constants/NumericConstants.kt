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

    /** 元芒 AI type: the second, beside the first (创迹, see LoginActivity) and the third. */
    val yuanMangAiType get() = second

    /** 创智联 AI type: the third, whose operation log AIDataSyncActivity sends. */
    val chuangZhiLianAiType get() = third
}
