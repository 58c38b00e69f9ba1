/*
 * When the count request throws, shows the same member-count failure message as an unsuccessful
 * response does.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

internal class MemberCountErrorConsumer(
    private val presenter: SmsEditPresenter
) : Consumer<Throwable?> {

    override fun accept(throwable: Throwable?) {
        presenter.view.onError(R.string.pos_query_vipsms_member_rank_count_fail)
    }
}
