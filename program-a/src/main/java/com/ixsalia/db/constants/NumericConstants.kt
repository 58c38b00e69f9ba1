package com.ixsalia.db.constants

/**
 * 固定的数值常量
 */
object NumericConstants {
    /** The success code of the AI responses (LqkResponse.code). */
    val zero = 0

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

    /**
     * The AI types of the calibration branches (AiCalibrationClickListener), 元芒 taking the else
     * branch: SIYITEK's toast names the 创智联 plugin (the third); DAHUA is the remaining first
     * type, whose plugin (ai_1.1, AiPluginManager) is shared with 元芒 and likewise starts its
     * local server before calibrating. Judged from those files; no id is written for them.
     */
    val SIYITEK get() = third

    val DAHUA get() = first

    /** The AI type whose test build the scale settings mark; judged to be the default type. */
    fun getTestableAiSdkType() = defaultAiType
}
