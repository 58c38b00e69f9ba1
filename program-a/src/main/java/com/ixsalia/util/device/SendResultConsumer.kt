/*
 * Parses the push-device response and passes result, message and msg_no to the callback. On
 * success it stores the device id that DeviceInfoCallable2 wrote into clientIdRef, not a value
 * from the response.
 */
package com.ixsalia.util.device

import com.ixsalia.basic.RootApplication
import com.ixsalia.util.toast.StringUtils
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class SendResultConsumer internal constructor(private val clientIdRef: Ref.ObjectRef<String>, private val callback: (Boolean, String, Int) -> Unit) : Consumer<String> {
    override fun accept(str: String) {
        try {
            // A non-JSON body, or missing result, message or msg_no, falls to the catch, which
            // reports failure with code 0 and saves nothing.
            val json = JSONObject(str)
            val success = json.getBoolean("result")
            val message = json.getString("message")
            val code = json.getInt("msg_no")

            if (success && !StringUtils.isNull(clientIdRef.element)) {
                // 不为空则保存，为空不保存。
                RootApplication.getIxsaliaPreferenceManager().setClientId(clientIdRef.element)
            }
            callback(success, message, code)
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false, e.message ?: "", 0)
        }
    }
}
