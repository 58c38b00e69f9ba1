/*
 * Handles a failed bind-status request: it hides the loading view, shows the fixed failure message
 * and reports the error.
 */
package com.ixsalia.douyin

import com.ixsalia.log.TrackLogger
import com.ixsalia.sapphire.R
import io.reactivex.functions.Consumer

/**
 * 请求失败
 */
internal class BindStatusErrorConsumer(private val presenter: DouYinShopBindPresenter) :
    Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // The view is looked up again at each call, and the safe calls skip the UI updates if the
        // presenter no longer has a view. The error is still reported in that case.
        DouYinShopBindPresenter.getViewOf(presenter)?.hideLoadingView()
        DouYinShopBindPresenter.getViewOf(presenter)
            ?.getBindStatusFail(R.string.pos_get_dou_yin_bind_status_fail)
        TrackLogger.reportException(throwable)
    }
}
