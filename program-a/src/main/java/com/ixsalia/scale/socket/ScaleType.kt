package com.ixsalia.scale.socket

/**
 * 电子秤协议类别
 *
 * - [ASCII_SPACE]     : 计价秤 — 纯ASCII空格分隔字段
 * - [MIXED_BINARY]    : 工业秤 — 二进制头尾 + ASCII载荷
 */
enum class ScaleType(val code: String, val description: String) {
    /**
     * The code strings are lowercase identifiers, and description becomes WeightReading.scaleType
     * text.
     */
    ASCII_SPACE("ascii_space", "计价秤 - ASCII空格分隔协议"),
    MIXED_BINARY("mixed_binary", "工业秤 - 二进制头尾 + ASCII载荷")
}
