package com.ixsalia.util.text

import java.math.BigDecimal

/**
 * Reads an amount out in Chinese characters, as the voice announcement speaks it: "120.5" gives
 * "一百二十点五元". Every character of the result is one of the digits, large units, point word or
 * yuan word, so each can be matched to a sound clip.
 */
object ChineseAmountConverter {
    val digits = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")

    /**
     * 十, 百, 千 within a group of four digits; 万 and 亿 between groups.
     */
    val largeUnits = arrayOf("十", "百", "千", "万", "亿")
    val yuanWord = arrayOf("元")
    val pointWord = arrayOf("点")

    /**
     * The amount read out (at most two decimals, trailing zeros dropped), ending in 元; empty
     * text for something that is not a number.
     */
    fun toChineseAmount(amount: String?): String {
        val value = try {
            BigDecimal(amount?.trim()?.replace(",", "") ?: return "").abs()
                .setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros()
        } catch (e: NumberFormatException) {
            return ""
        }
        val plain = value.toPlainString()
        val integerPart = plain.substringBefore('.')
        val decimalPart = if (plain.contains('.')) plain.substringAfter('.') else ""
        val builder = StringBuilder(readInteger(integerPart))
        if (decimalPart.isNotEmpty()) {
            builder.append(pointWord[0])
            for (c in decimalPart) {
                builder.append(digits[c - '0'])
            }
        }
        builder.append(yuanWord[0])
        return builder.toString()
    }

    private fun readInteger(number: String): String {
        val text = number.trimStart('0')
        if (text.isEmpty()) {
            return digits[0]
        }
        // Groups of four digits from the right: units, 万, 亿, 万亿 ...
        val groups = ArrayList<String>()
        var end = text.length
        while (end > 0) {
            val start = Math.max(0, end - 4)
            groups.add(0, text.substring(start, end))
            end = start
        }
        val builder = StringBuilder()
        var pendingZero = false
        for ((index, group) in groups.withIndex()) {
            val level = groups.size - 1 - index
            val value = group.toInt()
            if (value == 0) {
                pendingZero = builder.isNotEmpty()
                continue
            }
            if (pendingZero || (builder.isNotEmpty() && group.length == 4 && group[0] == '0')) {
                builder.append(digits[0])
            }
            builder.append(readGroup(group.padStart(4, '0'), builder.isEmpty()))
            pendingZero = false
            if (level > 0) {
                builder.append(groupUnit(level))
            }
        }
        return builder.toString()
    }

    private fun groupUnit(level: Int): String = when (level % 2) {
        1 -> largeUnits[3] + if (level > 2) largeUnits[4].repeat(level / 2) else ""
        else -> largeUnits[4].repeat(level / 2)
    }

    /**
     * Four digits read with 千, 百, 十; a leading "一十" is read "十" at the start of the number.
     */
    private fun readGroup(group: String, first: Boolean): String {
        val builder = StringBuilder()
        var zero = false
        for (i in 0 until 4) {
            val digit = group[i] - '0'
            val unit = 3 - i
            if (digit == 0) {
                zero = builder.isNotEmpty()
                continue
            }
            if (zero) {
                builder.append(digits[0])
                zero = false
            }
            if (!(digit == 1 && unit == 1 && builder.isEmpty() && first)) {
                builder.append(digits[digit])
            }
            if (unit > 0) {
                builder.append(largeUnits[unit - 1])
            }
        }
        return builder.toString()
    }
}
