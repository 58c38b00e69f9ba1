/*
 * Keeps a deposit entity's current quantity in step with an edit field by parsing the text on
 * every change.
 */
package com.ixsalia.member.report.deposit

import android.text.Editable
import android.text.TextWatcher
import com.ixsalia.entity.VipDepositEntity

class QuantityTextWatcher internal constructor(
    private val item: VipDepositEntity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun afterTextChanged(s: Editable?) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Empty or non-numeric text such as "abc" sets the quantity to 0.0 instead of throwing.
        val quantity = s?.toString()?.toDoubleOrNull() ?: 0.0
        item.currentDepositQuantity = quantity
    }
}
