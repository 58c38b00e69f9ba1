/*
 * Performs one pull on the receiver's service against the message system from MessageFacade, with
 * the flag set to true.
 */
package com.ixsalia.util.message.request

import com.ixsalia.util.message.MessageFacade

/**
 * 拉取消息 Runnable
 */
internal class RequestPullRunnable internal constructor(private val receiver: LqkRequestMessageService.NewMessageReceiver) : Runnable {
    override fun run() {
        receiver.service.pull(MessageFacade.getMessageSystem(), true)
    }
}
