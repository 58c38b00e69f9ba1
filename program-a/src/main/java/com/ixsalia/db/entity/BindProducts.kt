package com.ixsalia.db.entity

import java.io.Serializable

/**
 * 绑定的组合商品
 *
 * @param recordId  RecordId ID
 * @param productId ProductId 商品ID
 * @param dyProductId 抖音商品ID
 * @param productName ProductName 商品名称
 */
data class BindProducts (
    val recordId: Long,
    val productId: Long,
    val dyProductId: Long,
    val productName: String

) : Serializable
