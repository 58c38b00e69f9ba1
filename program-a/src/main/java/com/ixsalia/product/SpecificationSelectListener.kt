/*
 * Handles picks in a select dialog: the first row closes the dialog and opens AttributeList for a
 * result with code 108, any other row toggles one attribute's selection.
 */
package com.ixsalia.product

import android.content.Intent
import com.ixsalia.attribute.AttributeList
import com.ixsalia.db.entity.SpecificationAttributesEntity
import com.ixsalia.ui.dialog.SelectDialog

internal class SpecificationSelectListener(private val productEditActivity: NewProductEditActivity) : SelectDialog.ChoiceListener {
    override fun onItemClick(position: Int) {
        if (position == 0) {
            productEditActivity.dialog?.dismiss()
            val intent = Intent(productEditActivity.activity, AttributeList::class.java)
            intent.putExtra("isActivityResult", true)
            productEditActivity.startActivityForResult(intent, 108)
        } else {
            // the first item opens the attribute list, so entries are shifted by one
            (productEditActivity.allAttributeList!![position - 1] as SpecificationAttributesEntity).also {
                // Position 3 flips isSelect on allAttributeList[2]; the list must be set and that
                // entry must be a SpecificationAttributesEntity, or the cast throws.
                it.isSelect = !it.isSelect
            }
        }
    }
}
