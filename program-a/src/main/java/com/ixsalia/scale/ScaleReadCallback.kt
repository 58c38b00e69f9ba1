package com.ixsalia.scale

import com.ixsalia.scales.decoder.ReadCallBack
import com.ixsalia.util.StringUtils

internal open class ScaleReadCallback : ReadCallBack {
    /**
     * Told of each chunk a decoder hands on: success when it is readable (not empty, no U+FFFD).
     */
    open fun onDecode(success: Boolean, message: String, scale: Double) {
    }

    override fun readNowData(s: String?): Boolean {
        return if (!StringUtils.isNull(s)) {
            NewScaleModel.writeLog("readNowData "+s)
            // True when the data holds U+FFFD, the replacement character for undecodable bytes.
            val garbled = s!!.contains("\uFFFD")
            onDecode(!garbled, "readNowData $s", 0.0)
            garbled
        } else {
            NewScaleModel.writeLog("readNowData 数据为空 "+s)
            false
        }
    }

    override fun rebootConnect(s: String?, rebootConnectCount: Int, buildTime: Long): Boolean {
        // Reconnects only when more than 600 ms have passed since buildTime; true means a
        // reconnect was requested.
        return if (System.currentTimeMillis() - buildTime > 600) {
            NewScaleModel.reconnectScale()
            true
        } else {
            NewScaleModel.writeLog("秤重不重新连接")
            false
        }
    }
}
