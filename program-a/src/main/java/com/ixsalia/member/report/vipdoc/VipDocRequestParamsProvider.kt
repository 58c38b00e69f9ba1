/*
 * Builds VipDocRequestParams for one member, reading the phone, password and shop id from the
 * stored preferences on every call so they reflect current values. The fixed "1" and 1 surround
 * the caller's arguments, and the page size is always 50. Of the class, only this builder is shown
 * beyond what PagingRepository provides.
 */
package com.ixsalia.member.report.vipdoc

import com.ixsalia.basic.RootApplication
import com.ixsalia.ui.recycleview.pagingrecyclerview.PagingRepository

class VipDocRequestParamsProvider<T> : PagingRepository<T>() {
    private val pageSize = 50
    fun buildRequestParams(
        memberId: Long,
        types: String = "",
        pageIndex: Int = 0,
        itemCount: Int = 0,
        startTime: Long = 0,
        endTime: Long = 0
    ): VipDocRequestParams {
        val userPhone: String = RootApplication.getIxsaliaPreferenceManager().userPhone
        val userPassword: String = RootApplication.getIxsaliaPreferenceManager().userPassword
        val shopId: String = RootApplication.getIxsaliaPreferenceManager().getShopId()
        return VipDocRequestParams(
            userPhone,
            userPassword,
            shopId,
            "1",
            memberId,
            types,
            pageIndex,
            itemCount,
            startTime,
            endTime,
            1,
            pageSize
        )
    }
}
