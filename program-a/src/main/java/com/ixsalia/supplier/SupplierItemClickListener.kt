/*
 * Opens the supplier dialog to edit the clicked supplier row, with the activity receiving the
 * dialog's result.
 */
package com.ixsalia.supplier

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.supplier.dialog.SupplierDialog

/**
 * 供应商 click listener
 */
internal class SupplierItemClickListener(private val activity: SupplierListActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<*, BaseViewHolder>?, view: View?, position: Int) {
        with(activity) {
            // This must come first: onAfterUpdate and onAfterDelete act on
            // mAdapter.currentPosition, so this is the row they later replace or remove.
            mAdapter.setCurrentPosition(position)  //重新设置供应商的position
            dialog = SupplierDialog().apply { setOnAfterOperationListener(this@SupplierItemClickListener.activity) }
            val item = mAdapter.data[position]
            dialog?.show(supportFragmentManager, item)
        }
    }
}
