/*
 * Hides the loading view and prints the error; an LqkNetWorkException whose code equals 400001
 * also toasts its messages and calls onSubmitSuccess, while any other error gives no user
 * feedback.
 */
package com.ixsalia.product.checkproduct.presenter

import com.ixsalia.network.LqkNetWorkException
import com.ixsalia.util.ToastUtil
import io.reactivex.functions.Consumer

internal class NetworkErrorConsumer(
        private val presenter: InventoryCheckPresenter)
    : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.view?.hideDataLoadingView()
        t.printStackTrace()
        if (t is LqkNetWorkException && t.code == 400001) {
            ToastUtil.show(t.messages)
            presenter.onSubmitSuccess()
        }
    }
}
