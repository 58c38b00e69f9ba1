/*
 * Load-more callback for a BaseQuickAdapter list that calls loadTypePage(true) on the dialog's
 * presenter, where the refresh button passes false; with no presenter nothing happens.
 */
package com.ixsalia.supplier.dialog

import android.graphics.Rect

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

internal class SupplierDialogLoadMoreListener(
    private val dialog: SupplierDialog,
    private val recyclerView: RecyclerView,
    private val itemList: List<*>,
    private val anchorRect: Rect
) : BaseQuickAdapter.RequestLoadMoreListener {
    override fun onLoadMoreRequested() {
        SupplierDialog.getPresenter(dialog)?.loadTypePage(true)
    }
}
