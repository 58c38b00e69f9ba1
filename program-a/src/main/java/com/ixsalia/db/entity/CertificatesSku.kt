package com.ixsalia.db.entity

import java.io.Serializable

/**
 * CertificatesSku 实体类
 *
 * @param account_id 门店 ID
 * @param groupon_type  团购类型
 * @param market_price 市场价
 * @param third_sku_id  商家 skuId
 * @param sold_start_time 开卖时间
 * @param title 标题
 * @param sku_id
 */
data class CertificatesSku (
    val account_id: String,
    val groupon_type: Int,
    val market_price: Int,
    val sku_id: String,
    val sold_start_time: Long,
    val third_sku_id: String,
    val title: String

) : Serializable
