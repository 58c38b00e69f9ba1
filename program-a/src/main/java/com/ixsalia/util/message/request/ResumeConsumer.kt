/*
 * For each stored type and its id list, asks the task to delete those ids, tracks the request and
 * its body, and removes the stored entry for that type only when the delete succeeds.
 */
package com.ixsalia.util.message.request

import android.util.Pair
import com.ixsalia.track.TrackManager
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.functions.Consumer
import org.json.JSONObject

/**
 * 消息删除恢复
 *
 */
internal class ResumeConsumer(messageSyncTask: MessageSyncTask) : Consumer<Pair<String, List<String>>> {
    private val extra: MessageSyncTask = messageSyncTask

    @Throws(Exception::class)
    override fun accept(it: Pair<String, List<String>>) {
        val messageType = it.first
        // Ids are sent as one comma-joined string, so ["a", "b"] becomes "a,b".
        val messageIds = it.second.joinToString(",")
        val body = extra.requestDeleteMessages(messageType, messageIds)
        TrackManager.track("消息系统DeleteResume",
            JSONObject()
                .put("消息类型", messageType)
                .put("消息ID", messageIds)
                .put("消息内容", body.toString())
        )
        // Both the outer response and the LqkResponse in data must succeed; on either failure the
        // entry stays stored, so LocalMessageSource can emit it again.
        if (body.lqkResponse.isSuccess) {
            if ((body.data as LqkResponse).isSuccess) {
                if (GlobalConfig.debugMode) {
                    TrackManager.track("消息系统", JSONObject().put("消息0", "resumeUnPostMessages删除成功 type=$messageType ids=$messageIds"))
                }
                extra.removeUnpostConsumedMsg(messageType)
            } else {
                if (GlobalConfig.debugMode) {
                    TrackManager.track("消息系统", JSONObject().put("消息0", "resumeUnPostMessages服务器返回失败 type=$messageType ids=$messageIds"))
                }
            }
        } else {
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0", "resumeUnPostMessages网络失败 type=$messageType ids=$messageIds"))
            }
        }
    }
}
