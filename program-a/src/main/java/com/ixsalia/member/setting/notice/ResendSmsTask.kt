/*
 * Performs one SMS resend request synchronously and reduces the outcome to a success flag plus a
 * user-facing message. It checks the entity's phone number and template code, posts the stored
 * login credentials, shop id and the presenter's converted template parameters as JSON, then reads
 * the server's JSON reply. A remaining-quota count of 100, 50 or 0 in a successful reply also
 * sends a broadcast.
 */
package com.ixsalia.member.setting.notice

import android.content.Intent
import com.ixsalia.basic.RootApplication
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.vip.R
import org.json.JSONObject
import java.util.concurrent.Callable

/**
 * 重新发送短信任务
 *
 */
internal class ResendSmsTask(
        private val presenter: NoticeSmsDetailPresenter,
        private val entity: NoticeSmsDetailEntity) : Callable<Pair<Boolean, String>> {
    override fun call(): Pair<Boolean, String> {
        // Null and whitespace-only values both become empty strings, so either missing field
        // returns the parameter-error message before any request is made.
        val phoneNum = entity.phoneNum?.trim() ?: ""
        val templateCode = entity.templateCode?.trim() ?: ""
        if (phoneNum.isEmpty() || templateCode.isEmpty()) {
            return Pair(false, presenter.context.getString(R.string.notice_sms_detail_resend_param_error))
        }
        val lqfManager = RootApplication.getIxsaliaPreferenceManager()
        val params = JSONObject()
        params.put("user_name", lqfManager.userName)
        params.put("password", lqfManager.password)
        params.put("shop_id", lqfManager.shopId)
        params.put("auth_type", 0)
        params.put("templateId", templateCode)
        params.put("phone", phoneNum)
        params.put("smsParam", presenter.convertParams(entity.params))
        val result = NetworkClient().postForString(params.toString(), ServerUrls.resendMessageBySms(), 1)
        // A null or blank body is reported as a generic resend failure without trying to parse it
        // as JSON.
        return if (result.isNullOrBlank()) {
            Pair(false, presenter.context.getString(R.string.notice_sms_detail_resend_fail))
        } else {
            val response = JSONObject(result)
            if (!response.optBoolean("result")) {
                // msg_no is read as a string and converted to an Int, falling back to 0 when it is
                // absent or not numeric, before the presenter maps it to a message.
                Pair(false, presenter.errorMessageOf(LqkResponse(false, response.optString("msg_no").toIntOrNull() ?: 0, response.optString("message"))))
            } else {
                // A missing count defaults to -1, which matches none of the values below, so only
                // an explicit 100, 50 or 0 sends the SMS_QUANTITY_LEFT_RECEIVER broadcast carrying
                // the count.
                val smsQuantityLeft = response.optInt("nSMSQuantityLeft", -1)
                if (smsQuantityLeft == 100 || smsQuantityLeft == 50 || smsQuantityLeft == 0) {
                    Intent().apply {
                        putExtra("SMS_QUANTITY_LEFT", smsQuantityLeft)
                        action = "SMS_QUANTITY_LEFT_RECEIVER"
                        presenter.context.sendBroadcast(this)
                    }
                }
                Pair(true, presenter.context.getString(R.string.notice_sms_detail_resend_success))
            }
        }
    }
}
