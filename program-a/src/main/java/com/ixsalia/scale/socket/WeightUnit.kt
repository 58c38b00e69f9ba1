/*
 * Weight units with the symbols printed after a reading's weight.
 */
package com.ixsalia.scale.socket

/**
 * 重量单位
 */
enum class WeightUnit(val symbol: String) {
    KG("kg"),
    G("g"),
    LB("lb"),
    OZ("oz");

    companion object {
        /** 按符号（忽略大小写）查找单位，找不到时默认为 [KG] */
        fun fromSymbol(symbol: String): WeightUnit {
            // Units are checked in declared order, so "KG" and "kg" both match KG.
            return values().firstOrNull { it.symbol.equals(symbol, ignoreCase = true) } ?: KG
        }
    }
}
