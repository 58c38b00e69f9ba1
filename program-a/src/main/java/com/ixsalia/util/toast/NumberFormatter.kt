package com.ixsalia.util.toast

import android.content.Context
import com.ixsalia.util.GlobalConfig
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

object NumberFormatter {
    /**
     * Adds one '#' per unit of GlobalConfig.versionCode, so 2 gives "###.##".
     */
    private val pattern: String
        get() {
            var versionCode = GlobalConfig.versionCode
            var pattern = "###."
            for (i in 0 until versionCode) {
                pattern += "#"
            }
            return pattern
        }

    fun formatNumberString(value: String, removeGrouping: Boolean): String {
        // Only the fraction's length and first digit decide the result. "12.0" and "12.05" both
        // become "12". "12.5" and "12.50" are returned unchanged. "1234.567" goes to DecimalFormat
        // and becomes "1,234.57" when removeGrouping is true.
        if (value.contains(".")) {
            // split takes "." literally, not as a regex. The integer part must parse as Int, or a
            // NumberFormatException escapes.
            val numericGroups = value.split(".").toTypedArray()
            val numericGroup = numericGroups[1]
            if (numericGroup.length == 1) {
                if (numericGroup.toInt() == 0) {
                    return if (removeGrouping) formatGroupedInt(numericGroups[0].toInt()) else numericGroups[0].toInt().toString()
                }
            } else if (numericGroup.length == 2) {
                val firstChar = numericGroup.substring(0, 1)
                if (firstChar.isNotEmpty() && firstChar.toInt() == 0) {
                    return if (removeGrouping) formatGroupedInt(numericGroups[0].toInt()) else numericGroups[0].toInt().toString()
                }
            } else {
                val firstChar = numericGroup.substring(0, 1)
                if (firstChar.isNotEmpty()) {
                    return if (firstChar.toInt() == 0) {
                        if (removeGrouping) formatGroupedInt(numericGroups[0].toInt()) else numericGroups[0].toInt().toString()
                    } else {
                        if (removeGrouping) formatWithPattern(value.toDouble(), ",###.##") else formatWithPattern(value.toDouble(), "###.##")
                    }
                }
            }
        }
        return value
    }

    fun formatWithPattern(value: Number, pattern: String): String {
        // A new DecimalFormat is built on every call and rounds half to even.
        val decimal = DecimalFormat(pattern)
        return decimal.format(value)
    }

    fun roundToDecimals(value: Double, digits: Int): Double {
        val valueString = value.toString()
        var result = value
        if (valueString.contains(".")) {
            val decimalIndex = valueString.indexOf(".")
            if (decimalIndex >= 0) {
                // The substring includes the point, so 1.25 with 2 digits gives ".25" (length 3)
                // and is reformatted unchanged as "1.25". With digits 0, 2.5 goes through "#" and
                // becomes 2.0 under half-even rounding.
                val decimalString = valueString.substring(decimalIndex, valueString.length)
                if (decimalString.isNotEmpty() && decimalString.length > digits) {
                    var pattern = "#"
                    if (digits != 0) {
                        val builder = StringBuilder()
                        builder.append("#.")
                        for (i in 0 until digits) {
                            builder.append("#")
                        }
                        pattern = builder.toString()
                    }
                    result = DecimalFormat(pattern, DecimalFormatSymbols(Locale.ENGLISH)).format(value).toDouble()
                }
            }
        }
        return result
    }

    fun formatGrouped(value: Number): String {
        return formatWithPattern(value.toString().toDouble(), ",###.##")
    }

    fun formatSmart(value: Number): String? {
        // value1 uses the configured decimals, nudged by 1e-9 so exact halves round up. If value1
        // lies within 0.05 of the whole-number form, the whole number wins. With two decimals,
        // 3.04 gives "3.04" against "3", a gap of 0.04, so the result is "3". For 3.1 the gap is
        // 0.1, so the result is "3.1".
        val value1 = formatWithPattern(value.toString().toDouble() + 1e-9, pattern)
        val value2 = formatWithPattern(value, "###")
        return if (abs(DecimalFormat().parse(value1).toDouble() - DecimalFormat().parse(value2).toDouble()) <= 0.05) value2 else value1
    }

    fun formatGroupedInt(value: Number): String {
        return formatWithPattern(value, ",###")
    }

    fun formatWithConfiguredDecimals(value: Double): String {
        return formatFixed(value, GlobalConfig.versionCode)
    }

    fun formatDiscount(value: Double): String? {
        // Trailing zeros and then a bare separator are cut. So 0.5 gives "0.500" and then "0.5",
        // and 2.0 gives "2". The loop stops at the separator, so integer zeros such as those in
        // "10" remain.
        val result = DecimalFormat("0.000").format(value)
        var index = result.length - 1
        while (result[index] == '0') {
            index--
        }
        if (result[index] == DecimalFormatSymbols.getInstance().decimalSeparator) {
            index--
        }
        return result.substring(0, index + 1)
    }

    fun formatFixed(value: Double, digits: Int): String {
        val valueString: String
        var adjustedValue = value
        // Values near zero print as zeros padded to the requested digits, never with a minus sign.
        if (NumberChecker.isNearZero(value)) {
            valueString = "0.000000"
        } else {
            // Rounding is done by adding just over half a unit in the last kept place, away from
            // zero, and then truncating the text. For 1.235 with 2 digits, 0.00500001 is added,
            // giving "1.24000001", which is cut to "1.24". The extra 1e-6 lets 1.005, stored just
            // below itself, reach "1.01".
            var adjustment = 0.500001
            for (i in 0 until digits) {
                adjustment /= 10.0
            }
            if (adjustedValue >= 0) {
                adjustedValue += adjustment
            } else {
                adjustedValue -= adjustment
            }
            // Larger magnitudes go through %f with English symbols, which always prints six
            // decimals.
            valueString = if (adjustedValue > 99999 || adjustedValue < -9999) {
                val value1 = String.format(Locale.ENGLISH, "%f", adjustedValue)
                if (value1.contains("E") || value1.contains("e")) {
                    BigDecimal(adjustedValue).toPlainString()
                } else {
                    value1
                }
            } else {
                "" + adjustedValue.toString()
            }
        }
        // The cut keeps the point plus the requested digits. With digits 0 it stops just before
        // the point.
        var length = valueString.indexOf(".") + digits
        if (digits > 0) {
            length++
        }
        val value2 = StringBuilder(valueString)
        // Short fractions are padded, so "1.5" with 3 digits becomes "1.500".
        while (value2.length < length) {
            value2.append("0")
        }
        return try {
            val result = value2.substring(0, length)
            // Negative results that round to zero lose their sign. For example, -0.001 with 2
            // digits becomes "-0.00" and then "0.00".
            return if (result.matches("-0*\\.?0*".toRegex())) {
                result.substring(1)
            } else {
                result
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // If the cut fails, the adjusted double is returned in its plain toString form.
            adjustedValue.toString()
        }
    }

    fun formatOptionalGrouping(value: Number, removeGrouping: Boolean): String? {
        return if (removeGrouping) formatGrouped(value) else formatWithPattern(value, "###.##")
    }

    fun formatValueWithContext(context: Context?, value: Any, removeGrouping: Boolean): String? {
        // Text that already contains a comma is returned as is. Otherwise the amount is always
        // grouped, and removeGrouping selects between fixed and trimmed decimals.
        return if (value.toString().contains(",")) {
            "" + value.toString()
        } else {
            formatAmountWithContext(context, value, removeGrouping, true)
        }
    }

    fun formatAmount(value: Any, fixedDecimals: Boolean, removeGrouping: Boolean): String? {
        return formatAmountWithDecimals(value, fixedDecimals, removeGrouping, GlobalConfig.versionCode)
    }

    fun formatAmountWithDecimals(value: Any, fixedDecimals: Boolean, removeGrouping: Boolean, decimalDigits: Int): String? {
        val number = NumberParser.toDouble(value)
        var result =
            if (fixedDecimals) {
                formatFixed(number, decimalDigits)
            } else {
                // Outside fixed mode, three decimals are kept and dropped only when all are zero.
                // So 2.0 gives "2", while 2.5 stays "2.500" because the regex must match the whole
                // string.
                var fixed = formatFixed(number, 3)
                if (fixed.matches(".*\\.0*".toRegex())) {
                    fixed = fixed.substring(0, fixed.indexOf("."))
                }
                fixed
            }
        if (!removeGrouping) {
            return result
        }
        var decimalIndex = result.indexOf(".")
        if (decimalIndex == -1) {
            decimalIndex = result.length
        }
        // a leading minus sign does not count as an integer digit
        val groupEnd = if (result.indexOf("-") != -1) decimalIndex - 1 else decimalIndex
        // Commas are inserted right to left from the original point position, so earlier
        // insertions never shift later ones. "1234567.50" becomes "1234,567.50" and then
        // "1,234,567.50". "-123.5" gets no comma.
        var index = 3
        while (index < groupEnd) {
            result = StringBuilder(result).insert(decimalIndex - index, ",").toString()
            index += 3
        }
        return result
    }

    fun formatAmountWithContext(context: Context?, value: Any, fixedDecimals: Boolean, removeGrouping: Boolean): String? {
        return formatAmountWithDecimals(value, fixedDecimals, removeGrouping, GlobalConfig.versionCode)
    }
}
