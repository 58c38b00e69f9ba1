/*
 * Emits one (type, ids) pair for each non-null entry in the task's stored unposted messages, which
 * are a JSON object mapping each type to an array of ids, then completes.
 */
package com.ixsalia.util.message.request

import android.util.Pair
import com.alibaba.fastjson.JSON
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.json.JSONObject

internal class LocalMessageSource(messageSyncTask: MessageSyncTask) : ObservableOnSubscribe<Pair<String, List<String>>> {
    private val extra: MessageSyncTask = messageSyncTask

    @Throws(Exception::class)
    override fun subscribe(it: ObservableEmitter<Pair<String, List<String>>>) {
        val unpostedMessages = extra.statusManager.readUnpostedMessages()
        // When nothing is stored, the source completes without emitting anything; a parse error
        // thrown here reaches the subscriber's onError.
        if (unpostedMessages != null) {
            val json = JSONObject(unpostedMessages)
            for (messageType in json.keys()) {
                if (!json.isNull(messageType)) {
                    val ja = json.getJSONArray(messageType)
                    val messageIds = JSON.parseObject(ja.toString(), StringListType())
                    it.onNext(Pair(messageType, messageIds))
                }
            }
        }
        it.onComplete()
    }
}
