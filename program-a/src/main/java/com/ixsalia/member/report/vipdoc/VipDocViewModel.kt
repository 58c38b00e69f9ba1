package com.ixsalia.member.report.vipdoc

import com.ixsalia.ui.recycleview.pagingrecyclerview.PagingCallback
import com.ixsalia.ui.recycleview.pagingrecyclerview.PagingRepository
import com.ixsalia.ui.recycleview.pagingrecyclerview.PagingViewModel
import com.ixsalia.ui.recycleview.pagingrecyclerview.RequestParams

/**
 * 会员单据 ViewModel
 */
class VipDocViewModel<T>(
    requestParams: RequestParams,
    url: String,
    dataSourceCallBack: PagingCallback,
    repository: PagingRepository<T>
) : PagingViewModel<T>(requestParams, url, dataSourceCallBack, repository)
