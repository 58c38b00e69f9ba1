package com.ixsalia.socket

import android.os.Handler
import android.os.Looper
import android.util.Base64
import com.ixsalia.network.HttpClientProvider
import com.ixsalia.socket.entity.SerialDeviceEntity
import com.ixsalia.socket.entity.SocketInfoEntity
import com.ixsalia.util.encrypt.CryptoUtil
import com.ixsalia.util.network.entity.LqkResponse
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * Connection to the hardware gateway (serial devices, printers, scales) at ip:port over a
 * WebSocket. Each command is a JSON frame with an "id"; the gateway answers with the same "id"
 * and "result", "msg_no", "message" and "data". Frames without an id are events (device list,
 * status, device info) and go to the callback. Frames are encrypted both ways.
 */
object SocketManager {
    private const val TIMEOUT_SECONDS = 10L

    @Volatile
    var callback: SocketCallback? = null
        private set

    @Volatile
    private var webSocket: WebSocket? = null
    private var client: OkHttpClient? = null
    private val nextId = AtomicInteger(1)
    private val pending = ConcurrentHashMap<Int, PendingReply>()
    private val mainHandler = Handler(Looper.getMainLooper())

    private class PendingReply {
        val latch = CountDownLatch(1)

        @Volatile
        var reply: JSONObject? = null
    }

    fun connect(socketInfo: SocketInfoEntity) {
        connect(socketInfo.ip, socketInfo.port, callback)
    }

    /**
     * A null callback keeps the one given last.
     */
    fun connect(ip: String, port: Int, callback: SocketCallback?) {
        if (callback != null) {
            this.callback = callback
        }
        val httpClient = client ?: (HttpClientProvider.client ?: OkHttpClient()).newBuilder()
                .pingInterval(30, TimeUnit.SECONDS)
                .build().also { client = it }
        val request = Request.Builder().url("ws://$ip:$port").build()
        webSocket = httpClient.newWebSocket(request, SocketWebSocketListener())
    }

    fun release() {
        webSocket?.close(1000, "release")
        webSocket = null
        onConnectionLost()
    }

    fun isConnected(): Boolean = webSocket != null

    fun setWebSocket(socket: WebSocket?) {
        webSocket = socket
    }

    /**
     * Every command still waiting for an answer fails at once.
     */
    fun onConnectionLost() {
        for (reply in pending.values) {
            reply.latch.countDown()
        }
        pending.clear()
    }

    fun runOnCallback(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block()
        } else {
            mainHandler.post(block)
        }
    }

    fun handleMessage(text: String) {
        val json = try {
            JSONObject(text)
        } catch (e: Exception) {
            runOnCallback { callback?.onError("无效消息: $text") }
            return
        }
        if (json.has("id")) {
            val reply = pending.remove(json.optInt("id"))
            if (reply != null) {
                reply.reply = json
                reply.latch.countDown()
                return
            }
        }
        when (json.optString("event")) {
            "deviceList" -> {
                val devices = SerialDeviceEntity.parseList(json.optJSONArray("data")?.toString() ?: "[]")
                runOnCallback { callback?.onDeviceListUpdated(devices.toMutableList()) }
            }
            "status" -> runOnCallback {
                callback?.onStatusChanged(json.optString("device"), json.optInt("status"))
            }
            "deviceInfo" -> runOnCallback {
                callback?.onDeviceInfo(json.optString("device"), json.optString("data"), json.optInt("functionType"))
            }
            else -> runOnCallback { callback?.onDataReceived(text) }
        }
    }

    fun queryStatus(device: String): LqkResponse =
            toResponse(request(JSONObject().put("cmd", "status").put("device", device)))

    fun queryDeviceInfo(device: String): LqkResponse =
            toResponse(request(JSONObject().put("cmd", "deviceInfo").put("device", device)))

    /**
     * The gateway's devices of the given function type (1 printers, 2 scales); empty when not
     * connected or no answer comes.
     */
    fun getDevices(functionType: Int): MutableList<SerialDeviceEntity> {
        val reply = request(JSONObject().put("cmd", "deviceList").put("functionType", functionType))
        if (reply == null || !reply.optBoolean("result")) {
            return ArrayList()
        }
        val data = reply.optJSONArray("data") ?: return ArrayList()
        return SerialDeviceEntity.parseList(data.toString()).toMutableList()
    }

    fun getDeviceList(functionType: Int): List<SerialDeviceEntity> = getDevices(functionType)

    /**
     * Sends the print data to device, one piece per entry of sizes, each piece cut in frames of
     * at most bulkSize bytes (0 = whole piece), waiting sleepMillis after each piece. True when
     * the gateway accepted every frame.
     */
    fun sendPrintData(data: ByteArray, sizes: IntArray, device: String, sleepMillis: Long, bulkSize: Int): Boolean {
        var offset = 0
        for (size in sizes) {
            var sent = 0
            while (sent < size) {
                val length = if (bulkSize > 0) minOf(bulkSize, size - sent) else size - sent
                val chunk = Base64.encodeToString(data, offset + sent, length, Base64.NO_WRAP)
                val reply = request(JSONObject().put("cmd", "print").put("device", device).put("data", chunk))
                val success = reply != null && reply.optBoolean("result")
                runOnCallback { callback?.onSendResult(success, reply?.optString("message")) }
                if (!success) {
                    return false
                }
                sent += length
            }
            offset += size
            if (sleepMillis > 0) {
                Thread.sleep(sleepMillis)
            }
        }
        return true
    }

    private fun request(command: JSONObject): JSONObject? {
        val socket = webSocket ?: return null
        val id = nextId.getAndIncrement()
        val reply = PendingReply()
        pending[id] = reply
        command.put("id", id)
        if (!socket.send(CryptoUtil.encrypt(command.toString()))) {
            pending.remove(id)
            return null
        }
        reply.latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        pending.remove(id)
        return reply.reply
    }

    private fun toResponse(reply: JSONObject?): LqkResponse {
        if (reply == null) {
            return LqkResponse(false, 0, "网关无响应")
        }
        return LqkResponse(reply.optBoolean("result"), reply.optInt("msg_no"), reply.optString("message"))
    }
}
