/*
 * Hooks for loading one page: supply a Gson instance, build a URL from params and page/limit,
 * fetch the page (blocking and interruptible), and parse a JSON list into a given Type.
 */
package com.ixsalia.ui.recycleview.pagingrecyclerview

import com.google.gson.Gson
import com.ixsalia.util.network.entity.LqkResponse as ApiResponse
import java.lang.reflect.Type

interface PagingCallback {

    fun getGson(): Gson

    fun buildUrl(gson: Gson, requestParams: RequestParams, page: Int, limit: Int): String

    @Throws(InterruptedException::class)
    fun fetchPage(
        gson: Gson,
        url: String,
        page: Int,
        limit: Int,
        extra: String
    ): ApiResponse

    fun <T> parseList(gson: Gson, json: String, type: Type): ArrayList<T>

}
