/*
 * Parses the registration response and reports it to the callback. It saves the returned clientId
 * to preferences only when result is true and StringUtils.isNull does not flag it.
 */
package com.ixsalia.util.device

import com.ixsalia.basic.RootApplication
import com.ixsalia.util.toast.StringUtils
import io.reactivex.functions.Consumer
import kotlin.jvm.internal.Ref
import org.json.JSONObject

internal class RegisterResultConsumer internal constructor(private val callback: (Boolean, String, Int, String) -> Unit, private val messageRef: Ref.ObjectRef<String>) : Consumer<String> {
    override fun accept(str: String) {
        try {
            // A non-JSON body, or one missing result, clientId or msg_no, throws and is reported
            // in the catch as failure with code 0.
            val json = JSONObject(str)
            val success = json.getBoolean("result")
            val clientId = json.getString("clientId")
            val code = json.getInt("msg_no")

            if (success && !StringUtils.isNull(clientId)){
                RootApplication.getIxsaliaPreferenceManager().clientId = clientId
            }
            callback(success, clientId, code, messageRef.element)
        } catch (e: Exception) {
            e.printStackTrace()
            callback(false, e.message ?: "", 0, messageRef.element)
        }
    }
}
