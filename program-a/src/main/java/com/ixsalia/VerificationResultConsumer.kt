/*
 * Parses the verification reply on the main thread and saves the flag. With msg_no 1 the dialog is
 * not shown; any other value goes to showVerificationResult.
 */
package com.ixsalia

import android.widget.ImageView
import android.widget.TextView
import com.ixsalia.util.toast.StringUtils
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * 认证状态返回。在这里解析。
 */
internal class VerificationResultConsumer(
    private val dialog: CertificationDialog,
    private val isWechat: Boolean,
    private val qrImageView: ImageView?,
    private val messageView: TextView?
) : Consumer<String> {
    override fun accept(response: String?) {
        val result: Boolean
        val status: String
        val message: String
        val msg_no: Int
        // An empty reply becomes result false and msg_no 0, so showVerificationResult treats it as
        // a failure and shows a toast.
        if (!StringUtils.isNull(response)) {
            // A missing key throws JSONException; RxJava's lambda observer then passes it to
            // VerificationErrorConsumer, which reports false.
            val jsonObject = JSONObject(response)
            result = jsonObject.getBoolean("result")
            status = jsonObject.getString("status")
            message = jsonObject.getString("message")
            msg_no = jsonObject.getInt("msg_no")
        } else {
            result = false
            status = ""
            message = ""
            msg_no = 0
        }
        dialog.savePreference(msg_no == 1, isWechat)
        // msg_no 1 has already cleared the flag above; the views stay untouched and the caller
        // gets false.
        if (msg_no == 1) {
            dialog.showDialog.invoke(false)
        } else {
            dialog.showVerificationResult(
                result,
                message,
                status,
                isWechat,
                qrImageView,
                messageView
            )
        }
    }

}
