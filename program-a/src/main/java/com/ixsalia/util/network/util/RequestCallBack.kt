/*
 * Callbacks for a request: CallbackTransformer fires onStart at subscription; onError carries
 * code, message and cause.
 */
package com.ixsalia.util.network.util

/**
 * 封装RxJava结果的汇总回调
 *
 */
interface RequestCallBack {

    fun onStart()

    fun onError(msg_no: Int, message: String, t: Throwable)

}
