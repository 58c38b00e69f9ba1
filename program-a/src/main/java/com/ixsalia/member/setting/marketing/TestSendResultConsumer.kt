/*
 * Parses the raw JSON string returned by a test send and updates the view. A true result posts the
 * remaining SMS count on the default EventBus and shows the complete dialog. A false result, null
 * input or malformed JSON shows the test-send failure dialog.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.marketing.model.IntHolder
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 测试发送结果
 */
internal class TestSendResultConsumer(private val presenter: SmsEditPresenter) : Consumer<String> {

    override fun accept(resultStr: String?) {
        if (resultStr != null) {
            try {
                val response = JSONObject(resultStr)
                // optInt returns 0 when the key is missing, so a success without it posts
                // IntHolder(0).
                val nSMSQuantityLeft = response.optInt("nSMSQuantityLeft")
                if (!response.optBoolean("result")) {
                    presenter.view.showTestSendFailedDialog()
                } else {
                    EventBus.getDefault().post(IntHolder(nSMSQuantityLeft))
                    presenter.view.showSendCompleteDialog()
                }
            } catch (e: JSONException) {
                // Malformed JSON is logged and then handled like a failed send.
                e.printStackTrace()
                presenter.view.showTestSendFailedDialog()
            }
        } else {
            presenter.view.showTestSendFailedDialog()
        }

    }

}
