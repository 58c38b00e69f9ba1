/*
 * Maps each polling tick to a weight reading for a fixed scale type; the tick value itself is
 * unused.
 */
package com.ixsalia.scale

import io.reactivex.functions.Function

internal class ReadWeightFunction(private val scaleType: Int) : Function<Long, Double> {
    override fun apply(aLong: Long): Double {
        return readWeight(aLong)
    }

    /**
     * 读重量
     */

    fun readWeight(aLong: Long): Double {
        NewScaleModel.writeLog("准备读取重量")
        val weight = NewScaleModel.readWeight(scaleType)
        NewScaleModel.writeLog("读取当前重量：" + weight)
        // A null or Double.MIN_VALUE reading becomes -10000.0, the sentinel that
        // WeightUpdateConsumer filters out.
        return if (weight != null && weight != Double.MIN_VALUE) weight else -10000.0
    }
}
