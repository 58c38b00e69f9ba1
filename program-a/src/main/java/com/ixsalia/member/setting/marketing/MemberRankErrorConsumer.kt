/*
 * Error consumer for the member rank query; it ignores the throwable and shows the
 * rank-query-failed message on the view.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.vip.R

import io.reactivex.functions.Consumer

internal class MemberRankErrorConsumer(private val presenter: SmsEditPresenter) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        presenter.view.onError(R.string.pos_query_vipsms_member_rank_fail)
    }
}
