/*
 * Receives the failure or success response of a network request.
 */
package com.ixsalia.report.refund

import com.ixsalia.util.network.entity.LqkResponse as NetworkResponse

interface NetworkCallBack {
    /**
     * 请求失败
     */
    fun onFailure(it: NetworkResponse)
    /**
     * 请求成功
     */
    fun onSuccess2(it: NetworkResponse)
}
