/*
 * Holds one parsed reading in a common form, with optional price fields and a display form built
 * from the weight, prices, status and time.
 */
package com.ixsalia.scale.socket

import java.time.Instant

data class WeightReading(
    /** 重量值 */
    val weight: Double,
    /** 单位 */
    val unit: WeightUnit,
    /** 状态 */
    val status: WeightStatus,
    /** 时间戳 */
    val timestamp: Instant,
    /** 单价 (计价秤特有) */
    val unitPrice: Double? = null,
    /** 金额 (计价秤特有) */
    val totalPrice: Double? = null,
    /** 其他字段值 (扩展用) */
    val auxValue: Double? = null,
    /** 原始数据 HEX */
    val rawHex: String? = null,
    /** 电子秤类型描述 */
    val scaleType: String? = null,
    /** 附加信息 */
    val extra: Map<String, Any> = emptyMap()
) {
    override fun toString(): String {
        val sb = StringBuilder()
        // Weight always shows four decimals, so 0.8 in KG prints as "0.8000 kg".
        sb.append(String.format("%.4f", weight)).append(" ").append(unit.symbol)

        // Each price segment appears only when that price is set, so a reading without prices
        // prints none.
        unitPrice?.let { sb.append(" | 单价: $it") }
        totalPrice?.let { sb.append(" | 总价: $it") }

        sb.append(" | ${status.description}")
        sb.append(" | $timestamp")
        return sb.toString()
    }
}
