/*
 * Binds stock-warning products to list rows with name, quantity and barcode. It registers child
 * clicks on the status icon and the clear icon, and alternates row backgrounds by position parity.
 */
package com.ixsalia.product.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.businessmodel.ProductBusinessModel
import com.ixsalia.product.models.room.entity.WarningProductEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.ListSizeUtils

class WarnStockListAdapter : BaseQuickAdapter<WarningProductEntity, BaseViewHolder>(R.layout.item_warn_product_list) {
    override fun convert(helper: BaseViewHolder, item: WarningProductEntity) {

        // The status icon and the status text are mutually exclusive. Off-shelf products show the
        // text, and every other status shows the clickable icon.
        helper.setText(R.id.tv_warn_product_name, item.sProductName)
                .setText(R.id.tv_warn_product_qty, item.nStockQty)
                .setText(R.id.tv_warn_product_barcode, item.sProductBarcode)
                .setVisible(R.id.iv_warn_stock_product_status, item.nProductStatus != ProductBusinessModel.STATUS_OFF_SHELF)
                .setVisible(R.id.tv_warn_stock_product_status, item.nProductStatus == ProductBusinessModel.STATUS_OFF_SHELF)
                .addOnClickListener(R.id.iv_warn_stock_product_status)
                .addOnClickListener(R.id.iv_warn_stock_clear)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, positions: Int) {
        super.onBindViewHolder(holder, positions)
        // The null-safe call skips this when the row layout has no bg view.
        holder.getView<View>(com.ixsalia.eleme.R.id.bg)?.isActivated = ListSizeUtils.isOdd(positions)
    }
}
