/*
 * Extends RequestCallBack with onSuccess, which receives the response body as a String.
 */
package com.ixsalia.util.network.util

/**
 * 返回String结果
 */
interface StringCallBack : RequestCallBack {

    fun onSuccess(body: String)

}
