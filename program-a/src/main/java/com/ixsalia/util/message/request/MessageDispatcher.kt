/*
 * Routes each consumed message to every callback registered on MessageRequestManager whose matches
 * accepts the source name; a null source name reaches no callback.
 */
package com.ixsalia.util.message.request

import com.ixsalia.util.message.entity.StatusResponse

class MessageDispatcher internal constructor(private val manager: MessageRequestManager) : MessageSyncTask.MessageConsumeCallback {
    override fun consumeMessage(sourceName: String?, data: String, msgId: String): Boolean {
        if (sourceName != null) {
            for (callback in manager.callbacks) {
                if (callback.matches(sourceName)) {
                    callback.onMessage(data, msgId)
                }
            }
        }
        // The message counts as consumed even when no callback matched or the source was null.
        return true
    }

    override fun onMessage(statusResponse: StatusResponse?) {

    }
}
