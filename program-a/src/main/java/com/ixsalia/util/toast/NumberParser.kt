/*
 * Converts loosely typed values and free text into doubles and returns 0.0 instead of throwing on
 * unparseable input. parseLenient collects numeric characters in this thread's StringBuilder from
 * StringBuilderCache, which is cleared each time it is fetched.
 */
package com.ixsalia.util.toast

object NumberParser {
    private val numberFormat = StringBuilderCache()
    private val obtainBuilder
        get() = numberFormat.get().also { it.setLength(0) }

    @Deprecated("")
    fun toDouble(o: Any): Double {
        var result = 0.0
        try {
            result = if (o is Number) {
                o.toDouble()
            } else {
                // Commas are stripped, so "1,234.5" gives 1234.5. Any parse failure leaves the
                // result at 0.0.
                o.toString().replace(",", "").toDouble()
            }
        } catch (ignored: Exception) {
        }
        return result
    }

    fun nullToZero(number: Number?): Double {
        return number?.toDouble() ?: 0.0
    }

    fun orDefaultIfNaN(value: Double, default: Double): Double {
        return if (value.isNaN() || value.isInfinite()) default else value
    }

    fun parseLenient(sequence: CharSequence?): Double {
        if (sequence == null || sequence.isEmpty()) {
            return 0.0
        }
        val text = sequence.toString()
        // Plain decimals such as "-12.5" skip the character filter.
        if (text.matches("-?[0-9]+\\.?[0-9]*".toRegex())) {
            return try {
                text.toDouble()
            } catch (ignored: Exception) {
                0.0
            }
        }
        val cache = obtainBuilder
        for (j in text.indices) {
            val ch = text[j]
            // Everything except digits, signs, points and exponent letters is dropped. "$1,200.50"
            // becomes 1200.5, while "a-1b-2" leaves "-1-2", which fails to parse and gives 0.0.
            if (ch in '0'..'9' || ch == 'e' || ch == 'E' || ch == '.' || ch == '-' || ch == '+') {
                cache.append(ch)
            }
        }
        if (cache.isEmpty()) {
            return 0.0
        }
        return try {
            cache.toString().toDouble()
        } catch (ignored: Exception) {
            0.0
        }
    }
}
