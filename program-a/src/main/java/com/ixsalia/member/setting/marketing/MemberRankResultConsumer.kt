/*
 * Result consumer that passes the member rank discount list, unchanged, to the edit view's
 * queryMemberRankListSuccess callback.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.db.entity.MemberRankDiscount

import io.reactivex.functions.Consumer

internal class MemberRankResultConsumer(private val presenter: SmsEditPresenter) : Consumer<List<MemberRankDiscount>> {
    override fun accept(ranks: List<MemberRankDiscount>) {
        presenter.view.queryMemberRankListSuccess(ranks)
    }
}
