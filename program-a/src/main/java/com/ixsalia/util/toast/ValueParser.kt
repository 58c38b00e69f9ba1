package com.ixsalia.util.toast

object ValueParser {
    /**
     * Null, empty or the text "null" (even with spaces around it) count as no value.
     */
    @JvmStatic
    fun isNull(value: String?): Boolean = value == null || value.isEmpty() || value.trim() == "null"

    /**
     * Text as an int; null, empty or unreadable text gives 0.
     */
    @JvmStatic
    fun parseInt(value: String?): Int {
        if (value.isNullOrEmpty()) {
            return 0
        }
        return try {
            value.trim().toInt()
        } catch (e: NumberFormatException) {
            0
        }
    }
}
