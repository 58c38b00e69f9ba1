/*
 * Parses the JSON reply of a binding-status request and acts on it. It first stores the binding
 * flag through the dialog. It then either reports the dialog as not shown or lets the dialog show
 * the result.
 */
package com.ixsalia

import com.ixsalia.util.toast.StringUtils
import io.reactivex.functions.Consumer
import org.json.JSONException
import org.json.JSONObject

class BindingResponseConsumer(private val dialog: BindingStatusDialog, private val isWechat: Boolean) : Consumer<String> {
    @Throws(JSONException::class)
    override fun accept(result: String?) {
        // When StringUtils.isNull accepts the reply, nothing is parsed and every field below takes
        // its default of false, an empty string or 0.
        val jsonObject = if (!StringUtils.isNull(result)) JSONObject(result) else null
        val retult = !StringUtils.isNull(result) && jsonObject!!.getBoolean("result")
        val status = if (!StringUtils.isNull(result)) jsonObject!!.getString("status") else ""
        val message = if (!StringUtils.isNull(result)) jsonObject!!.getString("message") else ""
        val msgNO = if (!StringUtils.isNull(result)) jsonObject!!.getInt("msg_no") else 0
        // A msg_no of 1 passes shouldShow true, which the dialog saves as a false flag, and skips
        // the result display entirely.
        BindingStatusDialog.saveBindingPreferenceFor(dialog, msgNO == 1, isWechat)
        if (msgNO == 1) {
            dialog.showDialog(false)
        } else {
            BindingStatusDialog.showBindingResultFor(dialog, retult, message, status, isWechat)
        }
    }
}
