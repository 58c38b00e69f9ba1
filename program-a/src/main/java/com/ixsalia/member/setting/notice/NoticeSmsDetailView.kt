/*
 * These are the callbacks the presenter drives: a wait dialog around fresh queries and resends,
 * setData to replace the list, addData to append a page, and onLoadMoreError.
 */
package com.ixsalia.member.setting.notice

import com.ixsalia.ui.Callbacks
import com.trello.rxlifecycle2.android.ActivityEvent
import java.util.ArrayList

/**
 * 短信详情视图。
 */
interface NoticeSmsDetailView : Callbacks<ActivityEvent> {

    fun showWaitLoading()

    fun hideWaitLoading()

    fun setData(list: ArrayList<NoticeSmsDetailEntity>, message: String?, hasMore: Boolean)

    fun addData(list: ArrayList<NoticeSmsDetailEntity>, hasMore: Boolean)

    fun onLoadMoreError(message: String?)
}
