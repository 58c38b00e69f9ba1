/*
 * Decoder callback for scale data. It logs each incoming chunk, reports its readability to the
 * overridable onDecode hook, and decides when a reconnect is due.
 */
package com.ixsalia.scale

import com.ixsalia.scales.decoder.ReadCallBack
import com.ixsalia.util.StringUtils

internal open class ScaleReadCallback : ReadCallBack {
    /**
     * Told of each chunk a decoder hands on: success when it is readable (not empty, no U+FFFD).
     */
    open fun onDecode(success: Boolean, message: String, scale: Double) {
    }

    override fun readNowData(data: String?): Boolean {
        return if (!StringUtils.isNull(data)) {
            NewScaleModel.writeLog("readNowData "+data)
            val garbled = data!!.contains("\uFFFD")
            onDecode(!garbled, "readNowData $data", 0.0)
            // Returns true only for garbled chunks: "12" followed by U+FFFD gives onDecode(false,
            // …) and returns true. Null or empty input returns false without calling onDecode.
            garbled
        } else {
            NewScaleModel.writeLog("readNowData 数据为空 "+data)
            false
        }
    }

    override fun rebootConnect(data: String?, rebootConnectCount: Int, buildTime: Long): Boolean {
        // Reconnects only when more than 600 ms have passed since buildTime: 650 ms reconnects and
        // returns true, while exactly 600 ms returns false. The data and count arguments are
        // unused.
        return if (System.currentTimeMillis() - buildTime > 600) {
            NewScaleModel.reconnectScale()
            true
        } else {
            NewScaleModel.writeLog("秤重不重新连接")
            false
        }
    }
}
