/*
 * Immutable record of one recognized product, holding its name, id, sid, weight and sale price,
 * each with a default value.
 */
package com.ixsalia.aibase.entity

import androidx.annotation.Keep

@Keep
data class ProductRecognitionEntity(
    val productName: String = "",//商品名称
    val productID: Long = 0L,//商品id
    val sid: String = "",
    val weight: Double = 0.0,//重量
    val salePrice: Double = 0.0

)
