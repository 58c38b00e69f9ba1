/*
 * Holds one query for member documents, which Gson writes out field by field, using the annotated
 * names where they are given. Each paging call returns a new copy, so an existing instance is
 * never changed.
 */
package com.ixsalia.member.report.vipdoc

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.ixsalia.ui.recycleview.pagingrecyclerview.RequestParams

/**
 * 会员单据列表的分页请求参数，以 JSON 形式提交。
 */
@Keep
data class VipDocRequestParams constructor(
    val username: String,
    val password: String,
    @SerializedName("shop_id")
    val shopId: String,
    val version: String,
    val id: Long,
    val types: String,
    @SerializedName("payType")
    val payType: Int,
    @SerializedName("childPayType")
    val childPayType: Int,
    @SerializedName("startTime")
    val startTime: Long,
    @SerializedName("endTime")
    val endTime: Long,

    @get:JvmName("pageValue") val page: Int,
    @get:JvmName("limitValue") val limit: Int,
) : RequestParams(limit = limit, page = page) {
    /**
     * The page and limit properties rename their getters to pageValue and limitValue, so these
     * overrides can own getPage and getLimit without a JVM signature clash.
     */
    override fun getPage(): Int = page

    override fun getLimit(): Int = limit

    /**
     * Gives the same result as refresh: all fields are kept and the page is reset to 1.
     */
    override fun copyEntity(): RequestParams {
        return copy(page = 1)
    }

    /**
     * Example: a copy on page 3 yields page 4, with the filters and limit kept.
     */
    override fun nextPage(): VipDocRequestParams {
        return copy(page = page + 1)
    }

    override fun refresh(): VipDocRequestParams {
        return copy(page = 1)
    }

    /** 简化版 copy */
    fun updateFilters(
        newTypes: String? = null,
        newPayType: Int? = null,
        newChildPayType: Int? = null,
        newStartTime: Long? = null,
        newEndTime: Long? = null,
    ): VipDocRequestParams = copy(
        types = newTypes ?: types,
        payType = newPayType ?: payType,
        childPayType = newChildPayType ?: childPayType,
        startTime = newStartTime ?: startTime,
        endTime = newEndTime ?: endTime,
        page = 1,
    )
}
