package com.ixsalia.scale

import com.ixsalia.scales.decoder.ReadCallBack
import com.ixsalia.util.StringUtils

internal class ScaleReadCallback : ReadCallBack {
    override fun readNowData(s: String?): Boolean {
        return if (!StringUtils.isNull(s)) {
            NewScaleModel.writeLog("readNowData "+s)
            // True when the data holds U+FFFD, the replacement character for undecodable bytes.
            s!!.contains("\uFFFD")
        } else {
            NewScaleModel.writeLog("readNowData 数据为空 "+s)
            false
        }
    }

    override fun rebootConnect(s: String?, rebootConnectCount: Int, buildTime: Long): Boolean {
        // Reconnects only when more than 600 ms have passed since buildTime; true means a
        // reconnect was requested.
        return if (System.currentTimeMillis() - buildTime > 600) {
            NewScaleModel.reconnectScaleOf()
            true
        } else {
            NewScaleModel.writeLog("秤重不重新连接")
            false
        }
    }
}
