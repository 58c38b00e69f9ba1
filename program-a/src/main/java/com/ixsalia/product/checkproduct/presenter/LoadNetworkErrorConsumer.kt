/*
 * Error handler that hides the loading view, and only for an LqkNetWorkException with code 400001
 * shows its messages and runs onSubmitSuccess; other errors are just printed.
 */
package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.network.LqkNetWorkException
import com.ixsalia.util.ToastUtil
import io.reactivex.functions.Consumer

internal class LoadNetworkErrorConsumer(
        private val presenter: InventoryCheckPresenter)
    : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        t.printStackTrace()
        presenter.view?.hideDataLoadingView()
        if (t is LqkNetWorkException && t.code == 400001) {
            ToastUtil.show(t.messages)
            presenter.onSubmitSuccess()
        }
    }
}
