/*
 * Passes the tapped supplier item to the dialog's callback when one is set, and dismisses the
 * dialog whether or not a callback exists.
 */
package com.ixsalia.product.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class SupplierItemClickListener(private val dialog: SelectSupplierDialog) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        val callBack = dialog.callBack
        if (callBack != null) {
            // The click position is used directly as the index into the adapter's data.
            callBack(dialog.mAdapter!!.data[position])
        }
        dialog.dismiss()
    }
}
