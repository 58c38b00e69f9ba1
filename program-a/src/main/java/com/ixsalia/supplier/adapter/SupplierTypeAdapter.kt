/*
 * Lists supplier types with one selected row, marked by the activated state of its background
 * layout. Only the selected row shows its edit button, and only when editEnable is true. Callers
 * change the selection through setCurrentPosition and read it back with getSelectedType.
 */
package com.ixsalia.supplier.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.product.models.SupplierTypeEntity

class SupplierTypeAdapter(private val editEnable: Boolean = true) : BaseQuickAdapter<SupplierTypeEntity, BaseViewHolder>(
        com.ixsalia.sapphire.R.layout.supplier_type_item) {
    var currentPosition = 0
        private set//当前选择的位置
    private var previousPosition = 0//上一次选择的位置
    /**
     * Redraws the new row and then the old one so the old one loses its highlight; for example,
     * moving from 2 to 5 redraws rows 5 and 2. previousPosition must be updated last, or the old
     * row would not be redrawn.
     */
    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
        notifyItemChanged(currentPosition)
        notifyItemChanged(previousPosition)
        previousPosition = this.currentPosition
    }

    override fun convert(holder: BaseViewHolder, item: SupplierTypeEntity) {
                holder.setText(com.ixsalia.db.R.id.type_name, item.name)
                .addOnClickListener(com.ixsalia.db.R.id.type_update)
                .setVisible(com.ixsalia.db.R.id.type_update,editEnable)
    }


    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // super.onBindViewHolder runs convert first, so the visibility set here overrides the
        // setVisible call in convert.
        val selected = currentPosition == position
        val bg: View? = holder.getView(com.ixsalia.sapphire.R.id.rvSelectLayout)
        val update: View? = holder.getView(com.ixsalia.db.R.id.type_update)
        update?.visibility = if (selected && editEnable) View.VISIBLE else View.GONE
        bg?.isActivated = selected
    }

    /**
     * Returns null on an empty list; otherwise currentPosition must be below data.size or the
     * lookup throws.
     */
    fun getSelectedType(): SupplierTypeEntity? = if (data.size > 0) data[currentPosition] else null
}
