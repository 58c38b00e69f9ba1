/*
 * Forwards each tag and message given to this LogListener unchanged to TrackLogger's HTTP request
 * log.
 */
package com.ixsalia.pos

import com.ixsalia.log.TrackLogger
import com.ixsalia.util.network.util.LogListener

/**
 * 远程命令 1002 开启的请求日志页：每条请求/响应按页名记录到 TrackLogger
 */
internal class HtmlPageListener : LogListener {
    override fun log(tag: String, msg: String) {
        TrackLogger.trackHttpRequestInfo(tag, msg)
    }
}
