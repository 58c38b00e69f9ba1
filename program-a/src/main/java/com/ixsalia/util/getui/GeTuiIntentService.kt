/*
 * Receives the GeTui push SDK callbacks and turns them into local broadcasts, saved settings and
 * SDK commands for the current shop. A transmitted payload is parsed as JSON, sent to
 * dispatchServerMessage, and then acknowledged. A new client ID is saved and broadcast, and then
 * starts alias binding and a tag query. The results of those calls come back through
 * onReceiveCommandResult, which retries binding or goes on to setAllTags. GlobalConfig.nShopID
 * gates most steps, and the clientIdReceived/lastShopId pair keeps the bind and query from running
 * twice for the same shop.
 */
package com.ixsalia.util.getui

import android.content.Context
import android.content.Intent
import com.igexin.sdk.GTIntentService
import com.igexin.sdk.PushManager
import com.igexin.sdk.Tag
import com.igexin.sdk.message.BindAliasCmdMessage
import com.igexin.sdk.message.GTCmdMessage
import com.igexin.sdk.message.GTNotificationMessage
import com.igexin.sdk.message.GTTransmitMessage
import com.igexin.sdk.message.QueryTagCmdMessage
import com.igexin.sdk.message.SetTagCmdMessage
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.device.DeviceIdProvider
import com.ixsalia.util.encrypt.Md5Signer
import com.ixsalia.util.log.LogTracker
import com.ixsalia.util.toast.StringUtils
import org.json.JSONObject

/**
 * 继承 GTIntentService 接收来⾃个推的消息
 */
class GeTuiIntentService: GTIntentService() {

    /**
     * Log tag used by every LogTracker.infoLog call in this class.
     */
    private val TAG = "GeTuiIntentService"

    /**
     * The value of the payload's "content_type" that dispatchServerMessage routes to
     * notifyNewShopMessage.
     */
    private val shopMessageType = "new_shop_message"
    /**
     * The value of the payload's "content_type" that routes to notifyNewServerMessage; any other
     * type is ignored.
     */
    private val serverMessageType = "new_server_message"
    /**
     * Together with lastShopId, this lets onReceiveClientId run only on the first client ID or
     * after the shop changes. Example: shop 5 runs, shop 5 again is skipped, then shop 7 runs.
     */
    private var clientIdReceived: Boolean = false
    /**
     * The GlobalConfig.nShopID value seen at the last accepted client ID; it starts at 0.
     */
    private var lastShopId: Long = 0

    /**
     * Empty override; the pid is ignored.
     */
    override fun onReceiveServicePid(context: Context?, pid: Int) {

    }

    /**
     * 应用收到透传消息
     *
     * @param context 应⽤上下⽂
     * @param msg     消息数据
     */
    override fun onReceiveMessageData(context: Context?, msg: GTTransmitMessage) {
        // Declared before the try and stays empty until the payload bytes are decoded.
        var s_payload = ""
        try {
            msg.let {
                val msgPayload = it.payload
                // Kotlin's String(ByteArray) decodes the bytes as UTF-8.
                s_payload = String(msgPayload)
                LogTracker.infoLog(TAG, "receiver payload = $s_payload")

                // 透传消息的内容是一个 json 字符串，交给 dispatchServerMessage 解析
                val taskId = it.taskId
                val messageId = it.messageId
                // Dispatch runs before the feedback call. If parsing throws, the catch below skips
                // the feedback.
                dispatchServerMessage(context, s_payload)

                // 发送回执消息
                val isSuccess = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90000)
                LogTracker.infoLog(TAG, "第三方回执接口调用" + if (isSuccess) "成功" else "失败")
            }

        } catch (e: Exception) {
            // Any exception, including a JSONException from a bad payload, is logged and not
            // rethrown.
            LogTracker.trackException(e)
        }

    }

    /**
     * Only logs; msg is not read.
     */
    override fun onNotificationMessageArrived(context: Context?, msg: GTNotificationMessage?) {
        //通知到达，只有个推通道下发的通知会回调此方法
        LogTracker.infoLog(TAG, "通知到达，只有个推通道下发的通知会回调此方法")
    }

    /**
     * Only logs; msg is not read.
     */
    override fun onNotificationMessageClicked(context: Context?, msg: GTNotificationMessage?) {
        //通知点击，只有个推通道下发的通知会回调此方法
        LogTracker.infoLog(TAG, "通知点击，只有个推通道下发的通知会回调此方法")
    }

    /**
     * 返回 cid
     *
     * @param context  应⽤上下⽂
     * @param clientid cid 信息
     */
    override fun onReceiveClientId(context: Context?, clientid: String) {
        LogTracker.infoLog(TAG, "onReceiveClientId -> clientid = $clientid")
        // 如果已经执行过bind操作，就不用重复执行了
        if (!clientIdReceived || lastShopId != GlobalConfig.nShopID) {
            clientIdReceived = true
            lastShopId = GlobalConfig.nShopID

            // Order: persist and broadcast the ID, bind the alias, then query tags. The query
            // result later reaches setAllTags through onReceiveCommandResult.
            saveClientId(clientid, context)
            bindAlias2(context)
            queryTags(context)
        }
    }

    /**
     * 各种事件处理回执
     *
     * @param context    上下⽂
     * @param cmdMessage 回执消息
     */
    override fun onReceiveCommandResult(context: Context?, cmdMessage: GTCmdMessage?) {
        LogTracker.infoLog(TAG, "各种事件处理回执 onReceiveCommandResult -> $cmdMessage")
        // A null message is ignored.
        cmdMessage?.let {
            val action = it.action
            // 10010: 绑定别名结果
            if (action == 10010) {
                if (it is BindAliasCmdMessage) {
                    val code = it.code
                    val sn = it.sn
                    LogTracker.infoLog(TAG, "BIND_ALIAS_RESULT code -> $code sn -> $sn")

                    // Any of these five codes calls bindAlias2 again, and that call's result comes
                    // back here. Other codes, success included, stop after logging.
                    if (code.equals("30001") || code.equals("30002") || code.equals("30004")
                        || code.equals("30005") || code.equals("30006")
                        ) {
                        bindAlias2(context)
                    }
                }
            // 10012: 查询标签结果
            } else if (action == 10012) {
                if (it is QueryTagCmdMessage) {
                    val code = it.code
                    val sn = it.sn
                    LogTracker.infoLog(TAG, "QUERY_TAG_RESULT code -> $code sn -> $sn")
                    // Only code "0" goes on to set tags; any other query result is just logged.
                    if (code.equals("0")) setAllTags(context, it)
                }
            // 10009: 设置标签结果
            } else if (action == 10009) {
                if (it is SetTagCmdMessage) {
                    val code = it.code
                    val sn = it.sn
                    LogTracker.infoLog(TAG, "SET_TAG_RESULT code -> $code sn -> $sn")
                }
            }
        }
    }

    /**
     * 获取个推 sdk 状态的回调
     * 状态:true为在线.fales 为离线
     * @param context
     * @param online
     */
    override fun onReceiveOnlineState(context: Context?, online: Boolean) {
        // Stores the state that GeTuiManager.isOnline returns.
        GeTuiManager.setOnlineState(online)
        LogTracker.infoLog(TAG, "cid 离线上线通知 $online")
    }

    /**
     * 调度服务器消息消息
     *
     * @param context       上下⽂
     * @param s_payload     消息(可能是服务器消息/店铺通知)
     */
    private fun dispatchServerMessage(context: Context?, s_payload: String?) {
        LogTracker.infoLog(TAG, "[handleServerMessage] " + s_payload)
        // Skips the payload when StringUtils.isNull reports it as null or empty.
        if (!StringUtils.isNull(s_payload)) {
            val data = JSONObject(s_payload)
            // getString throws if "content_type" is missing, and onReceiveMessageData catches
            // that.
            val type = data.getString("content_type")
            if (!StringUtils.isNull(type)) {
                if (type == shopMessageType) {
                    notifyNewShopMessage(data, context)
                } else if (type == serverMessageType) {
                    notifyNewServerMessage(data, context)
                }
            }
        }
    }

    /**
     * 服务器消息通知
     *
     * @param data    数据
     * @param context 上下⽂
     */
    private fun notifyNewServerMessage(data: JSONObject, context: Context?) {
        // A payload with no "msg_content" object does nothing.
        if (data.has("msg_content")) {
            val msgContent = data.getJSONObject("msg_content")
            // The "id" is read as a string and converted with StringUtils.parseLong.
            val messageId = StringUtils.parseLong(msgContent.getString("id"))
            // The listener is called first. If pushClient is null, that step is skipped, but the
            // broadcast below is still sent.
            GlobalConfig.pushClient?.onServerMessage(messageId)
            val intent = Intent("android.intent.action.newServerMessage")
            // Receivers read the ID from the "messageID" extra.
            intent.putExtra("messageID", messageId)
            context?.sendBroadcast(intent)
        }

    }

    /**
     * 店铺消息通知
     *
     * @param data    数据
     * @param context 上下⽂
     */
    private fun notifyNewShopMessage(data: JSONObject, context: Context?) {
        if (data.has("shop_id")) {
            val mShopId = StringUtils.parseLong(data.getString("shop_id"))
            // A message for another shop is dropped. Example: shop_id "12" while nShopID is 7
            // returns here.
            if (GlobalConfig.nShopID != mShopId) {
                return
            }
            if (context != null) {
                context.sendBroadcast(Intent("android.intent.action.newShopMessage"))
            }
        }
    }

    /**
     * 持久化 cid 到 SP
     *
     * @param clientid
     * @param context
     */
    private fun saveClientId(clientid: String?, context: Context?) {
        // commit() writes synchronously. With a null context, neither the write nor the broadcast
        // happens.
        context?.getSharedPreferences("settings", Context.MODE_PRIVATE)?.edit()
            ?.putString("sClientId", clientid)?.commit()

        val intent = Intent("android.intent.action.clientIDMessage")
        // Receivers read the ID from the "clientId" extra.
        intent.putExtra("clientId", clientid)
        context?.sendBroadcast(intent)
    }

    /**
     * 绑定别名到个推
     */
    private fun bindAlias2(context: Context?) {
        context?.let {
            val mDeviceID = DeviceIdProvider.getDeviceId(context)
            // The alias is the lowercase hex MD5 of the device ID, so the same device always gets
            // the same alias.
            val MD5 = Md5Signer.md5Hex(mDeviceID).lowercase()
            LogTracker.infoLog(TAG, "bindAlias, DeviceID:$mDeviceID,MD5:$MD5")
            //绑定别名使用 MD5 值
            if (GlobalConfig.nShopID > 0){
                // The shop ID string is passed as the third argument.
                PushManager.getInstance().bindAlias(it, MD5, GlobalConfig.nShopID.toString())
            }
        }
    }

    /**
     * 查询标签
     */
    private fun queryTags(context: Context?) {
        // Same shop guard as bindAlias2. Without a positive shop ID no query is sent, so
        // setAllTags never runs.
        if (GlobalConfig.nShopID > 0){
            PushManager.getInstance().queryTag(context, GlobalConfig.nShopID.toString())
        }
    }

    /**
     * 获取公司 ID 等信息, 设置标签
     */
    private fun setAllTags(context: Context?, cmdMessage: QueryTagCmdMessage) {
        // A null tag array is treated as empty.
        val querySize = if (cmdMessage.tags == null) 0 else cmdMessage.tags.size
        LogTracker.infoLog(TAG, "setAllTags-> queryTagCmdMessageTagsSize:$querySize")

        if (querySize == 0) {
            if (context == null) return
            // Fixed slots: 0 holds "Company" plus the token (token "88" gives "Company88"), 1 the
            // brand, 2 versionName, 3 serialNumber. A null config value leaves its slot null.
            val tags = arrayOfNulls<Tag>(4)
            GlobalConfig.token?.let {
                LogTracker.infoLog(TAG, "setAllTags-> CompanyId:$it")
                tags[0] = buildTag("Company$it")
            }
            GlobalConfig.brand?.let {
                LogTracker.infoLog(TAG, "setAllTags-> Brand: $it")
                tags[1] = buildTag(it)
            }
            GlobalConfig.versionName?.let {
                LogTracker.infoLog(TAG, "setAllTags-> IndustryTypeName: $it")
                tags[2] = buildTag(it)
            }
            GlobalConfig.serialNumber?.let {
                LogTracker.infoLog(TAG, "setAllTags-> FlavorName: $it")
                tags[3] = buildTag(it)
            }
            // With no existing tags, all four slots are sent unconditionally, using the current
            // time in milliseconds as the third argument and with no shop check.
            PushManager.getInstance().setTag(context, tags, System.currentTimeMillis().toString())
        } else {
            // Existing tags are searched by name for each configured value. If any one is missing,
            // needToSet is raised.
            val tags = cmdMessage.tags
            var needToSet = false
            val shopId = GlobalConfig.nShopID
            if (context == null) return
            // Every configured slot is filled whether or not it already exists, so the full set is
            // sent, not just the missing names.
            val newTags = arrayOfNulls<Tag>(4)
            GlobalConfig.token?.let {
                LogTracker.infoLog(TAG, "setAllTags-> CompanyId:$it")
                var flag = false
                for (tag1 in tags) {
                    // The !! assumes the queried array holds no null entries.
                    if (tag1!!.getName() == "Company$it") {
                        flag = true
                        break
                    }
                }
                if (!flag) {
                    needToSet = true
                }
                newTags[0] = buildTag("Company$it")            }
            GlobalConfig.brand?.let {
                LogTracker.infoLog(TAG, "setAllTags-> Brand: $it")
                var flag = false
                for (tag1 in tags) {
                    if (tag1!!.getName() == it) {
                        flag = true
                        break
                    }
                }
                if (!flag) {
                    needToSet = true
                }
                newTags[1] = buildTag(it)            }
            GlobalConfig.versionName?.let {
                LogTracker.infoLog(TAG, "setAllTags-> IndustryTypeName: $it")
                var flag = false
                for (tag1 in tags) {
                    if (tag1!!.getName() == it) {
                        flag = true
                        break
                    }
                }
                if (!flag) {
                    needToSet = true
                }
                newTags[2] = buildTag(it)            }
            GlobalConfig.serialNumber?.let {
                LogTracker.infoLog(TAG, "setAllTags-> FlavorName: $it")
                var flag = false
                for (tag1 in tags) {
                    if (tag1!!.getName() == it) {
                        flag = true
                        break
                    }
                }
                if (!flag) {
                    needToSet = true
                }
                newTags[3] = buildTag(it)            }
            // Example: the server has Company88 and the brand but not versionName, so needToSet is
            // true. The call goes out only if the shop ID is positive, which is then passed as the
            // third argument.
            if (needToSet&&shopId>0){
                PushManager.getInstance().setTag(context, newTags, shopId.toString())
            }
        }
    }

    /**
     * Sets only the tag's name.
     */
    fun buildTag(name: String): Tag {
        val tag = Tag()
        tag.name = name
        return tag
    }

}
