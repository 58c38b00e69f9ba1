/*
 * One deposit-stock row, filled by Gson through the SerializedName keys, with getters that turn
 * its numbers into display strings.
 */
package com.ixsalia.member.report.depositstock

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.StringUtils

/**
 * Keep stops shrinking tools from removing or renaming these fields, which the JSON key mapping
 * needs.
 */
@Keep
data class VipDepositStockEntity(
    @SerializedName("docId") var docId: Long = 0,
    @SerializedName("productId") var productId: Long = 0,
    @SerializedName("productName") var productName: String = "",
    @SerializedName("barcode") var barcode: String = "",
    @SerializedName("salePrice") var salePrice: Double = 0.0,
    @SerializedName("quantity") var quantity: String = "",
    @SerializedName("outQuantity") var outQuantity: String = "",
    @SerializedName("leftQuantity") var leftQuantity: String = "",
    @SerializedName("stockQty") var stockQty: Double = 0.0,
) {
    /**
     * The quantity counts arrive as strings and are parsed on every read, while stockQty is
     * already a double.
     */
    val formatQuantity: String
        get() = ToastUtil.doubleTrans(StringUtils.parseDouble(quantity))

    val formatStockQty: String
        get() = ToastUtil.doubleTrans(stockQty)

    val formatLeftQuantity: String
        get() = ToastUtil.doubleTrans(StringUtils.parseDouble(leftQuantity))

    /**
     * For example, stockQty 10.0 and leftQuantity "3" give 7.0, which is then passed to
     * doubleTrans.
     */
    val formatAvailableStockQuantity: String
        get() = ToastUtil.doubleTrans(stockQty - StringUtils.parseDouble(leftQuantity))

    /**
     * Unformatted parsed quantity, for use in arithmetic.
     */
    val quantityValue: Double
        get() = StringUtils.parseDouble(quantity)
}
