/*
 * Decides, each time a signal source fires, whether LqkRequestMessageService should pull messages
 * now. When GlobalConfig.enabled is false it pulls on every signal. Otherwise it counts signals in
 * service.requestTimes and does a scheduled pull when the count reaches a multiple of the range.
 * Between scheduled pulls it may pull early, when a push has arrived since the last request or a
 * network error is flagged. In debug mode each decision is also tracked.
 */
package com.ixsalia.util.message.request

import com.ixsalia.track.TrackManager
import com.ixsalia.util.GlobalConfig
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * 信号源执行
 */
internal class SignalPullConsumer internal constructor(
    private val manager: MessageRequestManager,
    private val service: LqkRequestMessageService
) : Consumer<Any> {
    override fun accept(o: Any) {
        if (GlobalConfig.debugMode) TrackManager.track(
            "消息系统",
            JSONObject().put("消息0", "signalSource"
                    + "触发 requestTimes=" + service.requestTimes + " requestRage="
                    + LqkRequestMessageService.requestRangeValue() + " isGeTuiError=" + LqkRequestMessageService.isGeTuiError + " isPulling="
                    + service.isPulling())
        )
        if (!GlobalConfig.enabled) {
            if (GlobalConfig.debugMode) TrackManager.track(
                "消息系统",
                JSONObject().put("消息0", "非极光模式拉取")
            )
            //非极光模式拉取
            service.pull(manager, false)
            LqkRequestMessageService.checkExecutionNameAndTime("signalSource.output().subscribe")
            return
        }
        //极光动态周期
        val newRequestRage = if (LqkRequestMessageService.isGeTuiError) LqkRequestMessageService.requestRangeValue().coerceAtMost(10) else LqkRequestMessageService.requestRangeValue()
        //定时拉取
        if ((service.requestTimes > 0 && service.requestTimes % newRequestRage == 0)
            || service.requestTimes < 0
        ) {
            if (GlobalConfig.debugMode) TrackManager.track(
                "消息系统",
                JSONObject().put(
                    "消息0", "个推是否异常 " + LqkRequestMessageService.isGeTuiError
                            + " 定时拉取 requestTimes=" + service.requestTimes
                )
            )

            //定时拉取
            service.pull(manager, LqkRequestMessageService.isGeTuiError)

            LqkRequestMessageService.checkExecutionNameAndTime("signalSource.output().subscribe")
            // Resetting to 0 restarts the count; 0 itself never triggers a scheduled pull, since
            // the test needs a positive value.
            service.requestTimes = 0
        } else {
            // Skipped signals still advance the counter toward the next scheduled pull.
            service.requestTimes += 2

            // An early pull happens only when the network is available and no pull is running. It
            // also needs either a flagged network error, or more than 2000 ms since the last
            // request together with a push received after that request.
            if (!service.isNetworkError()
                && (System.currentTimeMillis() <= service.getRequestMessageTime() + 2000
                        || service.getReceivePushTime() <= service.getRequestMessageTime())
                || !service.isNetworkAvailable()
                || service.isPulling()
            ) {

                if (GlobalConfig.debugMode) TrackManager.track(
                    "消息系统",
                    JSONObject().put(
                        "消息0", "跳过拉取 networkError=" + service.isNetworkError()
                                + " isPulling=" + service.isPulling()
                                + " networkAvailable=" + service.isNetworkAvailable()
                                + " receivePushTime=" + service.getReceivePushTime()
                                + " requestMessageTime=" + service.getRequestMessageTime()
                    )
                )

            } else {
                if (GlobalConfig.debugMode) TrackManager.track(
                    "消息系统",
                    JSONObject().put(
                        "消息0", "推送触发拉取 networkError=" + service.isNetworkError()
                                + " receivePushTime=" + service.getReceivePushTime()
                                + " requestMessageTime=" + service.getRequestMessageTime()
                    )
                )

                // The request time is stamped before pulling, so the next signal compares against
                // this pull.
                service.updateRequestMessageTime(System.currentTimeMillis())
                service.pull(manager, true)
            }
        }
    }
}
