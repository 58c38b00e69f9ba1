/*
 * Handles a click on an attribute-group item: it logs the click, reads the
 * ProductAttributeRuleEntity stored in the view's tag, and opens an AttributeRuleDialog filled
 * from that rule. The dialog's results go to an AttributeSelectCallback bound to this listener,
 * the entity and the view.
 */
package com.ixsalia.product

import android.view.View

import com.ixsalia.db.R
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.track.util.TrackViewHelper

internal class AttributeGroupClickListener2(internal val dialog: ProductAttributeDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        val tag = v.getTag(R.id.item_attribute_group_entity)
        if (tag != null && tag is ProductAttributeRuleEntity) {
            val callback = AttributeRuleDialog(dialog.mContext)
            callback.setRuleListener(AttributeSelectCallback(this, tag, v))
            // Numeric fields are turned into strings by joining them to an empty string before
            // binding.
            callback.bindRule("" + tag.id, tag.name, "" + tag.typeID, "" + tag.value, tag.commodityType)
        }
    }
}
