/*
 * Keeps a registry of named signal sources and a list of message callbacks, and starts or stops
 * LqkRequestMessageService through the given Context. Callers register sources and add callbacks,
 * then call start; MessageDispatcher reads the callbacks list to route each message. The rate
 * policy comes from a RequestConfig built with its builder and is exposed unchanged through
 * policy.
 */
package com.ixsalia.util.message.request

import android.content.Context
import android.content.Intent
import java.util.Collections

/**
 * 消息拉取管理
 */
class MessageRequestManager(
    private val context: Context,
    private val config: RequestConfig
) {
    /**
     * Keyed by each source's name(), so registering a second source with the same name replaces
     * the first.
     */
    private val signalSources = HashMap<String, SignalSourceProvider.SignalSource>()
    private val callbackList = ArrayList<MessageCallback>()
    /**
     * Never reassigned in this class, so start always starts the service.
     */
    private var serviceEnabled = true

    /**
     * A read-only view over callbackList rather than a copy, so callbacks added later appear in it
     * without fetching it again.
     */
    val callbacks: List<MessageCallback>
        get() = Collections.unmodifiableList(callbackList)

    val policy: SignalSourceProvider?
        get() = config.policy

    /**
     * 启动拉取
     */
    private fun startPullService() {
        val intent = Intent(context, LqkRequestMessageService::class.java)
        context.startService(intent)
    }

    private fun stopPullService() {
        val intent = Intent(context, LqkRequestMessageService::class.java)
        context.stopService(intent)
    }

    fun getSignalSource(sourceName: String): SignalSourceProvider.SignalSource? {
        return signalSources[sourceName]
    }

    /**
     * 注册信号源
     */
    fun registerSignalSource(signalSource: SignalSourceProvider.SignalSource) {
        // getSignalSource returns null for any name not registered here.
        signalSources[signalSource.name()] = signalSource
    }

    fun start() {
        if (serviceEnabled) {
            startPullService()
        }
    }

    /**
     * Stops the service without checking serviceEnabled.
     */
    fun stop() {
        stopPullService()
    }

    /**
     * 添加消息接收回调
     */
    fun addCallback(callback: MessageCallback) {
        callbackList.add(callback)
    }

    /**
     * 消息接收回调
     */
    interface MessageCallback {
        /**
         * 消息分类回调
         */
        fun matches(sourceName: String): Boolean

        /**
         * 消息到达
         */
        fun onMessage(data: String, msgId: String)
    }

    /**
     * 消息拉取配置
     */
    class RequestConfig
    private constructor(builder: RequestConfigBuilder) {

        /**
         * 频率策略
         */
        val policy: SignalSourceProvider?

        init {
            policy = builder.policy
        }

        class RequestConfigBuilder {

            /**
             * 频率策略
             */
            var policy: SignalSourceProvider? = null
                private set

            /**
             * Returns the builder so calls can chain; calling build without it leaves policy null.
             */
            fun setPolicy(policy: SignalSourceProvider): RequestConfigBuilder {
                this.policy = policy
                return this
            }

            fun build(): RequestConfig {
                return RequestConfig(this)
            }
        }
    }
}
