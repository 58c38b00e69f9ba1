/*
 * Handles one page response for the task list. On success the message is parsed into
 * SmsSendTaskListEntity items, which are appended to the view's data or replace it, depending on
 * isAppend.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.marketing.entity.SmsSendTaskListEntity
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.JsonUtils

import io.reactivex.functions.Consumer

internal class SmsTaskListResultConsumer (
        private val presenter: SmsTaskListPresenter,
        private val isAppend : Boolean
) : Consumer<LqkResponse> {
    override fun accept(lqkResponse: LqkResponse) {
        // An unsuccessful response leaves the list unchanged and shows nothing.
        if (lqkResponse.getIsSuccess()){
            val list = JsonUtils.parseList(lqkResponse.message,SmsSendTaskListEntity::class.java)
            if (isAppend){
                presenter.mView.addData(list)
            }else{
                presenter.mView.setData(list)
            }
        }
    }
}
