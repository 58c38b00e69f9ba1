/*
 * Adds a result hook carrying the response and a success flag.
 */
package com.ixsalia.report.refund

import com.ixsalia.util.network.entity.LqkResponse as NetworkResponse

interface PayResultCallBack:NetworkCallBack {
    fun onResult(it: NetworkResponse, isSuccess: Boolean)
}
