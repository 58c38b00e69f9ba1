/*
 * Converts a PLU fetch response into the callback's (success, maxPlu, message) form. The number
 * comes from the PLU field of a JSON body, and is read only when the response succeeded and
 * carries a message.
 */
package com.ixsalia.setting.scale.dialog

import com.ixsalia.util.StringUtils
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * RxJava consumer: handle PLU fetch result.
 */
internal class PluResultConsumer(
    private val callback: (Boolean, Int, String) -> Unit
) : Consumer<LqkResponse> {
    override fun accept(response: LqkResponse) {
        if (response.isSuccess) {
            // A successful response with no message still counts as a failure, and the callback
            // gets zero.
            if (!StringUtils.isNull(response.message)) {
                try {
                    val json = JSONObject(response.message)
                    // A missing PLU key or malformed JSON throws here and is reported as a failure
                    // with the exception's message.
                    val maxPlu = StringUtils.parseInt(json.getString("PLU"))
                    callback(true, maxPlu, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                    callback(false, 0, e.message ?: "")
                }
            } else {
                callback(false, 0, response.message ?: "")
            }
        } else {
            callback(false, 0, response.message ?: "")
        }
    }
}
