/*
 * Choosing a type row marks it current and replaces the supplier list with the first page of that
 * type's suppliers.
 */
package com.ixsalia.supplier

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 供应商分类item 选中listener
 */
internal class SupplierTypeItemClickListener(private val activity: SupplierListActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>?, view: View?, position: Int) {
        with(activity) {
            mTypeAdapter.setCurrentPosition(position)
            // Nothing loads when no type is reported as selected.
            mTypeAdapter.getSelectedType()?.let{
                getSupplierList(it.id, false)
            }
        }
    }
}
