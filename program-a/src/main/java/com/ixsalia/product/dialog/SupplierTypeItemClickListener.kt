package com.ixsalia.product.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class SupplierTypeItemClickListener(private val dialog: SelectSupplierDialog) : BaseQuickAdapter.OnItemClickListener {

    /**
     * Callback method to be invoked when an item in this BaseQuickAdapter has
     * been clicked.
     *
     * @param adapter
     * @param view The view that was clicked.
     * @param position The position of the view in the adapter.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The position must be set first because selectedType is read right after it. Suppliers
        // then load again from the first page.
        dialog.typeAdapter?.setCurrentPosition(position)
        dialog.typeAdapter?.getSelectedType()?.let {
            dialog.requestSupplierList(it.id,false)
        }
    }
}
