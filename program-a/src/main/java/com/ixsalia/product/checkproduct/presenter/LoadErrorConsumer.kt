/*
 * Load error handler: prints the stack trace, then shows the load-failure message; throws if view
 * is null.
 */
package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.sapphire.R
import io.reactivex.functions.Consumer

internal class LoadErrorConsumer(private val presenter: InventoryCheckPresenter) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        presenter.view!!.showMsg(R.string.pos_stock_inventory_load_data_fail)
    }
}
