/*
 * Sends a text body to a named MNS queue through a lazily built MNSClient. After sending, it emits
 * on the message system's "redis message" signal source, if one is registered. Instances come from
 * the SingletonHolder companion, which takes a Context.
 */
package com.ixsalia.util.message.send

import com.alibaba.sdk.android.common.ClientException
import com.alibaba.sdk.android.common.ServiceException
import android.content.Context
import com.alibaba.sdk.android.mns.model.Message
import com.alibaba.sdk.android.common.auth.PlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.mns.MNSClient
import com.ixsalia.util.lazy.SingletonHolder
import com.ixsalia.util.message.MessageFacade

/**
 * 消息推送客户端
 */
internal class MessageSender private constructor(
    val context: Context
) {
    private val accessKeyId = "YOUR_ACCESS_KEY_ID"
    private val accessKeySecret = "YOUR_ACCESS_KEY_SECRET"
    private val credentialProvider: PlainTextAKSKCredentialProvider by lazy { PlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret) }
    /**
     * Built on the first send, on the endpoint MessageChannelConfig gives at that time.
     */
    private val client: MNSClient? by lazy {
        val promotion = MessageChannelConfig.getInstance()
        MNSClient(context, promotion.endpoint(), credentialProvider)
    }

    /**
     * If sendMessage throws, the exception reaches the caller and the signal emit after it does
     * not run.
     */
    @Throws(ClientException::class, ServiceException::class)
    fun sendToQueue(content: String, queueName: String) {
        val request = com.alibaba.sdk.android.mns.model.request.SendMessageRequest(queueName)
        val message = Message()
        message.setMessageBody(content)
        request.setMessage(message)
        client?.sendMessage(request)

        // The emit is skipped when no source named "redis message" is registered.
        MessageFacade.getMessageSystem().getSignalSource("redis message")?.emit(Any())
    }

    companion object : SingletonHolder<MessageSender, Context>(::MessageSender)
}
