/*
 * Submit failure handler: prints the error, hides the loading view, then shows the submit-failure
 * message; throws if view is null.
 */
package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.sapphire.R
import io.reactivex.functions.Consumer

internal class SubmitErrorConsumer(private val presenter: InventoryCheckPresenter)
    : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        presenter.view?.hideDataLoadingView()
        presenter.view!!.showMsg(R.string.pos_stock_inventory_submit_fail)
    }
}
