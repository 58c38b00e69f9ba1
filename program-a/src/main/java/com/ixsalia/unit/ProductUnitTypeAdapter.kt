/*
 * Shows product unit types as a single-selection list. selectPosition moves a selection index, and
 * binding marks that row activated and, when editing is enabled, shows its edit control.
 * selectedType reads the selected entity back.
 */
package com.ixsalia.unit

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.R
import com.ixsalia.db.entity.ProductUnitTypeEntity

class ProductUnitTypeAdapter @JvmOverloads constructor(private val editEnable: Boolean = false) : BaseQuickAdapter<ProductUnitTypeEntity, BaseViewHolder>(com.ixsalia.sapphire.R.layout.product_unit_type_item) {
    /**
     * Both indices start at 0, so the first row counts as selected before any call to
     * selectPosition.
     */
    private var lastPosition = 0
    private var currentPosition = 0

    /**
     * 选中指定位置，并刷新新旧两个选中项
     */
    fun selectPosition(position: Int) {
        currentPosition = position
        notifyItemChanged(position)
        // Rebinding the old index clears its highlight, and lastPosition then tracks the new index
        // for the next call.
        notifyItemChanged(lastPosition)
        lastPosition = currentPosition
    }

    override fun convert(helper: BaseViewHolder, item: ProductUnitTypeEntity) {
        helper
                .setText(R.id.type_name, item.name)
                .addOnClickListener(R.id.type_update)
                .setVisible(R.id.type_update, editEnable)
    }

    val selectedType: ProductUnitTypeEntity?
        get() = if (currentPosition in data.indices) {
            // Returns null when currentPosition is not a row of the current data.
            data[currentPosition]
        } else null

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val isSelected = currentPosition == position
        var rvSelectLayout: View? = null
        var mTypeUpdate: View? = null
        rvSelectLayout = holder.getView(com.ixsalia.sapphire.R.id.rvSelectLayout)
        // This runs after super binds the row, so it overrides the visibility that convert gave
        // the edit control; for example, with editing on, only the selected row keeps it.
        mTypeUpdate = holder.getView(R.id.type_update)
        if (mTypeUpdate != null) {
            mTypeUpdate.visibility = if (isSelected && editEnable) View.VISIBLE else View.GONE
        }
        if (rvSelectLayout != null) {
            rvSelectLayout.isActivated = isSelected
        }
    }
}
