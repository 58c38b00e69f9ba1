package com.ixsalia.supplier

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.R
import com.ixsalia.supplier.dialog.SupplierTypeDialog

/**
 * 供应商分类修改 click listener
 */
internal class SupplierTypeUpdateClickListener(private val activity: SupplierListActivity) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, BaseViewHolder>?, view: View?, position: Int) {
        // Only the row's type_update view opens the dialog; other child clicks do nothing. R here
        // is com.ixsalia.db.R.
        if (view != null && view.id == R.id.type_update) {
            // Read by position with no header offset; no header is added to the type adapter.
            val item = activity.mTypeAdapter.data[position]
            with(activity) {
                typeDialog = SupplierTypeDialog().apply { setOnAfterOperationListener(this@SupplierTypeUpdateClickListener.activity) }
                //进入修改状态
                typeDialog?.showWithType(supportFragmentManager, item.id, item.name)
            }
        }
    }
}
