/*
 * Records a VIP pickup item whose current quantity is quantity plus outQuantity, both held as
 * text.
 */
package com.ixsalia.entity

import androidx.annotation.Keep
import com.ixsalia.util.CommonlyMethod
import com.ixsalia.util.NumberUtil

/**
 * VIP取货记录实体类
 */
@Keep
data class VipPickupEntity(
    // 商品名称
    var productName: String = "",

    // 条形码/码值
    var barcode: String = "",

    // 商品ID
    var productId: Long = 0L,

    // 零售价
    var salePrice: Double = 0.0,

    var quantity: String = "",

    var outQuantity: String = "",

    // 档案代码
    var docId: Long = 0L,

    var id: Long = 0L
) {
    /**
     * 当前数量 = quantity + outQuantity
     */
    fun getCurrentQuantity(): String {
        // Both strings are parsed to doubles and summed, so "2" and "3" pass 5.0 to doubleToString
        // for the returned text.
        return CommonlyMethod.doubleToString(NumberUtil.parseDouble(quantity) + NumberUtil.parseDouble(outQuantity))
    }
}
