package com.ixsalia.db.entity

import java.io.Serializable

/**
 * 券详情
 */
data class CertificateInfoEntity(
        /**
         * 抖音端证券 ID
         */
        val certificateId: String,

        /**
         * 创建时间
         */
        val dateTime: Long,

        /**
         * 过期时间
         */
        val expireTime: Long,

        /**
         * ID
         */
        val id: Int,

        val marketPrice: String,

        /**
         * 证券名称
         */
        val name: String,

        val orderId: String,

        val originalAmount: String,

        /**
         * 商品原件名称
         */
        val productRaw: String,

        /**
         * 执行状态
         */
        val status: Int,

        /**
         * 更新时间
         */
        val updateTime: Long
): Serializable
