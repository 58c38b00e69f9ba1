/*
 * Handles the save response. Success hides loading and calls saveSuccess; failure shows the
 * response message as a toast and then hides loading, so loading is cleared on both branches.
 */
package com.ixsalia.print.selflabel.presenter

import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

internal class SaveResultConsumer(private val presenter: SelfLabelPresenter) :
    Consumer<LqkResponse> {
    override fun accept(lqkResponse: LqkResponse) {
        if (lqkResponse.isSuccess) {
            presenter.view.hideLoadingView()
            presenter.view.saveSuccess()
        } else {
            ToastUtils.showMessage(lqkResponse.message)
            presenter.view.hideLoadingView()
        }
    }
}
