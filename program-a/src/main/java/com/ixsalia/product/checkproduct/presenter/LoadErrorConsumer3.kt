/*
 * Prints a load failure and then shows the load-data-failed message; the non-null assertion means
 * it needs the presenter's view to be attached.
 */
package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.sapphire.R
import io.reactivex.functions.Consumer

internal class LoadErrorConsumer3(private val presenter: InventoryCheckPresenter) : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        presenter.view!!.showMsg(R.string.pos_stock_inventory_load_data_fail)
    }
}
