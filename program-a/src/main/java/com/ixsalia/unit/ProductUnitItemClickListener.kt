/*
 * Handles a tap on a unit row: it marks the row as current, then opens the unit dialog in edit
 * mode for that unit, unless it is a default unit, which gets a toast instead.
 */
package com.ixsalia.unit

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.ToastUtils

internal class ProductUnitItemClickListener(private val activity: ProductUnitListActivity) :
    BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>,
        view: View,
        position: Int
    ) {
        // The position is marked before the default check, so a default unit's row also becomes
        // current.
        activity.mAdapter.setCurrentPosition(position)

        // The cast expects every item in the adapter's data to be a ProductUnitEntity; any other
        // item throws ClassCastException.
        val unitEntity = activity.mAdapter.data[position] as ProductUnitEntity
        if (!unitEntity.isDefaultUnit()) {
            activity.unitDialog = ProductUnitDialog(activity.viewModel)
            activity.unitDialog?.setOnAfterOperationUnitListener(activity)
            activity.unitDialog?.showWithUnit(
                activity.supportFragmentManager,
                unitEntity.id, unitEntity.name
            )
        } else {
            ToastUtils.showStringRes(R.string.system_default_unit_cannot_be_modified)
        }
    }

}
