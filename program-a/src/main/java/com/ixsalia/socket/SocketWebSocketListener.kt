/*
 * Bridges OkHttp WebSocket events into SocketManager: incoming text is decrypted before
 * SocketManager.handleMessage receives it, and open, failure and close become callback events
 * delivered through SocketManager.runOnCallback.
 */
package com.ixsalia.socket

import com.ixsalia.util.encrypt.CryptoUtil
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * WebSocket 监听器
 */
class SocketWebSocketListener internal constructor() : WebSocketListener() {
    override fun onOpen(webSocket: WebSocket, response: Response) {
        SocketManager.runOnCallback { SocketManager.callback?.onConnected() }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        SocketManager.handleMessage(CryptoUtil.decrypt(text))
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Failure and close both clear the stored socket and call onConnectionLost before the
        // callback block is handed to runOnCallback, so the manager's state is already reset when
        // listeners are notified.
        SocketManager.setWebSocket(null)
        SocketManager.onConnectionLost()

        // The callback is read inside the block, so if it is null at delivery time both reports
        // are skipped.
        SocketManager.runOnCallback {
            SocketManager.callback?.onError("连接异常: " + t.message)
            SocketManager.callback?.onDisconnected("连接失败: " + t.message)
        }
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        SocketManager.setWebSocket(null)
        SocketManager.onConnectionLost()

        SocketManager.runOnCallback { SocketManager.callback?.onDisconnected("连接已关闭: $reason") }
    }
}
