/*
 * Builds and runs the network requests behind the SMS marketing editor: loading condition choices
 * and member ranks, reading the current SMS settings, loading, saving, updating, deleting and
 * stopping send tasks, counting recipients and sending a promotion SMS. Each request is wrapped in
 * Observable.fromCallable, bound to the view with bindUntilEvent(DESTROY) so the subscription ends
 * when the activity is destroyed, passed through applySchedulers, and handed to result and error
 * consumers built with this presenter. The two condition lists are filled once in init and are
 * reused by loadDetail to turn the server's numeric condition types back into display names.
 */
package com.ixsalia.member.setting.marketing

import android.annotation.SuppressLint
import android.content.Context
import com.ixsalia.db.tablemodel.ShopModel
import com.ixsalia.member.setting.marketing.entity.SmsSendConditionEntity
import com.ixsalia.member.setting.marketing.entity.SmsSendDetailEntity
import com.ixsalia.member.setting.sms.PromotionSMSEntity
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.ResponseError
import com.ixsalia.util.toast.JsonUtils
import com.ixsalia.vip.R
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import org.json.JSONArray
import org.json.JSONObject
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import java.util.concurrent.Callable

/**
 * mContext supplies string resources and the shop database, and mView receives every result, error
 * and lifecycle binding.
 */
class SmsEditPresenter(internal val mContext: Context, private val mView: MarketingView) {
    /**
     * Exposes mView within the module under a second name; both refer to the same view object.
     */
    internal val view: MarketingView
        get() = mView

    /**
     * Send-time choices, each pairing a display string with a type number from 1 to 5.
     */
    private val sendTimeConditions = ArrayList<SmsSendConditionEntity>()
    /**
     * Recipient choices, each pairing a display string with a type number from 1 to 4.
     */
    private val recipientConditions = ArrayList<SmsSendConditionEntity>()

    companion object {
        private val TAG = SmsEditPresenter::class.java.simpleName
    }

    init {
        // The type numbers given here are what loadDetail compares with the server's
        // timeCondition.type, so each number must stay unique within its list.
        sendTimeConditions.add(SmsSendConditionEntity(mContext.getString(R.string.pos_sms_send_time_ondition_current_month_birthday), 1, null))
        sendTimeConditions.add(SmsSendConditionEntity(mContext.getString(R.string.pos_sms_send_time_condition_birthday_before_n_day), 2, null))
        sendTimeConditions.add(SmsSendConditionEntity(mContext.getString(R.string.pos_sms_send_time_condition_at_once), 3, null))
        sendTimeConditions.add(SmsSendConditionEntity(mContext.getString(R.string.pos_sms_send_time_condition_fixed_time), 4, null))
        sendTimeConditions.add(SmsSendConditionEntity(mContext.getString(R.string.pos_sms_send_time_condition_month_n_day), 5, null))


        recipientConditions.add(SmsSendConditionEntity(mContext.getString(R.string.recipient_all_memeber), 1, null))
        recipientConditions.add(SmsSendConditionEntity(mContext.getString(R.string.recipient_by_member_level), 2, null))
        recipientConditions.add(SmsSendConditionEntity(mContext.getString(R.string.recipient_n_times_month), 3, null))
        // Of the two lists, only this choice starts with a value (2); every other condition starts
        // with a null value.
        recipientConditions.add(SmsSendConditionEntity(mContext.getString(R.string.recipient_none_consumption), 4, 2))
    }

    @SuppressLint("CheckResult")
    fun loadConditions() {
        // The member rank query and both of its consumers receive no arguments from the caller;
        // the consumers are given this presenter.
        Observable.fromCallable(QueryMemberRankCallable)
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe(MemberRankResultConsumer(this), MemberRankErrorConsumer(this))
    }

    /**
     * Returns the live list rather than a copy, so any change a caller makes also changes the
     * names loadDetail finds later.
     */
    fun getRecipientConditions(): ArrayList<SmsSendConditionEntity> {
        return recipientConditions
    }

    fun getSendTimeConditions(): ArrayList<SmsSendConditionEntity> {
        return sendTimeConditions
    }

    @SuppressLint("CheckResult")
    fun loadCurrentConfig() {
        // The progress indicator is shown when the subscription starts and hidden when the stream
        // completes or fails.
        Observable.fromCallable(SmsSettingQueryCall())
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .doOnSubscribe(ShowProgressConsumer(this))
                .doOnTerminate(HideProgressAction(this))
                .subscribe(LoadSuccessConsumer(this), LoadFailConsumer(this))

    }

    @SuppressLint("CheckResult")
    fun delete(id: Long) {
        // Posts the task id to the delete endpoint; the response tells the view whether deletion
        // succeeded.
        Observable.fromCallable {
            val networkClient = NetworkClient()
            val params = HashMap<String, Any?>()
            params["id"] = id
            val data = networkClient.buildContent(params)

            return@fromCallable HttpRequestHelper.postEncryptedEntity(data, ServerUrls.deleteSendTask(), 1)
        }
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe({
                    // A response that arrives but reports failure passes its error code to the
                    // view, while a thrown error passes only the message resource.
                    if (it.isSuccess) {
                        mView.deleteScucess()
                    } else {
                        mView.onError(R.string.pos_sms_edit_delete_fail, it.errorCode)
                    }
                }, {
                    mView.onError(R.string.pos_sms_edit_delete_fail)
                })

    }

    @SuppressLint("CheckResult")
    fun loadDetail(id: Long) {
        // Fetches one task and converts the JSON into an SmsSendDetailEntity, which
        // MemberRankNameMapper(id) then transforms before DetailSuccessConsumer receives it. A
        // missing key makes getLong, getString or getJSONObject throw a JSONException, which
        // fromCallable delivers to DetailErrorConsumer.
        Observable.fromCallable {
            val networkClient = NetworkClient()
            val params = HashMap<String, Any?>()
            params["id"] = id
            val requestData = networkClient.buildContent(params)
            val response = HttpRequestHelper.postEncryptedEntity(requestData, ServerUrls.sendTaskDetail(), 1)
            // Only a successful response is parsed, and response.message holds the JSON text of
            // the task.
            if (response.isSuccess) {
                val jsonObject = JSONObject(response.message)
                val id = jsonObject.getLong("id")
                val content = jsonObject.getString("smsContent")
                val type = jsonObject.getString("smsType")
                val status = jsonObject.getInt("status")
                val targetUserJsonObject = jsonObject.getJSONObject("targetUser")
                val timeConditionObject = jsonObject.getJSONObject("timeCondition")

                val timesConditionType = timeConditionObject.getInt("type")
                val timesValue = timeConditionObject.get("value")
                // JSONObject.NULL prints as "null", so a JSON null becomes Kotlin null here; a
                // string value "null" is also turned into null.
                val timesConditionEntityValue = if (timesValue.toString() == "null") {
                    null
                } else {
                    timesValue
                }

                val recipientType = targetUserJsonObject.getInt("type")
                val recpientValue = targetUserJsonObject.get("value")
                // The recipient value is turned into null by the same "null" text test as the time
                // value.
                val recipientConditionEntityValue = if (recpientValue.toString() == "null") {
                    null
                } else {
                    recpientValue
                }
                // An array value is copied into a LongArray, for example [3, 7] becomes
                // longArrayOf(3, 7); any other value, such as a number or null, is kept as it is.
                val recipientEntity = if (recipientConditionEntityValue is JSONArray) {
                    val recpientUserJsonArray = recipientConditionEntityValue
                    var recipientStringArray = LongArray(recpientUserJsonArray.length())
                    for (i in 0 until recpientUserJsonArray.length()) {
                        recipientStringArray[i] = recpientUserJsonArray.getLong(i)
                    }
                    // The name comes from the first local recipient condition with the same type,
                    // and becomes "" when the server sends a type the list lacks, for example 9.
                    SmsSendConditionEntity(recipientConditions.firstOrNull { it.type == recipientType }?.name
                            ?: "", recipientType, recipientStringArray)
                } else {
                    SmsSendConditionEntity(recipientConditions.firstOrNull { it.type == recipientType }?.name
                            ?: "", recipientType, recipientConditionEntityValue)
                }
                // The send-time name is found the same way in sendTimeConditions, again falling
                // back to "".
                val sendTimeEntity = SmsSendConditionEntity(sendTimeConditions.firstOrNull { it.type == timesConditionType }?.name
                        ?: "", timesConditionType, timesConditionEntityValue)
                SmsSendDetailEntity(id, content, type, status, recipientEntity, sendTimeEntity)
            } else {
                // The error code -1 marks a failed detail request, and the error travels to
                // DetailErrorConsumer.
                throw ResponseError(-1, "getDetail fail")
            }
        }
                .map(MemberRankNameMapper(id))
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe(DetailSuccessConsumer(this), DetailErrorConsumer(this))
    }

    /**
     * Reads the shop name from the local ShopModel, closing the model after the info object has
     * been fetched.
     */
    fun getShopName(): String {
        val shopModel = ShopModel(mContext)
        val mshopInfo = shopModel.shopInfo
        shopModel.close()
        return mshopInfo.shopName
    }

    @SuppressLint("CheckResult")
    fun loadEntity(id: Long) {
        // Requests a task by id, and the submit consumers then handle the result.
        Observable.fromCallable(SmsTaskDetailCall(id))
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe(SubmitResultConsumer(this), SubmitErrorConsumer(this))
    }

    @SuppressLint("CheckResult")
    fun stopTask(id: Long) {
        // Builds the request from the task id alone, and PauseResultConsumer and
        // PauseErrorConsumer handle the reply.
        Observable.fromCallable(BuildSmsTaskDetailCallable(id))
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe(PauseResultConsumer(this), PauseErrorConsumer(this))
    }

    /**
     * build and send sms post data
     *
     * @param smsContent             sms content
     * @param smsSendConditionEntity recipient condition
     * @param sendTimeEntity         send time
     */
    @SuppressLint("CheckResult")
    fun saveSms(smsType: String, smsContent: String, smsSendConditionEntity: SmsSendConditionEntity,
                sendTimeEntity: SmsSendConditionEntity) {
        // The sending progress is shown on subscribe and hidden when the call completes or errors.
        Observable.fromCallable(
                SmsSendRequestCall(smsType, smsContent, smsSendConditionEntity, sendTimeEntity))
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .doOnSubscribe(SendProgressConsumer(this))
                .doOnTerminate(SendProgressHideAction(this))
                .subscribe(SendResultConsumer(this), SendErrorConsumer(this))
    }

    /**
     * Asks how many members match the given recipient condition, and the count or the error is
     * passed to the member-count consumers.
     */
    @SuppressLint("CheckResult")
    fun countRecipients(smsSendConditionEntity: SmsSendConditionEntity) {
        Observable.fromCallable(SmsTargetUserCountCall(smsSendConditionEntity))
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe(MemberCountConsumer(this), MemberCountErrorConsumer(this))
    }

    /**
     * Unlike saveSms, this call carries the existing task id, shows no progress indicator, and
     * reports to the save consumers.
     */
    @SuppressLint("CheckResult")
    fun updateSms(id: Long, smsType: String, smsContent: String, smsSendConditionEntity: SmsSendConditionEntity, sendTimeEntity: SmsSendConditionEntity) {
        Observable.fromCallable(SmsTaskSaveCall(id, smsType, smsContent, smsSendConditionEntity, sendTimeEntity))
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe(SaveResultConsumer(this), SaveErrorConsumer(this))
    }

    @SuppressLint("CheckResult")
    fun sendPromotionSms(entity: PromotionSMSEntity) {
        // The call receives this presenter as well as the entity; the reply text is read by the
        // test-send consumers.
        Observable.fromCallable(PromotionSmsBuildCall(this, entity))
                .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
                .applySchedulers()
                .subscribe(TestSendResultConsumer(this), TestSendErrorConsumer(this))
    }
}
