/*
 * Forwards each new paged list to the activity's adapter, treating its items as VipDocEntity.
 */
package com.ixsalia.member.report.vipdoc

import androidx.lifecycle.Observer
import androidx.paging.PagedList

/**
 * 观察者对象，监听PagedList对象变化并将其传递给适配器
 */
@Suppress("UNCHECKED_CAST")
class VipDocListObserver<T>(private val activity: VipDocActivity) : Observer<PagedList<*>> {
    override fun onChanged(list: PagedList<*>?) {
        activity.vipDocAdapter.submitList(list as PagedList<VipDocEntity>)
    }
}
