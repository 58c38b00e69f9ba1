/*
 * Holds one stored-product deposit record with quantities, price and order identifiers, and
 * derives read-only display strings from those fields.
 */
package com.ixsalia.entity

import androidx.annotation.Keep
import com.ixsalia.util.CommonlyMethod
import com.ixsalia.util.StringUtils
import com.ixsalia.util.date.DateFormats
import java.util.Date

/**
 * 存酒
 */
@Keep
data class VipDepositEntity(
    var id: Long = 0,
    var productName: String = "",
    var barcode: String = "",
    var price: Double = 0.0,
    var productQty: Double = 0.0,
    var holdQuantity: String = "",
    var holdOutQuantity: String = "",
    var productId: Long = 0,
    var orderNo: String = "",
    var itemNo: String = "",
    var currentDepositQuantity: Double = 0.0 // 实际存酒的数量
    ) {

    /**
     * holdQuantity is kept as text, so it is parsed to a double first and then formatted the same
     * way as productQty.
     */
    val formatHoldQuantity: String get() = CommonlyMethod.doubleTrans(StringUtils.parseDouble(holdQuantity))

    val formatPrice: String get() = CommonlyMethod.formatDoubleSimple(price)

    val formatProductQty: String get() = CommonlyMethod.doubleTrans(productQty)

    /**
     * The id is passed to Date as epoch milliseconds, so the shown time is the instant the id
     * value encodes.
     */
    val timeFormat: String get() = DateFormats.DATE_TIME_MINUTE.get().format(Date(id))

}
