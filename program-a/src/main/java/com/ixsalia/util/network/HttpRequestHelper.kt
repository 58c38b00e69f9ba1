/*
 * Wraps calls to NetworkManager.getNetworkApi() into blocking and RxJava helpers for plain GET,
 * form POST and POST of a JSON string passed through ResponseCodec.encrypt. The reply goes back
 * through ResponseCodec.decrypt or parseResponse with the same flag. Blocking helpers call
 * execute() on the calling thread and turn HTTP failures and exceptions into a return value
 * instead of throwing, except postEncryptedChecked, which rethrows; parseJsonResponse builds on
 * that method to split a JSON reply into result, code, message and data. Two helpers call
 * themselves again on timeouts or REFUSED_STREAM resets, counting attempts through a parameter.
 * The async helpers build an Observable, optionally compose NetworkUtils.applyRequestCallback, and
 * pass results and errors to consumer classes wrapping the StringCallBack.
 */
package com.ixsalia.util.network

import android.annotation.SuppressLint
import com.ixsalia.track.TrackManager
import com.ixsalia.track.util.LogHelper
import com.ixsalia.util.GlobalConfig
import com.ixsalia.util.device.DeviceIdProvider
import com.ixsalia.util.network.entity.LqkDataNullResponse
import com.ixsalia.util.network.entity.LqkDataResponse
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.network.util.ErrorMessages
import com.ixsalia.util.network.util.NetworkUtils
import com.ixsalia.util.network.util.ResponseCodec
import com.ixsalia.util.network.util.StringCallBack
import com.ixsalia.util.response.NetworkResponseEntity
import com.ixsalia.util.toast.StringUtils
import io.reactivex.Observable
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import org.json.JSONObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * 同步与异步 HTTP 请求的封装，包含请求内容的加密与响应的解密。
 */
object HttpRequestHelper {
    /**
     * Builds the shared request fields; deviceID falls back to an empty string when
     * GlobalConfig.application is null, so the call still returns an object before the application
     * is set.
     */
    fun buildCommonParams(): JSONObject {
        val deviceId = GlobalConfig.application?.let { DeviceIdProvider.getDeviceId(it) } ?: ""
        return JSONObject().apply {
            put("version", 1)
            put("platform", "app")
            put("shop_id", GlobalConfig.nShopID)
            put("deviceID", deviceId)
        }
    }

    /**
     * Same as postEncryptedText with a null flag, so ResponseCodec gets null for both the encrypt
     * and the decrypt step.
     */
    fun postEncryptedDefault(json: String, requestUrl: String): String =
        postEncryptedText(json, requestUrl, null)

    /**
     * Returns the HTTP status paired with the body on success, or with
     * ErrorMessages.httpStatusToCode(status) otherwise; any exception, including a missing body,
     * gives status 0 paired with httpStatusToCode(0).
     */
    fun getWithStatus(url: String): Pair<Int, String> {
        val call = NetworkManager.getNetworkApi().getBody(url)
        return try {
            val response = call.execute()
            if (response.isSuccessful) {
                // A null body throws here so that the catch below reports it as status 0 rather
                // than returning a null string.
                response.code() to (response.body()?.string() ?: throw NullPointerException())
            } else {
                response.code() to ErrorMessages.httpStatusToCode(response.code())
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            0 to ErrorMessages.httpStatusToCode(0)
        }
    }

    /**
     * Returns the raw body on success and an empty string for a non-success status or any
     * exception, so callers cannot tell an empty body from a failure.
     */
    fun getString(url: String): String {
        val call = NetworkManager.getNetworkApi().getBody(url)
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                ""
            } else {
                response.body()?.string() ?: throw NullPointerException()
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            ""
        }
    }

    /**
     * Delegates with isNeedDecrypt set to true, so the request and its reply are also reported to
     * TrackManager.
     */
    fun postEncryptedResult(json: String, requestUrl: String, flag: Int?): LqkResponse =
        postEncryptedTracked(json, requestUrl, flag, true)

    /**
     * Unlike the other blocking posts, failures are thrown rather than returned; parseJsonResponse
     * relies on this to reach its own catch.
     */
    fun postEncryptedChecked(json: String, requestUrl: String, flag: Int?): String {
        val call = NetworkManager.getNetworkApi().postContent(requestUrl, ResponseCodec.encrypt(json, flag))
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                // Thrown inside the try, so the catch below wraps it again: the outer message is
                // ErrorMessages.toErrorMessage of this exception, which becomes the cause.
                throw Exception(ErrorMessages.httpStatusToCode(response.code()))
            }
            ResponseCodec.decrypt(response.body()?.string() ?: throw NullPointerException(), flag)
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            throw Exception(ErrorMessages.toErrorMessage(e), e)
        }
    }

    /**
     * A non-success status keeps its code with the mapped message; on success the body goes to
     * ResponseCodec.parseResponse with the same flag; any exception gives code 0 with
     * httpStatusToCode(0).
     */
    fun postEncryptedEntity(json: String, requestUrl: String, flag: Int?): LqkResponse {
        val call = NetworkManager.getNetworkApi().postContent(requestUrl, ResponseCodec.encrypt(json, flag))
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                LqkResponse(false, response.code(), ErrorMessages.httpStatusToCode(response.code()))
            } else {
                ResponseCodec.parseResponse(response.body()?.string() ?: throw NullPointerException(), flag)
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            LqkResponse(false, 0, ErrorMessages.httpStatusToCode(0))
        }
    }

    /**
     * The first LqkResponse reports the HTTP outcome and the second the parsed body; when no body
     * was parsed, the second is a placeholder with success false, code 0 and an empty message.
     */
    fun postEncryptedPair(json: String, requestUrl: String, flag: Int?): LqkDataResponse<LqkResponse> =
        try {
            val response = NetworkManager.getNetworkApi().postContent(requestUrl, ResponseCodec.encrypt(json, flag)).execute()
            if (!response.isSuccessful) {
                LqkDataResponse(
                    LqkResponse(false, response.code(), ""),
                    LqkResponse(false, 0, "")
                )
            } else {
                LqkDataResponse(
                    LqkResponse(true, response.code(), ""),
                    ResponseCodec.parseResponse(response.body()?.string() ?: throw NullPointerException(), flag)
                )
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            LqkDataResponse(
                LqkResponse(false, 0, ErrorMessages.httpStatusToCode(0)),
                LqkResponse(false, 0, "")
            )
        }

    /**
     * Empty string for a non-success status or any exception, otherwise the body decoded with the
     * same flag used to encode the request.
     */
    fun postEncryptedText(json: String, requestUrl: String, flag: Int?): String {
        val call = NetworkManager.getNetworkApi().postContent(requestUrl, ResponseCodec.encrypt(json, flag))
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                ""
            } else {
                ResponseCodec.decrypt(response.body()?.string() ?: throw NullPointerException(), flag)
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            ""
        }
    }

    /**
     * Each completed exchange is sent to TrackManager under "CodeLqkResponse" with the request
     * content and URL, plus the status code on failure or the raw body on success; tracking
     * happens before any decoding.
     */
    fun postEncryptedTracked(
        json: String,
        requestUrl: String,
        flag: Int?,
        isNeedDecrypt: Boolean
    ): LqkResponse {
        val call = NetworkManager.getNetworkApi().postContent(requestUrl, ResponseCodec.encrypt(json, flag))
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                TrackManager.track(
                    "CodeLqkResponse",
                    JSONObject().apply {
                        put("content", json)
                        put("url", requestUrl)
                        put("code", response.code())
                    }
                )
                LqkResponse(false, response.code(), "")
            } else {
                val body = response.body()?.string() ?: throw NullPointerException()
                TrackManager.track(
                    "CodeLqkResponse",
                    JSONObject().apply {
                        put("content", json)
                        put("url", requestUrl)
                        put("body", body)
                    }
                )
                // With isNeedDecrypt false the body is returned as received and flag is not
                // applied to it.
                LqkResponse(true, response.code(), if (isNeedDecrypt) ResponseCodec.decrypt(body, flag) else body)
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            // Code 600 marks UnknownHostException and -1 any other exception, such as a missing
            // body, each with the exception message or an empty string.
            if (e is UnknownHostException) {
                LqkResponse(false, 600, e.message ?: "")
            } else {
                LqkResponse(false, -1, e.message ?: "")
            }
        }
    }

    /**
     * Passing true makes the form post go through NetworkUtils.applyRequestCallback before
     * reaching the consumers.
     */
    fun postMapAsync(
        map: Map<String, String>,
        requestUrl: String,
        stringCallBack: StringCallBack
    ) {
        postMapAsyncOptional(map, requestUrl, stringCallBack, true)
    }

    /**
     * flag is non-null here, so postEncryptedObservable picks the type-0 or type-1 endpoint for 0
     * or 1 and the plain endpoint for any other value.
     */
    fun postAsync(
        json: String,
        requestUrl: String,
        flag: Int,
        stringCallBack: StringCallBack
    ) {
        requestAsyncForUrl(json, requestUrl, flag, stringCallBack, true)
    }

    /**
     * A null flag makes getObservable pick the plain getAsync endpoint.
     */
    fun getAsync(url: String, stringCallBack: StringCallBack) {
        requestAsync(url, null, stringCallBack, true)
    }

    /**
     * Form post whose reply is decoded with integerValue; failures map as in postEncryptedTracked
     * (600 for UnknownHostException, -1 otherwise) but nothing is tracked.
     */
    fun postMapResult(
        map: Map<String, String>,
        requestUrl: String,
        integerValue: Int?
    ): LqkResponse {
        val call = NetworkManager.getNetworkApi().postForm(requestUrl, map)
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                LqkResponse(false, response.code(), "")
            } else {
                LqkResponse(
                    true,
                    response.code(),
                    ResponseCodec.decrypt(response.body()?.string() ?: throw NullPointerException(), integerValue)
                )
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            if (e is UnknownHostException) {
                LqkResponse(false, 600, e.message ?: "")
            } else {
                LqkResponse(false, -1, e.message ?: "")
            }
        }
    }

    // 超时或 REFUSED_STREAM 时重试，retryCount 达到 maxRetryCount 后返回空结果
    fun postMapWithRetry(
        map: Map<String, String>,
        url: String,
        maxRetryCount: Int,
        retryCount: Int
    ): NetworkResponseEntity<String?> {
        // Uses postSync rather than postForm; the entity carries the received and sent timestamps
        // from the raw OkHttp response along with the status.
        val call = NetworkManager.getNetworkApi().postSync(url, map)
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                NetworkResponseEntity(
                    response.raw().receivedResponseAtMillis(),
                    response.raw().sentRequestAtMillis(),
                    response.code(),
                    ""
                )
            } else {
                NetworkResponseEntity(
                    response.raw().receivedResponseAtMillis(),
                    response.raw().sentRequestAtMillis(),
                    response.code(),
                    response.body()?.string() ?: throw NullPointerException()
                )
            }
        } catch (e: SocketTimeoutException) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            TrackManager.track(
                "网络异常",
                JSONObject().put("postSyncResponseEntity", " 超时 错误 $retryCount")
            )
            // Stops once retryCount reaches maxRetryCount: called with max 2 and count 0, repeated
            // timeouts make calls with counts 0, 1 and 2, and the third timeout returns the empty
            // entity. Each timeout is tracked with its count first.
            if (maxRetryCount <= retryCount) {
                NetworkResponseEntity(0, 0, 0, "")
            } else {
                postMapWithRetry(map, url, maxRetryCount, retryCount + 1)
            }
        } catch (e: StreamResetException) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            if (e.errorCode == ErrorCode.REFUSED_STREAM) {
                TrackManager.track(
                    "网络异常",
                    JSONObject().put("postSyncResponseEntity", " REFUSED_STREAM 错误 $retryCount")
                )
                if (maxRetryCount <= retryCount) {
                    NetworkResponseEntity(0, 0, 0, "")
                } else {
                    postMapWithRetry(map, url, maxRetryCount, retryCount + 1)
                }
            } else {
                // Any other reset code is not counted as a retry; the map is sent once more
                // through postMapForResponse, which uses postForm, and that result is returned as
                // is.
                postMapForResponse(map, url)
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            NetworkResponseEntity(0, 0, 0, "")
        }
    }

    fun getObservable(
        url: String,
        integerValue: Int?
    ): Observable<String> =
        when (integerValue) {
            // null and any value other than 0 or 1 both use the plain getAsync endpoint.
            null -> NetworkManager.getNetworkApi().getAsync(url)
            0 -> NetworkManager.getNetworkApi().getAsyncEncryptType0(url)
            1 -> NetworkManager.getNetworkApi().getAsyncEncryptType1(url)
            else -> NetworkManager.getNetworkApi().getAsync(url)
        }

    fun parseJsonData(jsonObject: JSONObject, url: String): LqkDataNullResponse<String?> =
        parseJsonResponse(jsonObject, url, "data")

    fun parseJsonResponse(
        jsonObject: JSONObject,
        url: String,
        dataKey: String
    ): LqkDataNullResponse<String?> =
        try {
            // Always uses flag 1 and the throwing postEncryptedChecked, so transport and HTTP
            // errors land in the catch below with their mapped message.
            val responseJson = JSONObject(postEncryptedChecked(jsonObject.toString(), url, 1))
            // The code is read from "msg_no" when present, else from "code"; with neither key the
            // string "1" is parsed, so {"result":true} yields code 1.
            val flag = if (responseJson.has("msg_no")) "msg_no" else if (responseJson.has("code")) "code" else null
            // getBoolean throws when "result" is missing or not a boolean, which sends the call to
            // the catch with success false and code 0.
            val result = responseJson.getBoolean("result")
            val message = responseJson.optString("message")
            // On failure with no "message" key, the message is taken from "info"; optString gives
            // an empty string if that key is absent too.
            val resultMessage = if (!result && !responseJson.has("message")) {
                try {
                    responseJson.optString("info")
                } catch (e: Exception) {
                    e.printStackTrace()
                    message
                }
            } else {
                message
            }
            // Data is null when dataKey is absent from the reply, while the catch below returns an
            // empty string, so the two outcomes can be told apart.
            LqkDataNullResponse(
                LqkResponse(result, StringUtils.parseInt(if (flag != null) responseJson.getString(flag) else "1"), resultMessage),
                if (responseJson.has(dataKey)) responseJson.getString(dataKey) else null
            )
        } catch (e: Exception) {
            LqkDataNullResponse(LqkResponse(false, 0, e.message ?: "未知异常"), "")
        }

    @SuppressLint("CheckResult")
    private fun requestAsyncForUrl(
        content: String,
        url: String,
        integerValue: Int?,
        stringCallBack: StringCallBack,
        needCancelTag: Boolean
    ) {
        // With needCancelTag false the raw observable is subscribed; with true it first composes
        // NetworkUtils.applyRequestCallback with the callback. Values go to
        // ResponseTextRetryConsumer and errors to ResponseErrorRetryConsumer.
        val observable = postEncryptedObservable(content, url, integerValue)
        (if (!needCancelTag) observable else observable.compose(NetworkUtils.applyRequestCallback(stringCallBack)))
            .subscribe(ResponseTextRetryConsumer(stringCallBack), ResponseErrorRetryConsumer(stringCallBack))
    }

    @SuppressLint("CheckResult")
    private fun requestAsync(
        url: String,
        integerValue: Int?,
        stringCallBack: StringCallBack,
        needCancelTag: Boolean
    ) {
        // Same wiring as requestAsyncForUrl, but over the GET observable and with
        // ResponseTextConsumer and ResponseErrorConsumer.
        val observable = getObservable(url, integerValue)
        (if (!needCancelTag) observable else observable.compose(NetworkUtils.applyRequestCallback(stringCallBack)))
            .subscribe(ResponseTextConsumer(stringCallBack), ResponseErrorConsumer(stringCallBack))
    }

    /**
     * Same entity shape as postMapWithRetry without retries, sent through postForm; any exception
     * gives zero timestamps, code 0 and an empty body.
     */
    fun postMapForResponse(
        map: Map<String, String>,
        requestUrl: String
    ): NetworkResponseEntity<String?> {
        val call = NetworkManager.getNetworkApi().postForm(requestUrl, map)
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                NetworkResponseEntity(
                    response.raw().receivedResponseAtMillis(),
                    response.raw().sentRequestAtMillis(),
                    response.code(),
                    ""
                )
            } else {
                NetworkResponseEntity(
                    response.raw().receivedResponseAtMillis(),
                    response.raw().sentRequestAtMillis(),
                    response.code(),
                    response.body()?.string() ?: throw NullPointerException()
                )
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            NetworkResponseEntity(0, 0, 0, "")
        }
    }

    /**
     * Each branch encodes the JSON with the given flag; only the endpoint differs, and null shares
     * postContentAsync with values other than 0 or 1.
     */
    fun postEncryptedObservable(
        json: String,
        requestUrl: String,
        flag: Int?
    ): Observable<String> =
        if (flag == null) {
            NetworkManager.getNetworkApi().postContentAsync(requestUrl, ResponseCodec.encrypt(json, flag))
        } else if (flag == 0) {
            NetworkManager.getNetworkApi().postContentAsyncEncryptType0(requestUrl, ResponseCodec.encrypt(json, flag))
        } else if (flag == 1) {
            NetworkManager.getNetworkApi().postContentAsyncEncryptType1(requestUrl, ResponseCodec.encrypt(json, flag))
        } else {
            NetworkManager.getNetworkApi().postContentAsync(requestUrl, ResponseCodec.encrypt(json, flag))
        }

    fun postMapObservable(map: Map<String, String>, requestUrl: String): Observable<String> =
        NetworkManager.getNetworkApi().postFormAsync(requestUrl, map)

    /**
     * Raw body of a form post, or an empty string on a non-success status or any exception; no
     * decoding is applied.
     */
    fun postMapForString(map: Map<String, String>, requestUrl: String): String {
        val call = NetworkManager.getNetworkApi().postForm(requestUrl, map)
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                ""
            } else {
                response.body()?.string() ?: throw NullPointerException()
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            ""
        }
    }

    /**
     * Passes retryCount 2 and attempt 1, so at most two requests are made for timeouts or
     * REFUSED_STREAM resets.
     */
    fun postEncryptedWithRetry(json: String, requestUrl: String, flag: Int?): String =
        postEncryptedRetry(json, requestUrl, flag, 2, 1)

    fun postMapAsyncOptional(
        map: Map<String, String>,
        requestUrl: String,
        stringCallBack: StringCallBack,
        needCancelTag: Boolean
    ) {
        // Same wiring as requestAsync, over the form-post observable and with the Alt consumers.
        val observable = postMapObservable(map, requestUrl)
        (if (!needCancelTag) observable else observable.compose(NetworkUtils.applyRequestCallback(stringCallBack)))
            .subscribe(ResponseTextAltConsumer(stringCallBack), ResponseErrorAltConsumer(stringCallBack))
    }

    // 超时或 REFUSED_STREAM 时重试，attempt 达到 retryCount 后返回空串
    fun postEncryptedRetry(
        json: String,
        requestUrl: String,
        flag: Int?,
        retryCount: Int,
        attempt: Int
    ): String {
        // Uses postContentSync, not postContent, with the same flag for encoding the request and
        // decoding the reply.
        val call = NetworkManager.getNetworkApi().postContentSync(requestUrl, ResponseCodec.encrypt(json, flag))
        return try {
            val response = call.execute()
            if (!response.isSuccessful) {
                ""
            } else {
                ResponseCodec.decrypt(response.body()?.string() ?: throw NullPointerException(), flag)
            }
        } catch (e: SocketTimeoutException) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            // Stops once attempt reaches retryCount: with (2, 1) a first timeout retries at
            // attempt 2 and a second one returns an empty string.
            if (retryCount <= attempt) {
                ""
            } else {
                postEncryptedRetry(json, requestUrl, flag, retryCount, attempt + 1)
            }
        } catch (e: StreamResetException) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            // Resets with any other code return an empty string at once, with no retry and no
            // tracking; the tracked REFUSED_STREAM event carries no attempt number.
            if (e.errorCode != ErrorCode.REFUSED_STREAM) {
                ""
            } else {
                TrackManager.track("网络异常", JSONObject().put("postSyncResponseEntity", " REFUSED_STREAM 错误"))
                if (retryCount <= attempt) {
                    ""
                } else {
                    postEncryptedRetry(json, requestUrl, flag, retryCount, attempt + 1)
                }
            }
        } catch (e: Exception) {
            LogHelper.logStackTrace(e)
            e.printStackTrace()
            ""
        }
    }
}
