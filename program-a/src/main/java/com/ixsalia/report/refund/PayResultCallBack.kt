package com.ixsalia.report.refund

import com.ixsalia.util.network.entity.NetworkResponse

interface PayResultCallBack:NetworkCallBack {
    /**
     * isSuccess gives the outcome apart from the NetworkResponse itself.
     */
    fun onResult(it: NetworkResponse, isSuccess: Boolean)
}
