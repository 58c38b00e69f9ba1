/*
 * When the list asks for more rows, it has the guarantee-period presenter load the next page by
 * passing true to loadPage.
 */
package com.ixsalia.product.fragment

import com.chad.library.adapter.base.BaseQuickAdapter

internal class GuaranteePeriodLoadMoreListener(private val fragment: GuaranteePeriodWaringInfoFragment) : BaseQuickAdapter.RequestLoadMoreListener {

    override fun onLoadMoreRequested() {
        GuaranteePeriodWaringInfoFragment.presenterOf(fragment).loadPage(true)
    }
}
