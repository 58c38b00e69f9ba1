/*
 * Handles taps on child views in guarantee-period list rows; only the clear icon acts, deleting
 * that row's product through the presenter.
 */
package com.ixsalia.product.fragment

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct
import com.ixsalia.sapphire.R

internal class GuaranteePeriodItemChildClickListener(private val fragment: GuaranteePeriodWaringInfoFragment) : BaseQuickAdapter.OnItemChildClickListener {

    override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // A negative position is ignored.
        if (position >= 0) {
            // The !! throws if the fragment has no adapter, and the cast fails unless the row
            // holds a GuaranteePeriodProduct.
            val item = GuaranteePeriodWaringInfoFragment.adapterOf(fragment)!!.data[position] as GuaranteePeriodProduct
            when (view.id) {
                // A product with a null id is skipped rather than deleted.
                R.id.iv_warn_stock_clear -> item.id?.let { itemId ->
                    GuaranteePeriodWaringInfoFragment.presenterOf(fragment).delete(itemId)
                }
            }
        }
    }

}
