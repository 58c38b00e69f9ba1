/*
 * Immutable print row pairing a product name with its changed quantity and remaining total.
 */
package com.ixsalia.entity

import androidx.annotation.Keep
import com.ixsalia.util.CommonlyMethod

@Keep
data class VipDepositPrintEntity(val productName: String,
                                 val changeQty: Double,
                                 val remainingTotal: Double) {

    /**
     * Only changeQty gets a formatted form; remainingTotal is read as a raw double.
     */
    val formatChangeQty: String get() = CommonlyMethod.doubleTrans(changeQty)
}
