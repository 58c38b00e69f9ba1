/*
 * Fetches a member's SMS send records page by page and resends single records, reporting results
 * to a NoticeSmsDetailView. loadPage builds params from the stored login plus the phone and date
 * filter, runs the request in an Rx chain that is disposed on the activity's DESTROY event, and
 * converts the reply with parsePageResponse. A fresh query then calls setData and load-more calls
 * addData. currentPage is the only state kept between calls.
 */
package com.ixsalia.member.setting.notice

import android.annotation.SuppressLint
import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkDataNullResponse
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.vip.R
import com.trello.rxlifecycle2.android.ActivityEvent
import io.reactivex.Observable
import org.json.JSONObject
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale

class NoticeSmsDetailPresenter(
    private val mContext: Context,
    private val mView: NoticeSmsDetailView,
) {
    internal val context: Context get() = mContext
    internal val view: NoticeSmsDetailView get() = mView

    /**
     * This is the 1-based page last requested. It changes before the request is sent, so it
     * already names the page in flight.
     */
    private var currentPage = 1

    /**
     * 加载短信记录。
     */
    @SuppressLint("CheckResult")
    fun loadPage(
        loadMore: Boolean,
        phone: String,
        sendDate: Long,
    ) {
        if (loadMore) {
            currentPage++
        } else {
            currentPage = 1
        }
        // The page is copied into a val so the request sends it even if currentPage changes before
        // the callable runs.
        val page = currentPage

        Observable.fromCallable {
            val params = HttpRequestHelper.buildCommonParams().apply {
                val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
                put("username", ixsaliaPreferenceManager.userName)
                put("user_name", ixsaliaPreferenceManager.userName)
                put("password", ixsaliaPreferenceManager.password)
                put("shop_id", ixsaliaPreferenceManager.shopId)
                put("auth_type", 0)
                put("phone_number", phone)
                // DATE_FORMAT is one SimpleDateFormat shared through the companion object, and
                // that class is not thread-safe, so formatting holds its lock.
                put("send_date", synchronized(DATE_FORMAT) { DATE_FORMAT.format(sendDate) })
                put("page_size", 20)
                put("page", page)
            }
            val response = HttpRequestHelper.parseJsonResponse(
                params,
                ServerUrls.querySmsSendDetails(),
                "message",
            )
            loadMore to parsePageResponse(response, page)
        }
            .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
            .applySchedulers()
            .doOnSubscribe {
                // Only a fresh query shows the wait dialog. doFinally hides it under the same
                // condition, so each show is paired with a hide.
                if (!loadMore) mView.showWaitLoading()
            }
            .doFinally {
                if (!loadMore) mView.hideWaitLoading()
            }
            .subscribe(
                { (isLoadMore, result) ->
                    if (isLoadMore) {
                        mView.addData(result.list, result.hasMore)
                    } else {
                        mView.setData(result.list, result.message, result.hasMore)
                    }
                },
                { throwable ->
                    throwable.printStackTrace()
                    if (loadMore) {
                        // This undoes the increment made at the start, so a retry asks for the
                        // same page again. The value never drops below 1.
                        currentPage = (currentPage - 1).coerceAtLeast(1)
                        mView.onLoadMoreError(mContext.getString(R.string.notice_sms_detail_query_error))
                    } else {
                        mView.setData(
                            arrayListOf(),
                            mContext.getString(R.string.notice_sms_detail_query_error),
                            false,
                        )
                    }
                },
            )
    }

    /**
     * 重发短信。
     */
    @SuppressLint("CheckResult")
    fun resend(entity: NoticeSmsDetailEntity, callback: (Boolean, String?) -> Unit) {
        // The wait dialog covers the whole call. The task's (success, message) pair goes straight
        // to callback, and a thrown error becomes false with the resend-failure text.
        Observable.fromCallable(ResendSmsTask(this, entity))
            .compose(mView.bindUntilEvent(ActivityEvent.DESTROY))
            .applySchedulers()
            .doOnSubscribe{
                mView.showWaitLoading()
            }
            .doFinally{
                mView.hideWaitLoading()
            }
            .subscribe(
                { result ->
                    callback(result.first, result.second)
                },
                { throwable ->
                    throwable.printStackTrace()
                    callback(false, mContext.getString(R.string.notice_sms_detail_resend_fail))
                },
            )
    }

    /**
     * A failed reply, a null or blank data string, or JSON that Gson maps to null each give an
     * empty list with hasMore false. The first carries the error text and the others carry the
     * empty text.
     */
    private fun parsePageResponse(
        response: LqkDataNullResponse<String?>,
        currentPage: Int,
    ): NoticeSmsDetailPageResult {
        if (!response.lqkResponse.isSuccess) {
            return NoticeSmsDetailPageResult(ArrayList(), getErrorMessage(response.lqkResponse), false)
        }

        val dataJson = response.data?.takeIf(String::isNotBlank)
            ?: return NoticeSmsDetailPageResult(
                ArrayList(),
                mContext.getString(R.string.notice_sms_detail_empty),
                false,
            )

        val body = GsonUtils.fromJson(
            dataJson,
            NoticeSmsDetailMessageResponse::class.java,
        ) ?: return NoticeSmsDetailPageResult(
            ArrayList(),
            mContext.getString(R.string.notice_sms_detail_empty),
            false,
        )

        // A missing sendStatus becomes 1. Each page is sorted newest first on its own, and rows
        // appended later are not re-sorted with earlier pages.
        val list = body.list.mapTo(ArrayList<NoticeSmsDetailEntity>(body.list.size)) { item ->
            NoticeSmsDetailEntity(
                smsContent = item.content,
                sendStatus = item.sendStatus ?: 1,
                errCode = item.errCode,
                errorDesc = item.errorDesc,
                phoneNum = item.phoneNum,
                submitTime = item.sendDate,
                receiveTime = item.receiveDate,
                smsType = typeLabel(item.type, item.templateCode),
                templateCode = item.templateCode,
                type = item.type,
                params = item.params,
            )
        }.also {
            Collections.sort(it, SubmitTimeComparator)
        }
        // Pages hold 20 rows. For 45 records, page 2 gives 40 < 45, so more remain. Page 3 gives
        // 60, so none remain.
        val hasMore = currentPage * 20 < body.total

        return if (list.isEmpty()) {
            NoticeSmsDetailPageResult(list, mContext.getString(R.string.notice_sms_detail_empty), false)
        } else {
            NoticeSmsDetailPageResult(list, null, hasMore)
        }
    }

    /**
     * Types 1 and 2 have fixed labels. Any other or null type shows the template code when it is
     * not blank, and otherwise the notice label.
     */
    private fun typeLabel(type: Int?, templateCode: String?): String = when (type) {
        1 -> mContext.getString(R.string.notice_sms_detail_type_marketing)
        2 -> mContext.getString(R.string.notice_sms_detail_type_notice)
        else -> templateCode?.takeIf(String::isNotBlank)
            ?: mContext.getString(R.string.notice_sms_detail_type_notice)
    }

    internal fun errorMessageOf(lqkResponse: LqkResponse): String = getErrorMessage(lqkResponse)

    private fun getErrorMessage(lqkResponse: LqkResponse): String {
        // Error code 40006 shows the member_not_exists string. Other failures show the server
        // message, or the query-error text when that message is blank.
        return if (lqkResponse.errorCode == 40006) {
            mContext.getString(R.string.notice_sms_detail_member_not_exists)
        } else {
            getMessageOrDefault(lqkResponse.message)
        }
    }

    private fun getMessageOrDefault(message: String?): String {
        return message?.takeIf(String::isNotBlank) ?: mContext.getString(R.string.notice_sms_detail_query_error)
    }

    /**
     * A null map gives an empty JSONObject.
     */
    internal fun convertParams(params: Map<String, Any?>?): JSONObject = params.toJsonObject()

    /**
     * The return@forEach leaves only the lambda, so an entry with a null value is skipped and the
     * remaining entries are still added.
     */
    private fun Map<String, Any?>?.toJsonObject(): JSONObject {
        return JSONObject().also { json ->
            this?.forEach { (key, value) ->
                json.put(key, value.toJsonValue() ?: return@forEach)
            }
        }
    }

    /**
     * Any other type is stored as its toString(), so a list of 1 and 2 becomes the string [1, 2].
     */
    private fun Any?.toJsonValue(): Any? = when (this) {
        null -> null
        is Number, is Boolean, is String, is JSONObject -> this
        else -> toString()
    }

    companion object {
        /**
         * The fixed locale keeps the send_date text independent of the device locale.
         */
        private val DATE_FORMAT = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
    }
}
