/*
 * Fills in readable rank names for a send detail whose target user type is 2. Details of any other
 * type, or with a null value, come back unchanged.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.db.entity.MemberRankDiscount
import com.ixsalia.member.setting.MemberSettings
import com.ixsalia.member.setting.marketing.entity.SmsSendDetailEntity
import io.reactivex.functions.Function

class MemberRankNameMapper internal constructor(private val id: Long) :
        Function<SmsSendDetailEntity, SmsSendDetailEntity> {
    override fun apply(sendTimeEntity: SmsSendDetailEntity): SmsSendDetailEntity {
        if (sendTimeEntity.targetUser.type == 2) {
            val discountList: Iterable<MemberRankDiscount> = MemberSettings.getInstance().queryMemberRankList()

            val ranks = sendTimeEntity.targetUser.value
            if (ranks != null) {
                // The cast throws if value is not a LongArray.
                ranks as LongArray
                val rankNames = Array(ranks.size) { "" }
                var i = 0

                for (rankId in ranks) {
                    // Each id is found by a linear search of the locally queried rank list. An
                    // unknown id falls back to its number as text, so rankNames holds one entry
                    // per id, in the same order.
                    val discount = discountList.find { it.id == rankId }

                    rankNames[i] = if (discount != null) discount.rankName else rankId.toString()
                    ++i
                }

                // A new entity is built with copy, and the input is left untouched.
                return sendTimeEntity.copy(targetUser = sendTimeEntity.targetUser.copy(valueDesc = rankNames))
            }
        }

        return sendTimeEntity
    }
}
