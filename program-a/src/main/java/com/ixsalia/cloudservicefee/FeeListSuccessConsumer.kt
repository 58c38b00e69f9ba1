/*
 * On success, parses the response message as a JSON list of CloudServiceFee and hands it to the
 * view. Otherwise, the message text is shown as a toast.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.cloudservicefee.entity.CloudServiceFee
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.JsonUtils
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

internal class FeeListSuccessConsumer(private val presenter: CloudServiceFeePresenter) : Consumer<LqkResponse> {
    override fun accept(response: LqkResponse) {
        if (response.isSuccess) {
            val list = JsonUtils.parseList(response.message, CloudServiceFee::class.java)
            presenter.view.setFeeList(list)
        } else {
            ToastUtils.showMessage(response.message)
        }
        // Runs after either branch, so the loading view is hidden whether or not the list was set.
        presenter.view.hideLoadingView()
    }
}
