/*
 * Shows each product unit's name in a list row and sets a background view's activated state from
 * ListSizeUtils.isOdd on the row position. Callers record the chosen row with setCurrentPosition
 * and read it back through currentPosition.
 */
package com.ixsalia.unit

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.ListSizeUtils

class ProductUnitAdapter : BaseQuickAdapter<ProductUnitEntity, BaseViewHolder>(R.layout.pos_product_unit_item) {

    private var clickedPosition = 0
    fun setCurrentPosition(position: Int) {
        clickedPosition = position
        currentPosition = position
    }

    /**
     * Only setCurrentPosition can change this value. The activity later uses it as the index of
     * the row to remove or replace.
     */
    var currentPosition = 0
        private set

    override fun convert(helper: BaseViewHolder, item: ProductUnitEntity) {
        helper.setText(com.ixsalia.db.R.id.name, item.name)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, positions: Int) {
        super.onBindViewHolder(holder, positions)
        holder.getView<View>(com.ixsalia.eleme.R.id.bg)?.isActivated = ListSizeUtils.isOdd(positions)
    }
}
