package com.ixsalia.unit

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

internal class ProductUnitTypeItemClickListener(private val activity: ProductUnitListActivity) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        // Marks the item selected first. The type is stored and units reloaded only when the
        // adapter reports a selected item.
        activity.mTypeAdapter.setSelectedPosition(position)
        if (activity.mTypeAdapter.selectedItem != null) {
            // The type is stored before the reload is triggered.
            activity.viewModel.selectedType.value = activity.mTypeAdapter.data[position]

            activity.viewModel.loadUnits()
        }
    }

}
