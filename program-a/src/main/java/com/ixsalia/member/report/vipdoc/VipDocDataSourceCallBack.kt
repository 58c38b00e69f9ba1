/*
 * Supplies the member-document list's JSON parser, request body, network call and list decoding.
 * The parser from getGson is handed to the other methods: buildUrl serializes one page of the
 * query, fetchPage posts it encrypted, and parseList decodes the reply into VipDocEntity items.
 */
package com.ixsalia.member.report.vipdoc

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.ixsalia.member.paytype.PayTypeHelper
import com.ixsalia.ui.recycleview.pagingrecyclerview.PagingCallback
import com.ixsalia.ui.recycleview.pagingrecyclerview.RequestParams
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.network.util.ResponseCodec

import java.lang.reflect.Type
import java.util.ArrayList

/**
 * 会员单据数据源回调实现。
 */
class VipDocDataSourceCallBack : PagingCallback {

    /**
     * Reads the pay types on every call, so each new Gson reflects the current list.
     */
    override fun getGson(): Gson {
        val payTypes = PayTypeHelper.getAvailablePayTypes()
        val payTypesWithBuiltIn = PayTypeHelper.withBuiltInPayTypes(payTypes)
        return GsonBuilder()
            .registerTypeAdapter(
                VipDocEntity::class.java,
                VipDocDeserializer(payTypesWithBuiltIn, payTypes)
            )
            .create()
    }

    /**
     * Returns JSON, not an address, with the given page and limit. Any input other than
     * VipDocRequestParams throws ClassCastException.
     */
    override fun buildUrl(gson: Gson, requestParams: RequestParams, page: Int, limit: Int): String =
        gson.toJson((requestParams as VipDocRequestParams).copy(page = page, limit = limit))

    /**
     * The page of the member's documents from the server: the query posted, encrypted, to the
     * documents address.
     */
    @Throws(InterruptedException::class)
    override fun fetchPage(
        gson: Gson,
        queryRequest: String,
        page: Int,
        limit: Int,
        requestUrl: String
    ): LqkResponse = HttpRequestHelper.postMapResult(
        mapOf("ixsalia_encrypt" to ResponseCodec.encrypt(queryRequest, 1), "platform" to "app"), requestUrl, 1)

    /**
     * Ignores listType and always decodes VipDocEntity items.
     */
    override fun <T> parseList(gson: Gson, resultStr: String, listType: Type): ArrayList<T> {
        @Suppress("UNCHECKED_CAST")
        return gson.fromJson(resultStr, VipDocEntityListToken().type) as ArrayList<T>
    }

}
