/*
 * Times each OkHttp call's lifecycle events and reports them as one line per call. Each event
 * override calls the base method. Only when a logger is set in the companion does it also append
 * the event label and the seconds elapsed since the call began to a per-listener buffer. A callEnd
 * or callFailed event then sends the whole buffer to that logger. Requests, responses, socket
 * addresses and handshakes are rendered with Gson, and DNS results become address summaries. The
 * logger is static, so one setRequestLogger call turns logging on or off for every listener, while
 * failure exceptions go to LogHelper in either case.
 */
package com.ixsalia.util.network.util

import androidx.annotation.Nullable
import com.google.gson.Gson
import com.ixsalia.track.util.LogHelper
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.HttpUrl
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.Locale

/**
 * One instance is made per call by HttpEventListenerFactory. callStartNanos is the
 * System.nanoTime() base for every elapsed value, so it must come from that same clock.
 */
class HttpEventListener(
    private val callId: Long, url: HttpUrl, private val callStartNanos: Long
) : EventListener() {
    /**
     * Starts as "<url> <callId>:" and gains one entry per logged event. Nothing is ever removed,
     * so the text sent at the end covers every event logged up to that point.
     */
    private val logBuilder = StringBuilder(url.toString()).append(" ").append(callId).append(":")

    /**
     * Each entry is the label, a space, the elapsed marker and the seconds with three decimals,
     * followed by ";". For example, 1,234,567,890 ns since start prints as 1.235. Locale.CHINA
     * keeps the dot as the decimal separator.
     */
    private fun appendLog(funName: String?, funChineseName: String?) {
        val timeMillis = System.nanoTime() - callStartNanos
        logBuilder.append(
            String.format(
                Locale.CHINA,
                "%s 耗时 %.3f",
                "$funChineseName ",
                timeMillis.toDouble() / 1000000000.0
            )
        ).append(";")
        // Only the two terminal events send the buffer, and the name match ignores case. Every
        // other event only appends to the buffer.
        if (funName.equals("callEnd", ignoreCase = true) || funName.equals("callFailed", true)) {
            // The current wall-clock millis are added to the sent text only, not to the buffer.
            logger?.log("HttpEventListener", logBuilder.toString() + "：${System.currentTimeMillis()}")

        }
    }

    override fun callStart(call: Call?) {
        super.callStart(call)
        if (logger != null)
            // The label embeds wall-clock millis so the line can be matched with other logs. The
            // elapsed value counts from listener creation, not from this event.
            appendLog("callStart", "请求开始：${System.currentTimeMillis()}")
    }

    override fun callFailed(call: Call?, ioe: IOException?) {
        // The exception reaches LogHelper even when no logger is set. A null exception is replaced
        // by a Throwable with a fixed message.
        LogHelper.logStackTrace(ioe ?: Throwable("callFailed 异常信息为空"))
        super.callFailed(call, ioe)
        if (logger != null)
            appendLog("callFailed", "请求失败时（如超时、连接中断）")
    }

    override fun callEnd(call: Call?) {
        super.callEnd(call)
        if (logger != null)
            appendLog("callEnd", "请求完全结束（成功或失败）")
    }

    override fun dnsStart(call: Call?, domainName: String?) {
        super.dnsStart(call, domainName)
        if (logger != null)
            appendLog("dnsStart", "DNS解析前：$domainName")
    }

    override fun dnsEnd(call: Call?, domainName: String?, inetAddressList: List<InetAddress>?) {
        if (logger != null) {
            // 解析出的IP地址描述
            val address = describeAddresses(inetAddressList)
            super.dnsEnd(call, domainName, inetAddressList)
            appendLog("dnsEnd", "DNS解析完成：$domainName $address")
        } else {
            super.dnsEnd(call, domainName, inetAddressList)
        }
    }

    override fun connectStart(
        call: Call?,
        inetSocketAddress: InetSocketAddress?,
        proxy: Proxy?
    ) {
        if (logger != null) {
            // The socket address and proxy are serialized by Gson through reflection. If the value
            // is null or Gson throws, the given label text is used instead.
            var json = toJsonOrDefault(inetSocketAddress, "inetSocketAddress")
            var json2 = toJsonOrDefault(proxy, "proxy")
            super.connectStart(call, inetSocketAddress, proxy)
            appendLog("connectStart", "开始建立连接：$json $json2 ")
        } else {
            super.connectStart(call, inetSocketAddress, proxy)
        }
    }

    override fun secureConnectStart(call: Call?) {
        super.secureConnectStart(call)
        if (logger != null)
            appendLog("secureConnectStart", "开始TLS/SSL握手")
    }

    override fun secureConnectEnd(call: Call?, @Nullable handshake: Handshake?) {
        if (logger != null) {
            var json = toJsonOrDefault(handshake, "proxy")
            super.secureConnectEnd(call, handshake)
            appendLog("secureConnectEnd", "TLS/SSL握手完成：$json")
        } else {
            super.secureConnectEnd(call, handshake)
        }
    }

    override fun connectEnd(
        call: Call?,
        inetSocketAddress: InetSocketAddress?,
        proxy: Proxy?,
        @Nullable protocol: Protocol?
    ) {
        if (logger != null) {
            var json = toJsonOrDefault(inetSocketAddress, "inetSocketAddress")
            var json2 = toJsonOrDefault(proxy, "proxy")

            super.connectEnd(call, inetSocketAddress, proxy, protocol)
            appendLog(
                "connectEnd",
                "连接建立完成时（包括TCP和TLS）：$json $json2"
            )
        } else {
            super.connectEnd(call, inetSocketAddress, proxy, protocol)
        }
    }

    override fun connectFailed(
        call: Call?,
        inetSocketAddress: InetSocketAddress?,
        proxy: Proxy?,
        @Nullable protocol: Protocol?,
        ioe: IOException?
    ) {
        // OkHttp reports this for each failed route attempt, so one call may log several of these
        // entries before another connectStart.
        LogHelper.logStackTrace(ioe ?: Throwable("connectFailed 异常信息为空"))
        if (logger != null) {
            var json = toJsonOrDefault(inetSocketAddress, "inetSocketAddress")
            var json2 = toJsonOrDefault(proxy, "proxy")
            super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
            appendLog(
                "connectFailed",
                "尝试建立连接失败（例如网络不可达、服务器拒绝连接、超时等）：$json $json2 "
            )
        } else {
            super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe)
        }
    }

    override fun connectionAcquired(call: Call?, connection: Connection?) {
        super.connectionAcquired(call, connection)
        if (logger != null) {
            appendLog("connectionAcquired", "OkHttp 从连接池中获取到一个可用连接，或 新建连接成功")
        }
    }

    override fun connectionReleased(call: Call?, connection: Connection?) {
        super.connectionReleased(call, connection)
        if (logger != null)
            appendLog("connectionReleased", "连接被释放回连接池 时触发（响应处理完成且连接可复用时）")
    }

    override fun requestHeadersStart(call: Call?) {
        super.requestHeadersStart(call)
        if (logger != null)
            appendLog("requestHeadersStart", "开始发送请求头")
    }

    override fun requestHeadersEnd(call: Call?, request: Request?) {
        if (logger != null) {
            // Gson walks the whole Request object, including its header fields, so they appear in
            // the log entry.
            var json = toJsonOrDefault(request, "request")
            super.requestHeadersEnd(call, request)
            appendLog("requestHeadersEnd", "请求头发送完成：$json ")
        } else {
            super.requestHeadersEnd(call, request)
        }
    }

    override fun requestBodyStart(call: Call?) {
        super.requestBodyStart(call)
        if (logger != null)
            appendLog("requestBodyStart", "开始发送请求体")
    }

    override fun requestBodyEnd(call: Call?, byteCount: Long) {
        super.requestBodyEnd(call, byteCount)
        if (logger != null)
            // byteCount is the number of request body bytes written.
            appendLog("requestBodyEnd", "请求体发送完成：$byteCount ")
    }

    override fun responseHeadersStart(call: Call?) {
        super.responseHeadersStart(call)
        if (logger != null)
            appendLog("responseHeadersStart", "开始接收响应头")
    }

    override fun responseHeadersEnd(call: Call?, response: Response?) {
        if (logger != null) {
            // If Gson throws while walking the Response object, toJsonOrDefault falls back to the
            // literal text.
            var json = toJsonOrDefault(response, "response")
            super.responseHeadersEnd(call, response)
            appendLog("responseHeadersEnd", "响应头接收完成：$json ")
        } else {
            super.responseHeadersEnd(call, response)
        }
    }

    override fun responseBodyStart(call: Call?) {
        super.responseBodyStart(call)
        if (logger != null)
            appendLog("responseBodyStart", "开始接收响应体")
    }

    override fun responseBodyEnd(call: Call?, byteCount: Long) {
        super.responseBodyEnd(call, byteCount)
        if (logger != null) {
            // byteCount is the number of response body bytes read.
            appendLog("responseBodyEnd", "响应体接收完成：$byteCount ")
        }
    }

    /**
     * Returns the Gson JSON of data. It returns defaultValue instead when data is null or
     * serialization throws any Exception. A new Gson is created on each call.
     */
    fun toJsonOrDefault(data: Any?, defaultValue: String): String {
        return try {
            data?.let {
                val json: String = Gson().toJson(it)
                json
            } ?: defaultValue
        } catch (e: Exception) {
            defaultValue
        }
    }

    /**
     * Turns each address into a four-line block: IP, IPv4/IPv6/Unknown, host name and canonical
     * name. Blocks are joined by a dashed separator line. A null list gives "No IP addresses
     * found", while an empty list gives an empty string.
     */
    fun describeAddresses(addresses: List<InetAddress>?): String {
        if (addresses != null) {
            return addresses.mapNotNull { address ->
                address?.run {
                    val ip = hostAddress ?: "Unknown"

                    val interfaceType = when (this) {
                        is Inet4Address -> "IPv4"
                        is Inet6Address -> "IPv6"
                        else -> "Unknown"
                    }

                    // A failed lookup shows "Unresolved (" plus the first 20 characters of the
                    // message and "...)". For example, "Name or service not known" becomes
                    // "Unresolved (Name or service not ...)". A null message prints as null.
                    val hostName = runCatching { hostName }
                        .getOrElse { e ->
                            "Unresolved (${e.message?.take(20)}...)"
                        }

                    val canonicalName = runCatching { canonicalHostName }
                        .getOrElse { e ->
                            "Unresolved (${e.message?.take(20)}...)"
                        }

                    """
                        IP: $ip
                        Type: $interfaceType
                        Hostname: $hostName
                        Canonical: $canonicalName
                        """.trimIndent()
                }
            }.joinToString("\n---------------------\n") ?: "No IP addresses found"
        } else {
            return "No IP addresses found"
        }
    }

    companion object {
        /**
         * A single factory is returned to every caller of getFactory, so call ids keep rising
         * across all clients that use it.
         */
        private val FACTORY: Factory = HttpEventListenerFactory()
        /**
         * Shared by all listeners. While it is null, events are neither buffered nor sent.
         */
        private var logger: LogListener? = null
        fun setRequestLogger(
            listener: LogListener?
        ) {
            // Each event checks this field when it runs, so a change also affects listeners that
            // already exist, starting from their next event.
            logger = listener
        }

        fun getFactory(): Factory {
            return FACTORY
        }
    }
}
