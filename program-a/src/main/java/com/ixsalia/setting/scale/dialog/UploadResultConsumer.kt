/*
 * Turns an upload response into the callback's (success, errorCode) form and shows a toast for
 * most failures. Success passes code zero. Every failure passes the response's errorCode after any
 * toast, so the caller can react to specific codes.
 */
package com.ixsalia.setting.scale.dialog

import com.ixsalia.basic.RootApplication
import com.ixsalia.sapphire.R
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * RxJava consumer: handle upload product result.
 */
internal class UploadResultConsumer(
    private val callback: (Boolean, Int) -> Unit
) : Consumer<LqkResponse> {
    override fun accept(response: LqkResponse) {
        if (response.isSuccess) {
            callback(true, 0)
        } else {
            // For -500001 the message must be a JSON body with msg. For -500002 and any unlisted
            // code, the raw message is shown, or the generic failure text when it is empty.
            // -500003 shows nothing.
            when (response.errorCode) {
                -500001 -> {
                    // API error with msg from JSON
                    try {
                        val jsonBody = JSONObject(response.message)
                        ToastUtil.showToast(jsonBody.getString("msg"))
                    } catch (e: Exception) {
                        // If the message is not JSON or lacks msg, the generic failure text is
                        // shown with the exception's message appended after a colon.
                        ToastUtil.showToast(RootApplication.getApplication().getString(R.string.pos_user_fail) + ":" + e.message)
                    }
                }
                -500002 -> {
                    if (com.ixsalia.util.StringUtils.isNull(response.message)) {
                        ToastUtil.showToastRes(R.string.pos_user_fail)
                    } else {
                        ToastUtil.showToast(response.message)
                    }
                }
                -500003 -> {
                    // No message here; the caller receives the error code
                }
                else -> {
                    if (com.ixsalia.util.StringUtils.isNull(response.message)) {
                        ToastUtil.showToastRes(R.string.pos_user_fail)
                    } else {
                        ToastUtil.showToast(response.message)
                    }
                }
            }
            callback(false, response.errorCode)
        }
    }
}
