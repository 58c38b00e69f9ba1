/*
 * Handles a tap on a unit type: it selects that type in the type adapter, then stores it in the
 * view model and reloads the units for it.
 */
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
        activity.mTypeAdapter.selectPosition(position)
        // The store and the reload happen only when the adapter reports a selected type after
        // selectPosition.
        if (activity.mTypeAdapter.selectedType != null) {
            activity.viewModel.selectedUnitType.value = activity.mTypeAdapter.data[position]

            activity.viewModel.loadProductUnits()
        }
    }

}
