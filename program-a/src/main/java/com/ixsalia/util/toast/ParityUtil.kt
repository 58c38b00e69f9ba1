/*
 * Tests parity through the lowest bit, which also works for negative ints in two's complement.
 */
package com.ixsalia.util.toast

object ParityUtil {
    fun isEven(value: Int): Boolean {
        return value and 1 == 0
    }

    fun isOdd(value: Int): Boolean {
        return value and 1 != 0
    }
}
