/*
 * Stateless callable that returns the member rank discount list from the MemberSettings singleton,
 * the same type that MemberRankResultConsumer accepts.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.db.entity.MemberRankDiscount
import com.ixsalia.member.setting.MemberSettings

import java.util.concurrent.Callable

internal object QueryMemberRankCallable : Callable<List<MemberRankDiscount>> {
    override fun call(): List<MemberRankDiscount> {
        return MemberSettings.getInstance().queryMemberRankList()
    }
}
