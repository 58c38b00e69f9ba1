/*
 * Moshi-adapted record of an upgrade event. It holds the account, versions, client identity and
 * type, screen kind and action type, and it also implements Serializable for Java serialization.
 */
package com.ixsalia.businessstatistics.entity

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class UpgradeBusinessEntity(
        val account: String,
        val industryVersion: Int,
        val appVersion: String,
        /**
         * 本次升级到的新版本
         */
        val upgradeVersion: String,
        val clientUniqueNumber: String,
        /**
         * POS or APP
         */
        val clientType: String,
        /**
         * 是否平板 1 是 0 不是
         */
        val screenType: Int,
        val actionType: Int
) : Serializable
