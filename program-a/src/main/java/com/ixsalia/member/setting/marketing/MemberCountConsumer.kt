/*
 * Turns a member-count response into a number on the presenter's view, or into an error message
 * when the response reports failure.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.util.ParseUtil
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.JsonUtils
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

internal class MemberCountConsumer(
    private val presenter: SmsEditPresenter
) : Consumer<LqkResponse> {
    override fun accept(response: LqkResponse?) {
        // A null response throws here. On success the message is read as a map, and a missing
        // count key reaches the parser as the text null.
        if (response!!.isSuccess) {
            val map: Map<String, Any> = JsonUtils.toMap(response.message)

            presenter.view.setMemberCount(ParseUtil.parseInt(map["count"].toString()))
        } else {
            presenter.view.onError(R.string.pos_query_vipsms_member_rank_count_fail)
        }
    }
}
