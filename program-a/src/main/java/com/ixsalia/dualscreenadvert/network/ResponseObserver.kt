/*
 * Routes each advert server response to exactly one outcome: a success callback or a shared error
 * path. onNext checks the response's result flag. onError maps the exception's type to a
 * user-facing message. Both kinds of failure go through reportError, which lets a subclass
 * intercept the error in handleError and otherwise shows a toast unless silenced. The Disposable
 * received in onSubscribe is disposed on completion or error.
 */
package com.ixsalia.dualscreenadvert.network

import com.ixsalia.util.toast.ToastUtils
import com.squareup.moshi.JsonDataException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import org.json.JSONException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException

/**
 * 服务器返回数据的基类<br></br>
 * 可在此处进行统一的错误处理逻辑
 */
abstract class ResponseObserver<T> : Observer<LqkAdvertNetWorkResponse<T>> {
    /**
     * Null until onSubscribe runs; dispose does nothing while it is null.
     */
    private var disposable: Disposable? = null

    /**
     * true 表示程序内部发生的异常将会以静默的方式处理，不会抛出Toast提示的错误
     */
    private var silenced = false

    private fun dispose() {
        if (disposable != null) {
            if (!disposable!!.isDisposed) {
                disposable!!.dispose()
            }
        }
    }

    /**
     * A response with result false counts as a server error, and its msg_no and message are
     * wrapped into a ResponseError; final so subclasses cannot bypass this split.
     */
    final override fun onNext(lqkAdvertNetWorkResponse: LqkAdvertNetWorkResponse<T>) {
        if (lqkAdvertNetWorkResponse.result) {
            onSuccess(lqkAdvertNetWorkResponse)
        } else {
            reportError(ResponseError(lqkAdvertNetWorkResponse.msg_no, lqkAdvertNetWorkResponse.message))
        }
    }

    final override fun onComplete() {
        dispose()
    }

    final override fun onError(e: Throwable) {
        val errorMsg: String
        // ConnectException extends SocketException, so the first branch covers both. A non-2xx
        // HTTP status arrives as HttpException and gets the server-connection message. Any type
        // not listed falls to the unknown-error text.
        errorMsg = if (e is ConnectException || e is SocketException) {
            "网络连接异常"
        } else if (e is SocketTimeoutException) {
            "网络连接超时"
        } else if (e is UnknownHostException || e is HttpException) {
            "服务器连接异常"
        } else if (e is JsonDataException || e is JSONException || e is ParseException) {
            "数据解析错误"
        } else {
            "未知错误"
        }
        reportError(ResponseError(errorMsg, e))
        // The error is reported before disposing, so handleError runs while the subscription is
        // still held.
        dispose()
    }

    override fun onSubscribe(disposable: Disposable) {
        this.disposable = disposable
    }

    /**
     * 处理成功响应的逻辑
     *
     * @param lqkAdvertNetWorkResponse 服务器返回的数据
     */
    abstract fun onSuccess(lqkAdvertNetWorkResponse: LqkAdvertNetWorkResponse<T>)

    /**
     * 可由子类重写，处理异常，包括服务器返回的异常及链接异常
     *
     * @param error 异常信息
     * @return 如果未拦截该异常，则显示该异常提示
     */
    open fun handleError(error: ResponseError): Boolean {
        // Returning false by default means every error is shown as a toast unless silenced.
        return false
    }

    /**
     * 抛出异常
     *
     * @param e 异常信息
     */
    private fun reportError(e: ResponseError) {
        // silenced is checked first, so when it is true, handleError is not called at all.
        if (!silenced && !handleError(e)) {
            ToastUtils.showMessage(e.message)
        }
    }
}
