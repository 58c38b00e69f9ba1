/*
 * Shows suppliers as rows with name, phone and remark, and shades every other row by toggling the
 * activated state of a background view, keyed on the row's position rather than on any selection.
 */
package com.ixsalia.supplier.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.ListSizeUtils

internal class SupplierListAdapter : BaseQuickAdapter<SupplierEntity, BaseViewHolder>(
        R.layout.item_supplier_list) {

    var currentPosition = 0
        private set//当前选择的位置
    private var previousPosition = 0//上一次选择的位置
    /**
     * Both fields end up holding the passed value and no rows are redrawn, so the selection has no
     * visible effect here.
     */
    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
        previousPosition = this.currentPosition
    }

    override fun convert(helper: BaseViewHolder, item: SupplierEntity) {
        helper.setText(R.id.tv_supplier_name, item.name)
                .setText(R.id.tv_supplier_phone, item.phone)
                .setText(R.id.tv_supplier_remark, item.remark)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The background view comes from another module's R class; if the row layout lacks it, the
        // safe call does nothing. Rows where ListSizeUtils.isOdd(position) holds are activated.
        holder.getView<View>(com.ixsalia.eleme.R.id.bg)?.isActivated = ListSizeUtils.isOdd(position)
    }

}
