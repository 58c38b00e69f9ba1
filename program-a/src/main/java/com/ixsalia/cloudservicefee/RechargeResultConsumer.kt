/*
 * Reads the payment state from a successful response and either reports success to the view or
 * explains the state in a toast. Failed responses show their message text.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer
import org.json.JSONObject

internal class RechargeResultConsumer(private val presenter: CloudServiceFeePresenter) : Consumer<LqkResponse> {
    override fun accept(response: LqkResponse) {
        if (response.isSuccess) {
            // Throws JSONException out of accept if the message is not a JSON object.
            val jsonObject = JSONObject(response.message)
            if (jsonObject.has("trade_status")) {
                // For example, -1 means failure, 0 means in progress, and 1 calls paySuccess; any
                // other value, such as 2, gets the unknown-status toast.
                when (jsonObject.getInt("trade_status")) {
                    -1 -> {
                        ToastUtils.showStringRes(R.string.pos_toast_cloud_service_fee_server_status_pay_fail)
                    }
                    0 -> {
                        ToastUtils.showStringRes(R.string.pos_toast_cloud_service_fee_server_status_pay_ing)
                    }
                    1 -> {
                        presenter.view.paySuccess()
                    }
                    else -> {
                        ToastUtils.showStringRes(R.string.pos_toast_cloud_service_fee_server_status_pay_unkown)
                    }
                }
            } else {
                // The response succeeded but carried no trade_status field.
                ToastUtils.showStringRes(R.string.pos_toast_cloud_service_fee_server_not_return_pay)
            }
        } else {
            ToastUtils.showMessage(response.message)
        }
    }
}
