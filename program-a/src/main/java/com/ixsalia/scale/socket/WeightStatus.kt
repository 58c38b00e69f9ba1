/*
 * Reading states, each with a one-letter code and a description that appears in a reading's
 * display text.
 */
package com.ixsalia.scale.socket

/**
 * 秤重状态
 */
enum class WeightStatus(val code: String, val description: String) {
    STABLE("S", "稳定"),
    UNSTABLE("U", "不稳定/波动"),
    OVERLOAD("O", "超载"),
    ZERO("Z", "零位"),
    NEGATIVE("N", "负重量"),
    UNKNOWN("?", "未知");

    companion object
}
