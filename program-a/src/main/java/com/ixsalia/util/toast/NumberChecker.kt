/*
 * Small numeric tests on cursor cells, strings and doubles.
 */
package com.ixsalia.util.toast

import android.database.AbstractWindowedCursor
import android.database.Cursor

object NumberChecker {
    fun isFloatCell(cursor: Cursor?, row: Int, column: Int): Boolean {
        // Only windowed cursors expose a CursorWindow, so any other cursor reports false.
        if (cursor == null || cursor !is AbstractWindowedCursor) {
            return false
        }
        val windowedCursor = cursor
        return windowedCursor.window.isFloat(row, column)
    }

    fun isZeroOrEmpty(value: String?): Boolean {
        // Matches text made of non-digits and zeros only. "$0.00", "." and "abc" all count, but
        // "10" does not.
        return value == null || value.isEmpty() || value.matches("\\D*0*\\.?0*".toRegex())
    }

    fun isNearZero(value: Double): Boolean {
        // Both bounds are exclusive, so exactly 1e-6 is not near zero.
        return value > -0.000001 && value < 0.000001
    }
}
