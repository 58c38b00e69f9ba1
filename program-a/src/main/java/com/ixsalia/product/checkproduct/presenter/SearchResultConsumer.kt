/*
 * Routes search results by count: two or more matches open a selection dialog, exactly one goes
 * straight to the stock inventory dialog, and none shows a nothing-found message.
 */
package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.db.entity.ProductStockEntity
import com.ixsalia.product.checkproduct.adapter.ProductStockInventorySearchAdapter
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.SelectDialog
import io.reactivex.functions.Consumer

internal class SearchResultConsumer(private val presenter: InventoryCheckPresenter)
    : Consumer<MutableList<ProductStockEntity>> {

    override fun accept(list: MutableList<ProductStockEntity>) {
        // Listener and adapter share the same list, so a tapped position maps to the product shown
        // in that row.
        if (list.size > 1) {
            val listener = ProductSelectListener(presenter, list)
            val adapter = ProductStockInventorySearchAdapter(
                    presenter.context, list, listener)
            val selectDialog = SelectDialog<ProductStockEntity>(presenter.context)
            selectDialog.setWidthRatio(0.4)
            selectDialog.setAdapter(adapter)
            selectDialog.setCancelOnTouchOutside(true)
            selectDialog.setDismissOnSelect(true)
            selectDialog.show()
            // Only after this does the adapter hold the dialog, letting a row tap dismiss it.
            adapter.setDialog(selectDialog)
        } else if (list.size == 1) {
            presenter.view!!.showStockInventoryDialog(list[0])
        } else {
            presenter.view!!.showMsg(R.string.pos_check_product_search_nothing)
        }
    }
}
