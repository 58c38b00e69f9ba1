/*
 * View contract for a list of failed SMS send task entities. It has a waiting-indicator pair and
 * two methods, setData and addData, that each receive an ArrayList of rows.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.marketing.entity.SmsSendTaskFailListEntity
import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.ArrayList

interface SmsSendTaskFailListView : Callbacks<ActivityEvent> {
    fun showWaitLoading()
    fun hideWaitLoading()
    fun setData(mArrayList: ArrayList<SmsSendTaskFailListEntity>)
    fun addData(mArrayList: ArrayList<SmsSendTaskFailListEntity>)
}
