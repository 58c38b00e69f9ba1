package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.db.entity.ProductStockEntity
import com.ixsalia.ui.dialog.SelectDialog

internal class ProductSelectListener(
        private val presenter: InventoryCheckPresenter,
        private val list: MutableList<ProductStockEntity>):
        SelectDialog.ChoiceListener {

    /**
     * position indexes the same list the search adapter shows, so it picks the tapped product; throws if
     * view is null.
     */
    override fun onSelect(position: Int) {
        val productEntity = list[position]
        presenter.view!!.showStockInventoryDialog(productEntity)
    }
}
