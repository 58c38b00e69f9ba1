package com.ixsalia.db.entity

import java.io.Serializable

/**
 * The shop's Douyin group-buying coupon setting (setting 290): whether it is switched on
 * (sFieldValue "1") and the value kept with it in nSpareField1.
 */
data class DyShopSetting(
    val isOpen: Boolean,
    val mode: Int
) : Serializable
