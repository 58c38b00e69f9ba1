/*
 * Holds product name and price text sizes plus an optional string setting.
 */
package com.ixsalia.main.poscache

data class ProductSettingEntity(
        val productTextSize:Int,
        val productPriceTextSize:Int,
        val productNumberLines:String?)
