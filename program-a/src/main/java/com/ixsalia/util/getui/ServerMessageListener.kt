/*
 * Callback that receives the parsed ID of each new server message.
 */
package com.ixsalia.util.getui

interface ServerMessageListener {
    fun onServerMessage(messageId: Long)
}
