/*
 * Passes every tag and message given to this LogListener straight to
 * TrackLogger.trackHttpRequestInfo.
 */
package com.ixsalia.pos

import com.ixsalia.log.TrackLogger
import com.ixsalia.util.network.util.LogListener

/**
 * 远程命令 1002 开启的请求耗时日志：每次调用结束的耗时行记录到 TrackLogger
 */
internal class HttpEventCallback : LogListener {
    override fun log(tag: String, msg: String) {
        TrackLogger.trackHttpRequestInfo(tag, msg)
    }
}
