/*
 * Opens the stock dialog for a tapped list row.
 */
package com.ixsalia.product.checkproduct

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.db.entity.ProductStockEntity

internal class StockItemClickListener(private val activity: ProductStockInventoryActivity) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The item comes from the activity's adapter by the reported position. The flag passed is
        // always false, whatever the toggle shows. The cast allows a null item.
        activity.showStockInventoryDialog(activity.mAdapter.getItem(position) as ProductStockEntity?, position, false)
    }

}
