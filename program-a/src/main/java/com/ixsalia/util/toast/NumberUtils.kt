package com.ixsalia.util.toast

import java.math.BigDecimal

object NumberUtils {
    /**
     * Text as a long; empty, null or unreadable text gives 0. Decimals are cut to their integer
     * part and thousands separators are dropped.
     */
    @JvmStatic
    fun parseLong(value: String?): Long {
        val text = value?.trim()
        if (text.isNullOrEmpty()) {
            return 0L
        }
        return try {
            text.toLong()
        } catch (e: NumberFormatException) {
            try {
                BigDecimal(text.replace(",", "")).toLong()
            } catch (e2: NumberFormatException) {
                0L
            }
        }
    }
}
