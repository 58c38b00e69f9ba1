/*
 * Handles taps on child views in low-stock rows: the clear icon deletes the warning row by its id,
 * and the status icon takes the product off shelf by nProductId.
 */
package com.ixsalia.product.fragment

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.product.models.room.entity.WarningProductEntity
import com.ixsalia.sapphire.R

internal class LowStockItemChildClickListener(private val fragment: LowStockWaringInfoFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        if (position >= 0) {
            // The !! throws if the fragment has no adapter, and the cast fails unless the row
            // holds a WarningProductEntity.
            val item = LowStockWaringInfoFragment.adapterOf(fragment)!!.data[position] as WarningProductEntity
            when (view.id) {
                // delete takes the warning row id while dropOff needs the product id, so the two
                // icons pass different fields.
                R.id.iv_warn_stock_clear -> LowStockWaringInfoFragment.presenterOf(fragment).delete(item.id)
                R.id.iv_warn_stock_product_status -> LowStockWaringInfoFragment.presenterOf(fragment).dropOff(item.nProductId)
            }
        }
    }

}
