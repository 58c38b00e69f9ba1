/*
 * Runs one message-sync round against a remote message service and repeats it while more work is
 * indicated. execute first requests a per-shop, per-device page and uses its HTTP status as a
 * signal: a 200, or more than 90 counted calls without one, leads to a status request. Each status
 * entry with status 1 then triggers a fetch of that type's messages, which are handed to the
 * callback, and the IDs it consumed are deleted on the server. IDs whose deletion the server
 * rejects are kept in MessageStore as a JSON object mapping type to an ID array. They are filtered
 * out of later fetches and retried at the start of each round that gets a 200 or 404. MessageStore
 * also holds the processing flag that lets the page request be skipped, and network errors and
 * request times are reported to the context when it is an LqkRequestMessageService.
 */
package com.ixsalia.util.message.request

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.Pair
import com.ixsalia.track.TrackManager
import com.ixsalia.track.util.LogHelper
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.device.DeviceIdProvider
import com.ixsalia.util.lazy.SingletonHolder
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.message.MessageFacade
import com.ixsalia.util.message.entity.MessageResponse
import com.ixsalia.util.message.entity.NewMessageTaskEntity
import com.ixsalia.util.message.entity.StatusResponse
import com.ixsalia.util.message2.MessageStore
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Arrays

/**
 * Keeps the round counter on the instance and reads the context, the common request parameters and
 * the callback from the NewMessageTaskEntity it is built with.
 */
class MessageSyncTask(private val messageTaskEntity: NewMessageTaskEntity) {

    /**
     * Counts execute calls since the status server was last queried, and carries across calls on
     * the same instance. For example, with no 200 page, the 91st call makes it 91, isCountExceeded
     * is true and the status server is queried, after which it goes back to 0.
     */
    private var count = 0
    private val successCode = "200"
    private val notFoundCode = "404"
    private val TAG = "MessageStatusTask"
    private val htmlSuffix = ".html"

    /**
     * Created from the entity's context on first access; it holds the processing flag, the
     * received-message total and the stored JSON of IDs whose deletion failed, shared across
     * rounds.
     */
    val statusManager: MessageStore by lazy {
        MessageStore(messageTaskEntity.context)
    }

    /**
     * Read afresh on every access, so the checks late in execute see pushes that arrived during
     * the round. It is 0 when the context is not an LqkRequestMessageService, so requestTime >=
     * receivePushTime then always holds and no push-triggered rerun happens.
     */
    private val receivePushTime: Long
        get() = (messageTaskEntity.context as? LqkRequestMessageService)?.getReceivePushTime() ?: 0

    /**
     * Each call takes its own requestTime. A round ends by recording that time, by running itself
     * again, or by returning early after marking a network error.
     */
    @Throws(JSONException::class)
    fun execute() {
        incrementCount()
        AppLogger.debug(TAG, "execute")

        if (GlobalConfig.debugMode) {
            TrackManager.track("消息系统", JSONObject().put("消息6", "消息系统开启"))
        }

        val requestTime = System.currentTimeMillis()

        try {
            // Cleared first so the mark reflects only this round; each early return on a failed
            // request sets it again.
            markNetworkError(false)

            // 心跳包处理
            val nginxCode = requestNginxStatus()
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息1", "心跳处理" + nginxCode))
            }
            LqkRequestMessageService.checkExecutionNameAndTime("心跳处理" + nginxCode)

            // Only 200 and 404 are accepted; any other code ends the round with a network error
            // and without recording the request time.
            if (nginxCode != successCode && nginxCode != notFoundCode) {
                AppLogger.info(TAG, "nginx response code error: $nginxCode")
                if (GlobalConfig.debugMode) {
                    TrackManager.track("消息系统", JSONObject().put("消息0", "nginx异常code=${nginxCode}，标记networkError"))
                }
                markNetworkError(true)
                return
            }

            // Resume unposted messages
            resumeUnPostMessages()

            // Set when any type returns a full page of messages; it forces another round at the
            // end even when no newer push arrived.
            var isNeedCheck = false
            // A 200 page, or count passing 90, queries the status server; a 404 below that count
            // goes to the push-time check further down.
            if ((nginxCode == successCode) || isCountExceeded()) {
                // 三分钟的有消息标志已经到达 or 超过一定次数又不能消息标识的, 链接swoole服务器
                if (nginxCode != successCode) {
                    if (GlobalConfig.debugMode) {
                        TrackManager.track("消息系统", JSONObject().put("消息0", "3分钟无新消息(count=$count)触发swoole请求 code=$nginxCode"))
                    }
                }
                resetCount()

                val msgLabelResponse = requestSwooleStatus()
                if (!msgLabelResponse.lqkResponse.isSuccess) {
                    if (GlobalConfig.debugMode) {
                        TrackManager.track("消息系统", JSONObject().put("消息0", "swoole状态请求失败，标记networkError"))
                    }
                    markNetworkError(true)
                    return
                }

                if (GlobalConfig.debugMode) {
                    TrackManager.track("消息系统", JSONObject().put("返回消息内容2", msgLabelResponse.toString()))
                }
                LqkRequestMessageService.checkExecutionNameAndTime("消息2 $msgLabelResponse")
                // The status answer's message is a JSON array of per-type status objects. A
                // non-zero errorCode or an empty message goes to the else branch, which only
                // clears the processing flag.
                if (msgLabelResponse.data.errorCode == 0 && !TextUtils.isEmpty(msgLabelResponse.data.message)) {
                    val statusesArray = JSONArray(msgLabelResponse.data.message)
                    val length = statusesArray.length()
                    for (m in 0 until length) {
                        val entity = StatusResponse.fromJson(statusesArray.getJSONObject(m))
                        // onMessage sees every parsed entry, null ones included, before the null
                        // and status checks; only entries with status 1 have their messages
                        // fetched.
                        messageTaskEntity.newMessageCallback.onMessage(entity)
                        if (entity == null)
                            continue
                        if (entity.status != 1)
                            continue
                        try {
                            // Parsed anew from the common parameter string for each type, so the
                            // type key added here does not carry into other requests.
                            val commonRequestParameter = JSONObject(messageTaskEntity.commonRequestParameter)
                            commonRequestParameter.put("type", entity.type)
                            val parameter = commonRequestParameter.toString()
                            // With no facade entity the URL is empty, as it also is for the status
                            // and delete requests.
                            val url = MessageFacade.getEntity()?.newMessageUrl ?: ""
                            val messages = HttpRequestHelper.postEncryptedPair(parameter, url, 0)
                            // A failed fetch returns at once. Later types are skipped, and the
                            // processing flag stays set because the reset after the loop is not
                            // reached.
                            if (!messages.lqkResponse.isSuccess) {
                                if (GlobalConfig.debugMode) {
                                    TrackManager.track("消息系统", JSONObject().put("消息0", "获取消息内容失败 type=${entity!!.type}，标记networkError"))
                                }
                                markNetworkError(true)
                                return
                            }
                            if (GlobalConfig.debugMode) {
                                TrackManager.track("消息系统", JSONObject().put("返回消息内容4", messages.data.message))
                            }
                            LqkRequestMessageService.checkExecutionNameAndTime("消息4 " + messages.data.message, true)

                            val messageArray = JSONArray(messages.data.message)
                            val messageList = ArrayList<MessageResponse>()
                            // For example, 12 messages for one type set isNeedCheck, and execute
                            // runs again after all types are handled. With 4 messages the round
                            // may end, if no newer push has arrived.
                            val messageArrayLength = messageArray.length()
                            // 只有返回消息才可能有新数据
                            //如果返回了消息等于最大数量则重新加急获取
                            if (messageArrayLength >= 10) {
                                //需要继续拉取
                                isNeedCheck = true
                                if (GlobalConfig.debugMode) {
                                    TrackManager.track("消息系统", JSONObject().put("消息0", "消息数量>=10条(${messageArrayLength})，需要继续拉取 type=${entity!!.type}"))
                                }
                            }
                            if (GlobalConfig.debugMode) {
                                TrackManager.track("消息系统", JSONObject().put("消息0", "开始消费消息 messageArrayLength=${messageArrayLength} type=${entity!!.type}"))
                            }
                            for (k in 0 until messageArrayLength) {
                                // Every fetched message is added to the received total, including
                                // those the filter below drops.
                                addAccumulatedCount(1)

                                val messageObject = messageArray.getJSONObject(k)
                                messageList.add(MessageResponse.fromJson(messageObject))
                            }
                            val joiner = StringBuffer()
                            // Drops messages whose IDs are still waiting for a successful delete,
                            // so they are not consumed twice.
                            val filteredMessages = filterUnconsumedMsg(messageList, entity.type)
                            for (i in filteredMessages.indices) {
                                val messageResponse = filteredMessages[i]
                                // Stays false when the callback throws, so that message's ID is
                                // not deleted and the message can be fetched again.
                                var deal = false
                                try {
                                    // Tracked for every message whatever debugMode says, as is the
                                    // delete result below.
                                    TrackManager.track("消息系统", JSONObject().put("消息内容", messageResponse.msg).put("消息类型", entity.type).put("消息ID", messageResponse.msgId))
                                    //参数： 消息类型, 消息内容, 消息ID
                                    deal = messageTaskEntity.newMessageCallback.consumeMessage(entity.type, messageResponse.msg, messageResponse.msgId)
                                } catch (e: Exception) {
                                    if (GlobalConfig.debugMode) {
                                        TrackManager.track("消息系统", JSONObject().put("消息0", "消息消费异常 type=${entity.type} msgId=${messageResponse.msgId} error=${e.message}"))
                                    }
                                    e.printStackTrace()
                                }

                                if (deal) {
                                    // An ID of "0" is never sent for deletion, even when consumed.
                                    if ("0" != messageResponse.msgId) {
                                        // Builds a comma-separated list; consuming IDs 11 and 12
                                        // gives "11,12".
                                        if (joiner.isEmpty()) {
                                            joiner.append(messageResponse.msgId)
                                        } else {
                                            joiner.append(",").append(messageResponse.msgId)
                                        }
                                    }
                                }
                            }

                            val consumedMessages = joiner.toString()
                            if (consumedMessages.isNotEmpty()) {
                                //外卖消息不在此删除
                                if (entity.type != "TAKEAWAY_ORDER") {
                                    logDeleteMessage(entity.type, joiner.toString())
                                    val response = requestDeleteMessages(entity.type, joiner.toString())

                                    TrackManager.track("消息系统Delete", JSONObject().put("消息类型", entity.type).put("消息ID", joiner.toString()).put("消息内容", response.toString()))
                                    // A transport failure marks a network error and returns,
                                    // skipping later types and the flag reset. A server-side
                                    // rejection stores the IDs, so later fetches filter them out
                                    // and resumeUnPostMessages retries the delete.
                                    if (!response.lqkResponse.isSuccess) {
                                        //标记网络异常
                                        if (GlobalConfig.debugMode) {
                                            TrackManager.track("消息系统", JSONObject().put("消息0", "删除消息网络失败 type=${entity.type} ids=$joiner"))
                                        }
                                        markNetworkError(true)
                                        //中断处理
                                        return
                                    } else if (!response.data.isSuccess) {
                                        //添加消费的消息里
                                        appendUnpostConsumedMsg(entity.type, Arrays.asList(*consumedMessages.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            //解析数据异常
                            if (GlobalConfig.debugMode) {
                                // An exception for one type, such as a malformed message array, is
                                // only logged, and the loop moves on to the next type.
                                TrackManager.track("消息系统", JSONObject().put("消息0", "处理消息类型异常 type=${entity!!.type} error=${e.message}"))
                            }
                            LogHelper.logStackTrace(e)
                            e.printStackTrace()
                        }

                    }
                    // Reached only when the loop runs to its end; clearing the flag makes the next
                    // page request go to the network again.
                    statusManager.setIsMessageProcessing(false)
                } else {
                    if (GlobalConfig.debugMode) {
                        TrackManager.track("消息系统", JSONObject().put("消息0", "swoole返回异常 errorCode=${msgLabelResponse.data.errorCode} message=${msgLabelResponse.data.message}"))
                    }
                    AppLogger.info(TAG, "errorCode: %d\nmessage: %s", msgLabelResponse.data.errorCode, msgLabelResponse.data.message)
                    statusManager.setIsMessageProcessing(false)
                }
            } else if (nginxCode == notFoundCode && requestTime < receivePushTime) {
                if (GlobalConfig.debugMode) {
                    TrackManager.track("消息系统", JSONObject().put("消息0", "404但有推送触发递归 requestTime=$requestTime receivePushTime=$receivePushTime"))
                }
                // A 404 with a push received after this round began reruns at once without
                // recording the time. Each rerun raises count, so a run of 404s still reaches the
                // status server once count passes 90.
                execute()
                return
            } else {
                if (GlobalConfig.debugMode) {
                    TrackManager.track("消息系统", JSONObject().put("消息0", "无新消息本轮结束 code=$nginxCode requestTime=$requestTime"))
                }
                // No 200, count not past 90 and no newer push: the round ends, recording
                // requestTime.
                updateRequestMessageTime(requestTime)
                return
            }

            // 没有需要继续拉取的消息且期间没有新推送时本轮结束，否则再执行一轮
            if (!isNeedCheck && requestTime >= receivePushTime) {
                if (GlobalConfig.debugMode) {
                    TrackManager.track("消息系统", JSONObject().put("消息0", "本轮结束 updateRequestMessageTime=$requestTime"))
                }
                // Records the time this round started, not when it finished, so a push that
                // arrives after this point still compares as newer next time.
                updateRequestMessageTime(requestTime)
                return
            }
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0", "递归execute: isNeedCheck=$isNeedCheck requestTime=$requestTime receivePushTime=$receivePushTime"))
            }
            // The nested call takes a new requestTime and runs the whole round again, page request
            // included, since the flag was cleared above.
            execute()
        } catch (e: Exception) {
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0", "execute顶层异常: " + e.message))
            }
            // Any exception escaping the steps above, such as an unparsable status array, clears
            // the processing flag and records the time, so the next round starts with a real page
            // request.
            statusManager.setIsMessageProcessing(false)
            updateRequestMessageTime(requestTime)
            e.printStackTrace()
            LogHelper.logStackTrace(e)
        }
    }

    /**
     * Adds to the store's running total and logs the new total.
     */
    private fun addAccumulatedCount(i: Int) {
        statusManager.addReceivedQuantity(i)
        AppLogger.debug("message_system", "Get Message Accumulated Quantity:" + statusManager.receivedQuantity)
    }

    /**
     * Does nothing when the context is not an LqkRequestMessageService; markNetworkError below
     * behaves the same way.
     */
    private fun updateRequestMessageTime(time: Long) {
        (messageTaskEntity.context as? LqkRequestMessageService)?.updateRequestMessageTime(time)
    }

    private fun incrementCount() {
        count++
    }

    // 按消息类型发出之前删除失败的消息ID
    private fun createResumeObservable(): Observable<Pair<String, List<String>>> {
        // Emits one pair per type key in the stored JSON, holding that type's IDs, and completes
        // with no items when nothing is stored. Stored text that is not valid JSON goes to the
        // subscriber's error handler.
        return Observable.create<Pair<String, List<String>>> { emitter ->
            val unpostConsumedMsg = statusManager.unpostConsumedMsg
            if (unpostConsumedMsg != null) {
                val jsonObj = JSONObject(unpostConsumedMsg)
                val keys = jsonObj.keys()
                while (keys.hasNext()) {
                    val type = keys.next()
                    val jsonArr = jsonObj.getJSONArray(type)
                    val ids = ArrayList<String>()
                    for (i in 0 until jsonArr.length()) {
                        ids.add(jsonArr.getString(i))
                    }
                    emitter.onNext(Pair<String, List<String>>(type, ids))
                }
            }
            emitter.onComplete()
        }
    }

    /**
     * True only above 90, so the 91st counted call is the first to trigger.
     */
    private fun isCountExceeded(): Boolean =
        count > 90

    private fun resetCount() {
        count = 0
    }

    /**
     * Locked on the task instance, so concurrent callers check and set the processing flag one at
     * a time.
     */
    @Throws(Exception::class)
    @Synchronized
    private fun requestNginxStatus(): String {
        // A 200 sets the processing flag, and later calls return 200 without any request until the
        // flag is cleared. It is cleared after the status loop, on an error answer from the status
        // server and in execute's top-level catch.
        if (statusManager.isMessageProcessing) {
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0", "nginx: 正在处理中直接返回200"))
            }
            return successCode
        }

        val deviceId = GlobalConfig.application?.let { DeviceIdProvider.getDeviceId(it) } ?: ""
        // The URL has the form <newsSystemHtml>/<nShopID>/<deviceId>.html; a missing facade entity
        // or application leaves that part empty.
        val url = "${MessageFacade.getEntity()?.newsSystemHtml ?: ""}/${GlobalConfig.nShopID}/${deviceId}${htmlSuffix}"
        if (GlobalConfig.debugMode) {
            TrackManager.track("消息系统", JSONObject().put("消息0", "请求的：${url}"))
        }

        LqkRequestMessageService.checkExecutionNameAndTime("请求：$url")

        // HTTP status code and response body
        val pair = HttpRequestHelper.getWithStatus(url)

        val codeInt = pair.first
        val code = codeInt.toString()
        val body = pair.second

        // Only 200 sets the flag; a 404 or any other code leaves it unset, as it was when the
        // check above passed.
        if (successCode == code) {
            statusManager.setIsMessageProcessing(true)
            if (GlobalConfig.debugMode) {
                TrackManager.track("消息系统", JSONObject().put("消息0", "nginx返回200，标记正在处理"))
            }
        }

        AppLogger.debug("message_system", "Nginx html request result code is $code")
        AppLogger.debug(TAG, code)
        return code
    }

    @Throws(Exception::class)
    private fun requestSwooleStatus(): LqkDataResponse<LqkResponse> {
        // Sends the common parameters unchanged; the answer's data carries the errorCode and the
        // per-type status array that execute reads.
        val parameter = messageTaskEntity.commonRequestParameter
        val url = MessageFacade.getEntity()?.statusUrl ?: ""

        return HttpRequestHelper.postEncryptedPair(parameter, url, 0)
    }

    @SuppressLint("CheckResult")
    @Throws(JSONException::class)
    private fun resumeUnPostMessages() {
        if (GlobalConfig.debugMode) {
            TrackManager.track("消息系统", JSONObject().put("消息0", "resumeUnPostMessages开始处理未消费成功的消息"))
        }
        // Runs on the calling thread, as no scheduler is given. Each stored type's IDs go out in
        // one comma-joined delete, and the type's entry is removed only when both the transport
        // and the server report success, otherwise it stays for the next round. An exception from
        // a delete goes to the error handler, which prints it.
        createResumeObservable().subscribe({ pair ->
            val response = requestDeleteMessages(pair.first, pair.second.joinToString(","))
            if (response.lqkResponse.isSuccess && response.data.isSuccess) {
                removeUnpostConsumedMsg(pair.first)
            }
        }, { it.printStackTrace() })
    }

    private fun markNetworkError(isError: Boolean) {
        (messageTaskEntity.context as? LqkRequestMessageService)?.markNetworkError(isError)
    }

    /**
     * Copies the common parameters, adds type (empty when null) and the comma-joined msg_id list,
     * and posts them to the delete URL; used for freshly consumed IDs and for resumed ones.
     */
    @Throws(Exception::class)
    internal fun requestDeleteMessages(type: String?, msgIds: String): LqkDataResponse<LqkResponse> =
        JSONObject(messageTaskEntity.commonRequestParameter).apply {
            put("type", type ?: "")
            put("msg_id", msgIds)
        }.toString().let { parameter ->
            MessageFacade.getEntity()?.deleteMessageUrl.orEmpty().let { url ->
                HttpRequestHelper.postEncryptedPair(parameter, url, 0)
            }
        }

    private fun logDeleteMessage(type: String?, id: String) {
        AppLogger.debug("message_system", "delete message id is: " + id + ",message type is:" + type)
    }

    /**
     * Rewrites the stored JSON without that type's key, and other types keep their lists. Nothing
     * is written when no JSON is stored or it fails to parse.
     */
    internal fun removeUnpostConsumedMsg(messageType: String) {
        val unpostConsumedMsg = statusManager.unpostConsumedMsg
        if (unpostConsumedMsg != null) {
            try {
                TrackManager.track("消息系统", JSONObject().put("removeUnpostCosumedMsg", "$unpostConsumedMsg"))
                val jsonObj = JSONObject(unpostConsumedMsg)
                if (!jsonObj.isNull(messageType)) {
                    jsonObj.remove(messageType)
                }
                statusManager.setUnpostConsumedMsg(jsonObj.toString())
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Keeps the store as a type-to-ID-array object. For example, with {"A":["1"]} stored, adding
     * ["2","3"] for A gives {"A":["1","2","3"]}, while adding them for B adds a new key. IDs are
     * appended without a duplicate check, and inside the init blocks isNull, put and getJSONArray
     * act on the JSONObject being built.
     */
    private fun appendUnpostConsumedMsg(messageType: String?, ids: List<String>) {
        var unpostConsumedMsg = statusManager.unpostConsumedMsg
        try {
            TrackManager.track("消息系统", JSONObject().put("appendUnpostConsumedMsg", "$unpostConsumedMsg"))
            if (unpostConsumedMsg == null) {
                unpostConsumedMsg = object : JSONObject() {
                    init {
                        put(messageType, JSONArray().addAllToArray(ids))
                    }
                }.toString()
            } else {
                unpostConsumedMsg = object : JSONObject(unpostConsumedMsg) {
                    init {
                        //添加到原来对象
                        if (isNull(messageType)) {
                            //原来没有，直接添加新对象
                            put(messageType, JSONArray().addAllToArray(ids))
                        } else {
                            //已经存在
                            val originalMessageIdList = getJSONArray(messageType)
                            ids.forEach { originalMessageIdList.put(it) }
                        }
                    }
                }.toString()
            }
            statusManager.setUnpostConsumedMsg(unpostConsumedMsg)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Puts each element in order and returns the same array, so the call can be passed straight to
     * put.
     */
    internal fun <T> JSONArray.addAllToArray(collection: List<T>) = apply {
        collection.forEach {
            put(it)
        }
    }

    /**
     * For example, with {"A":["5","7"]} stored, type A messages with msgIds 5, 6 and 7 give only
     * 6. When nothing is stored for the type, or the stored JSON fails to parse, it returns a copy
     * of the whole list.
     */
    private fun filterUnconsumedMsg(consumedMessageList: List<MessageResponse>, type: String?): List<MessageResponse> {
        val unpostConsumedMsg = statusManager.unpostConsumedMsg
        if (unpostConsumedMsg != null) {
            try {
                TrackManager.track("消息系统", JSONObject().put("filterUnconsumedMsg", "$unpostConsumedMsg"))
                val unpostedJsonObject = JSONObject(unpostConsumedMsg)
                if (!unpostedJsonObject.isNull(type)) {
                    // Array values are read as strings, so the IDs are compared as
                    // strings against msgId.
                    val unpostedArray = unpostedJsonObject.getJSONArray(type)
                    val unpostedIdList = (0 until unpostedArray.length()).map { unpostedArray.getString(it) }
                    val newConsumedMessageList = ArrayList<MessageResponse>()
                    consumedMessageList.forEach { messageResponse ->
                        var was = true
                        unpostedIdList.forEach {
                            if (it == messageResponse.msgId) {
                                was = false
                            }
                        }
                        if (was) {
                            newConsumedMessageList.add(messageResponse)
                        }
                    }

                    return newConsumedMessageList
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return ArrayList(consumedMessageList)
    }

    /**
     * The companion passes this class's constructor to SingletonHolder, with NewMessageTaskEntity
     * as the argument type.
     */
    companion object : SingletonHolder<MessageSyncTask, NewMessageTaskEntity>(::MessageSyncTask)

    /**
     * execute calls both methods on messageTaskEntity.newMessageCallback; only consumeMessage's
     * result affects which IDs are deleted.
     */
    interface MessageConsumeCallback {
        /**
         * 消费消息
         * @param type 消息类型
         * @param msg 消息内容
         * @param msgId 消息ID
         * @return 消费结果 true 消费成功,false 消费失败
         */
        fun consumeMessage(type: String?, msg: String, msgId: String): Boolean

        /**
         * Receives each status entry before filtering, null included, and returns nothing that
         * affects the round.
         */
        fun onMessage(statusResponse: StatusResponse?)
    }
}
