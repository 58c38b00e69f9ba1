/*
 * Binds guarantee-period products to list rows showing name, barcode, produced and created dates,
 * quantity and whole days left until expiration. It also registers a clear-icon click and
 * alternates row backgrounds by position parity.
 */
package com.ixsalia.product.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.util.DateTimeUtil
import com.ixsalia.product.models.room.entity.GuaranteePeriodProduct
import com.ixsalia.sapphire.R
import com.ixsalia.util.ListSizeUtils

import java.util.Date

class GuaranteePeriodWarnListAdapter :
        BaseQuickAdapter<GuaranteePeriodProduct, BaseViewHolder>(
                R.layout.item_guarantee_period_warn_product_list) {

    /**
     * Zero or negative timestamps show as an empty string rather than as a date.
     */
    private fun formatTimestamp(timestamp: Long) = if (timestamp > 0) DateTimeUtil.formatDate(Date(timestamp)) else ""

    override fun convert(helper: BaseViewHolder, item: GuaranteePeriodProduct) {

        val cts = item.expirationDate - System.currentTimeMillis()
        // Days round away from zero, so a partial day counts as a whole one: 1.2 days left ceils
        // to 2, 1.2 days past expiry (-1.2) floors to -2, and exactly zero shows 0.
        val dateToDate: Double = if (cts > 0) Math.ceil(cts.toDouble() / 24 / 60 / 60 / 1000) else Math.floor(cts.toDouble() / 24 / 60 / 60 / 1000)

        helper.setText(R.id.tv_warn_product_name, item.productName)
                .setText(R.id.tv_warn_product_barcode, item.productBarcode)
                .setText(R.id.tv_warn_product_produced_date, formatTimestamp(item.producedDate))
                .setText(R.id.tv_warn_product_created_time, formatTimestamp(item.createdTime))
                .setText(R.id.tv_pos_guarantee_period_qty, item.quantity.toString())
                .setText(R.id.tv_pos_guarantee_period_day, dateToDate.toInt().toString())
                .addOnClickListener(R.id.iv_warn_stock_clear)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, positions: Int) {
        super.onBindViewHolder(holder, positions)
        holder.getView<View>(com.ixsalia.eleme.R.id.bg)?.isActivated = ListSizeUtils.isOdd(positions)
    }
}
