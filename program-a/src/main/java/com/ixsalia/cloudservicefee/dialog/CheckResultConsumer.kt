/*
 * Settles the tip dialog's outcome from the server check: a failed response shows its message, a
 * locked service shows a toast, and otherwise the dialog closes and its callback runs.
 */
package com.ixsalia.cloudservicefee.dialog

import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer
import org.json.JSONObject

internal class CheckResultConsumer internal constructor(private val dialog: CloudServiceTipDialog) : Consumer<ApiResponse> {

    @Throws(Exception::class)
    override fun accept(response: ApiResponse) {
        if (response.isSuccess) {
            val json = JSONObject(response.message)
            // A missing field becomes -1. If both fields are missing, -1 >= -1 holds and the
            // service is treated as locked.
            val checkTime = if (json.has("checkTime")) json.getLong("checkTime") else -1L
            val currentTime = if (json.has("currentTime")) json.getLong("currentTime") else -1L

            // Once the server time has reached the check time, the service stays locked
            if (currentTime >= checkTime) {
                ToastUtils.showStringRes(R.string.pos_toast_cloud_service_limit_login)
            } else {
                // Dismiss runs before the callback, so the dialog is already gone when the caller
                // continues.
                dialog.dismiss()
                dialog.callBack()
            }
        } else {
            ToastUtils.showMessage(response.message)
        }
    }
}
