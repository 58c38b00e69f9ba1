/*
 * Error consumer for loading the SMS settings: it shows the query-failed message on the edit view,
 * then marks loading as failed.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.vip.R

import io.reactivex.functions.Consumer

internal class LoadFailConsumer(private val presenter: SmsEditPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.view.onError(R.string.pos_query_vipsms_setting_fail)
        presenter.view.loadFail()
    }
}
