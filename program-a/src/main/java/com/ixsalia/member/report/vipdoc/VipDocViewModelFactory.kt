/*
 * Builds the member-document view model with the given query, a fresh data-source callback and the
 * activity's repository.
 */
package com.ixsalia.member.report.vipdoc

import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.ui.recycleview.pagingrecyclerview.PagingRepository
import com.ixsalia.ui.recycleview.pagingrecyclerview.PagingViewModel
import com.ixsalia.ui.recycleview.pagingrecyclerview.ViewModelSource

/**
 * 会员单据 ViewModel 工厂
 */
class VipDocViewModelFactory(
    private val activity: VipDocActivity,
    private val requestParams: VipDocRequestParams
) : ViewModelSource {
    override fun <T> getViewModel(): PagingViewModel<T> {
        // The activity's isUseNewUrlRequest flag picks between the memberDocs and chargeDocListApi
        // addresses on each call.
        val url =
            if (activity.isUseNewUrlRequest) ServerUrls.memberDocs() else ServerUrls.chargeDocListApi()
        return VipDocViewModel(
            requestParams,
            url,
            VipDocDataSourceCallBack(), activity.repository as PagingRepository<T>
        )
    }
}
