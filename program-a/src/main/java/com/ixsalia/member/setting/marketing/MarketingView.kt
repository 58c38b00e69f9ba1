/*
 * Callback contract for the marketing SMS screen. Presenter-side consumers use it to report load,
 * send, save, submit, delete and pause outcomes. It extends Callbacks bound to ActivityEvent.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.db.entity.MemberRankDiscount
import com.ixsalia.member.setting.marketing.entity.SmsSendDetailEntity
import com.ixsalia.member.setting.sms.SmsAccount
import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.ActivityEvent

interface MarketingView : Callbacks<ActivityEvent> {
    fun loadSuccess(accountIn: SmsAccount)

    fun loadFail()
    fun showProgress()
    fun hideProgress()

    /**
     * This pair is separate from showProgress/hideProgress. SendProgressConsumer and
     * SendProgressHideAction drive it around a send.
     */
    fun showSendProgress()
    fun hideSendProgress()

    fun submitScucess()
    fun saveSuccess()
    fun deleteScucess()
    fun pauseScucess()

    //发送成功弹框
    fun showSendCompleteDialog()

    //发送失败弹框
    fun showSendFailedDialog(msg: String)

    //购买提示用户短信条数不足弹框
    fun showBuySmsDialog()

    //弹出错误提示
    fun onError(resId: Int, nSMSQuantityLeft: Int = 0)

    fun loadDetailSuccess(detail: SmsSendDetailEntity)

    fun queryMemberRankListSuccess(rankList: List<@JvmSuppressWildcards MemberRankDiscount>)

    fun setMemberCount(count: Int)

    /**
     * 测试发送失败 弹框
     */
    fun showTestSendFailedDialog()
}
