/*
 * On a true submit result, broadcasts that product data changed, clears the presenter's order id
 * and tells the view the submit succeeded; a false result only hides the loading view.
 */
package com.ixsalia.product.checkproduct.presenter

import android.content.Intent
import com.ixsalia.sapphire.R
import io.reactivex.functions.Consumer

internal class SubmitSuccessConsumer(private val presenter: InventoryCheckPresenter)
    : Consumer<Boolean> {

    override fun accept(success: Boolean) {
        presenter.view?.hideDataLoadingView()
        if (success) {
            // 通知商品数据已变更
            presenter.context.sendBroadcast(
                    Intent("pos_activity_change_data_product"))
            // Reset to 0 so later model calls that read inventoryOrderId no longer use the
            // submitted order.
            presenter.inventoryOrderId = 0
            presenter.view!!.successSubmit()
            presenter.view!!.showMsg(R.string.pos_stock_inventory_submit_success)
        }
    }
}
