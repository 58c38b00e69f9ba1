/*
 * Forwards check changes from a FlowParentRadioGroup to ProductAttributeDialog.onItemCheckChanged
 * with the checked RadioButton and its state; a null group or missing button is ignored.
 */
package com.ixsalia.product

import android.widget.RadioButton
import com.ixsalia.ui.FlowParentRadioGroup

class ProductRadioCheckedListener internal constructor(private val dialog: ProductAttributeDialog) : FlowParentRadioGroup.CheckedChangeListener {
    override fun onCheckedChanged(group: FlowParentRadioGroup?, checkedId: Int) {
        group?.findViewById<RadioButton>(checkedId)?.also {
            ProductAttributeDialog.onItemCheckChanged(dialog, it, it.isChecked)
        }
    }
}
