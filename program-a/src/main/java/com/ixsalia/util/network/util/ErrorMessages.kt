/*
 * Turns a caught Throwable into a short user-facing string. HTTP failures go through
 * httpStatusToCode, while parse, connection, certificate and timeout failures get fixed Chinese
 * messages.
 */
package com.ixsalia.util.network.util

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.text.ParseException

import javax.net.ssl.SSLHandshakeException

import org.apache.http.conn.ConnectTimeoutException
import org.json.JSONException

import retrofit2.HttpException

object ErrorMessages {
    // Every HTTP status currently maps to the same code.
    fun httpStatusToCode(statusCode: Int): String {
        return "-1"
    }

    fun toErrorMessage(e: Throwable): String {
        // Branches are checked in order and the first matching type wins; any type not listed,
        // including other IOExceptions, gets the unknown-error text.
        return when(e) {
            is HttpException -> httpStatusToCode(e.code())

            is JSONException,
            is ParseException -> "解析错误"

            is ConnectException -> "连接失败"

            is SSLHandshakeException -> "证书验证失败"
            is ConnectTimeoutException,
            is SocketTimeoutException -> "连接超时"

            else -> "未知错误";
        }
    }
}
