/*
 * Applies the result of the rule dialog opened for one attribute-group item. Depending on the
 * outcome, it updates that item or changes the dialog's attribute list. If an edited rule keeps
 * its type, the entity and the item's name and price views change in place. If the type differs,
 * the item is removed and the attribute is added again through the dialog's presenter under the
 * new type.
 */
package com.ixsalia.product

import android.view.View
import android.widget.TextView

import com.ixsalia.db.R
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.util.toast.StringUtils

class AttributeSelectCallback internal constructor(
    private val listener: AttributeGroupClickListener2,
    private val entity: Any,
    private val itemView: View
) : AttributeRuleDialog.AttributeRuleListener {

    override fun onRuleCreated(
        isCreate: Boolean,
        attributeID: String,
        attributeName: String,
        typeID: String,
        sClassifyID: String
    ) {
        // A newly created rule here only removes the clicked item from the dialog.
        ProductAttributeDialog.onRemoveClicked(listener.dialog, attributeID, itemView)
    }

    override fun onRuleUpdated(
        isCreate: Boolean,
        attributeID: String,
        attributeName: String,
        typeID: String,
        sClassifyID: String,
        value: String
    ) {
        // typeID arrives as a string and is parsed so it can be compared with the entity's numeric
        // type. The entity is cast because it is held as Any.
        if (StringUtils.parseInt(typeID).toLong() == (entity as ProductAttributeRuleEntity).typeID) {
            entity.name = attributeName
            entity.value = StringUtils.parseDouble(value)
            entity.commodityType = sClassifyID
            entity.formatValue()

            // The name and price TextViews were stored as tags on the item view, so they are read
            // back from there.
            val nameView = itemView.getTag(R.id.item_attribute_group_name_view) as TextView
            val priceView = itemView.getTag(R.id.item_attribute_group_price_view) as TextView
            nameView.setText(entity.name)
            priceView.setText(entity.valueShow)
        } else {
            // Type changed: the old item is dropped first, then the attribute is re-added with the
            // new typeID for the dialog's product.
            ProductAttributeDialog.onRemoveClicked(listener.dialog, attributeID, itemView)
            listener.dialog.presenter!!.addAttribute(attributeID, listener.dialog.productId, typeID)
        }
    }

    override fun onRuleCreatedWithTypes(
        isCreate: Boolean,
        attributeID: String,
        attributeName: String,
        typeID: String,
        sClassifyID: String,
        value: String
    ) {
        listener.dialog.presenter!!.addAttribute(attributeID, listener.dialog.productId, typeID)
    }
}
