package com.ixsalia.util.message2

import android.content.Context

/**
 * State of the message pull: whether a status round is being processed, how many messages came in
 * since start, and the ids consumed here but not yet reported to the server (a JSON object of
 * message type to id array), which is kept in the app's preferences so it survives a restart.
 */
class MessageStore(context: Context) {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    @Volatile
    private var processing = false

    @Volatile
    var receivedQuantity: Long = 0
        private set

    val isMessageProcessing: Boolean
        get() = processing

    fun setIsMessageProcessing(isProcessing: Boolean) {
        processing = isProcessing
    }

    @Synchronized
    fun addReceivedQuantity(count: Int) {
        receivedQuantity += count
    }

    val unpostConsumedMsg: String?
        get() = preferences.getString(KEY_UNPOSTED, null)

    fun setUnpostConsumedMsg(json: String?) {
        preferences.edit().putString(KEY_UNPOSTED, json).apply()
    }

    /**
     * The stored ids at start-up, to report them before new messages are pulled.
     */
    fun readUnpostedMessages(): String? = unpostConsumedMsg

    companion object {
        private const val PREFERENCES_NAME = "message_store"
        private const val KEY_UNPOSTED = "unpost_consumed_msg"
    }
}
