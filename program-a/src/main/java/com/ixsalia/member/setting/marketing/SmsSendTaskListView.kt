/*
 * Same shape as SmsSendTaskFailListView but carrying SmsSendTaskListEntity rows, with the same
 * waiting-indicator pair.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.marketing.entity.SmsSendTaskListEntity
import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.ArrayList

interface SmsSendTaskListView : Callbacks<ActivityEvent> {
    fun showWaitLoading()
    fun hideWaitLoading()
    fun setData(mArrayList: ArrayList<SmsSendTaskListEntity>)
    fun addData(mArrayList: ArrayList<SmsSendTaskListEntity>)
}
