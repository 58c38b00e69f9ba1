package com.ixsalia.util.toast

import java.math.BigDecimal

object DecimalMath {
    private const val scale = 10

    fun divide(vararg os: Any): Double {
        var result = BigDecimal.valueOf(NumberParser.toDouble(os[0]))
        for (i in 1 until os.size) {
            val current = NumberParser.toDouble(os[i])
            // Any zero divisor makes the whole call return 0.0. For example, divide(10, 2, 0)
            // gives 0.0.
            if (current == 0.0) {
                return 0.0
            }
            // Each step rounds to 8 places, half to even, so divide(1, 3) gives 0.33333333.
            result = result.divide(BigDecimal.valueOf(current), 8, BigDecimal.ROUND_HALF_EVEN)
        }
        return result.toDouble()
    }

    fun subtract(vararg os: Any?): Double {
        var result = BigDecimal.valueOf(NumberParser.toDouble(os[0]!!))
        for (i in 1 until os.size) {
            result = result.subtract(BigDecimal.valueOf(NumberParser.toDouble(os[i]!!)))
        }
        return result.toDouble()
    }
}
