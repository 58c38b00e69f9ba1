/*
 * Handles the submitRecharge reply, passing the server's pay_url to the view together with the
 * trade number and fee.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.cloudservicefee.entity.CloudServiceFee
import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer
import org.json.JSONObject

class PayUrlResponseConsumer(private val presenter: CloudServiceFeePresenter, private val tradeNo: String, private val fee: CloudServiceFee) : Consumer<ApiResponse> {

    override fun accept(response: ApiResponse) {
        if (response.isSuccess) {
            // On success, message holds JSON; a parse error thrown here is passed on to
            // PayUrlErrorConsumer.
            val json = JSONObject(response.message)
            if (json.has("pay_url")) {
                val url = json.getString("pay_url")
                presenter.view.setPayUrl(url, tradeNo, fee)
            } else {
                // A success reply without pay_url only shows a toast, and the view is not told.
                ToastUtils.showStringRes(R.string.pos_toast_cloud_service_fee_server_not_return_pay)
            }
        } else {
            ToastUtils.showMessage(response.message)
        }
    }
}
