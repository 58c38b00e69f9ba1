/*
 * Keeps one process-wide message request manager and init entity, and builds and sends encrypted
 * JSON messages. init must run before getMessageSystem. It builds a request config from the
 * entity's policy, then stores both the manager and the entity. sendMessage turns content into a
 * body with buildMessage and hands it to MessageSender for the named queue. buildMessage collects
 * device id, shop id, content, a timestamp and version "3". It logs the plain JSON and returns its
 * CryptoUtil encoding.
 */
package com.ixsalia.util.message

import com.alibaba.sdk.android.common.ClientException
import com.alibaba.sdk.android.common.ServiceException
import android.annotation.SuppressLint
import android.content.Context
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.device.DeviceIdProvider
import com.ixsalia.util.encrypt.CryptoUtil
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.message.entity.NewMessageInitEntity
import com.ixsalia.util.message.request.MessageRequestManager
import com.ixsalia.util.message.send.MessageSender
import org.json.JSONException
import org.json.JSONObject

object MessageFacade {

    @SuppressLint("StaticFieldLeak")
    private var requestManager: MessageRequestManager? = null

    private var entity: NewMessageInitEntity? = null

    /**
     * Calling init again replaces both the manager and the entity, and the new manager holds the
     * given context.
     */
    fun init(mContext: Context, newMessageInitEntity: NewMessageInitEntity) {
        val builder = MessageRequestManager.RequestConfig.RequestConfigBuilder()
        builder.setPolicy(newMessageInitEntity.policy)
        val requestConfig = builder.build()
        requestManager = MessageRequestManager(mContext, requestConfig)
        this.entity = newMessageInitEntity

    }

    fun getMessageSystem(): MessageRequestManager {
        // Fails with an exception until init has stored a manager.
        return requestManager ?: throw NullPointerException("MessageSystemFacade not init")
    }

    fun getEntity(): NewMessageInitEntity? {
        return entity
    }

    /**
     * @param queueName 指定消息队列名称
     */
    @Throws(ClientException::class, ServiceException::class)
    fun sendMessage(mContext: Context, content: String, queueName: String) {
        // On failure buildMessage returns an empty string, and that value is still passed to
        // sendToQueue.
        val messageBody = buildMessage(content)
        MessageSender.getInstance(mContext).sendToQueue(messageBody, queueName)
    }

    fun buildMessage(content: String): String {
        val jsonObj = JSONObject()

        try {
            val buider = StringBuffer()
            // The fromDevice key is left out when GlobalConfig.application is null.
            GlobalConfig.application?.let { application ->
                jsonObj.put("fromDevice", DeviceIdProvider.getDeviceId(application))
            }

            jsonObj.put("shopid", GlobalConfig.nShopID)
            jsonObj.put("content", content)
            jsonObj.put("time", System.currentTimeMillis())
            jsonObj.put("version", "3")
            AppLogger.info("buildMessage", jsonObj.toString())
            buider.append(CryptoUtil.encode(jsonObj.toString()))
            return buider.toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This is reached only after one of the exceptions above was caught and printed.
        return ""
    }
}
