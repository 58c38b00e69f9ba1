/*
 * Binds each supplier to a selection-list row by writing its name and phone into two text views;
 * all list and click handling comes from BaseQuickAdapter.
 */
package com.ixsalia.supplier.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.sapphire.R

internal class SelectSupplierListAdapter : BaseQuickAdapter<SupplierEntity, BaseViewHolder>(
        R.layout.item_select_supplier_list) {

    override fun convert(helper: BaseViewHolder, item: SupplierEntity) {
        helper.setText(R.id.tv_supplier_name, item.name)
                .setText(R.id.tv_supplier_phone, item.phone)
    }
}
