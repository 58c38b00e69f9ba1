package com.ixsalia.product.dialog

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BatchItemClickListener(private val dialog: SelectBatchDialog) : BaseQuickAdapter.OnItemClickListener {

    /**
     * Callback method to be invoked when an item in this BaseQuickAdapter has
     * been clicked.
     *
     * @param adapter
     * @param view The view that was clicked.
     * @param position The position of the view in the adapter.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Position indexes the dialog's adapter data, so that adapter must still be set. The
        // dialog closes even when no callback is registered.
        dialog.callBack?.let {
            it(dialog.mAdapter!!.data[position])
        }
        dialog.dismiss()
    }
}
