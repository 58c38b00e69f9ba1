/*
 * Callable that sends a promotion SMS entity through PromotionSmsSender, using the presenter's
 * context, and returns the sender's string result.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.sms.PromotionSMSEntity
import com.ixsalia.member.setting.sms.PromotionSmsSender
import java.util.concurrent.Callable

internal class PromotionSmsBuildCall(private val presenter: SmsEditPresenter, private val entity: PromotionSMSEntity) : Callable<String> {
    override fun call(): String {
        return PromotionSmsSender(presenter.mContext).send(presenter.mContext, entity)
    }
}
