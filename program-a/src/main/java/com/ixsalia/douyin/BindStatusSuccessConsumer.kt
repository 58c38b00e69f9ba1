/*
 * Handles a bind-status reply. It hides the loading view first, whatever the result. It parses the
 * data string only when the basic response reports success.
 */
package com.ixsalia.douyin

import com.ixsalia.douyin.entity.DouYinShopBindInfoEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.network.entity.LqkDataNullResponse
import com.ixsalia.util.toast.MoshiUtils
import io.reactivex.functions.Consumer

/**
 * 绑定状态请求返回
 */
internal class BindStatusSuccessConsumer(private val presenter: DouYinShopBindPresenter) :
    Consumer<LqkDataNullResponse<String>> {
    override fun accept(response: LqkDataNullResponse<String>) {
        val basic = response.lqkResponse
        DouYinShopBindPresenter.getViewOf(presenter)?.hideLoadingView()
        // When the response is not successful, nothing is shown beyond hiding the loading view.
        if (basic.isSuccess) {
            val json = response.data
            // Any exception thrown while parsing the JSON is turned into the parsing error
            // message, so the stream's error consumer never sees it.
            try {
                val entity =
                    MoshiUtils.fromJson(json, DouYinShopBindInfoEntity::class.java)
                DouYinShopBindPresenter.getViewOf(presenter)?.onGetBindStatusSuccess(entity)
            } catch (e: Exception) {
                DouYinShopBindPresenter.getViewOf(presenter)?.getBindStatusFail(R.string.parsing_exception)
            }

        }
    }
}
