/*
 * Hands a loaded SMS send detail to the presenter's view as it is, without checking or changing
 * it.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.member.setting.marketing.entity.SmsSendDetailEntity
import io.reactivex.functions.Consumer

internal class DetailSuccessConsumer(
    private val presenter: SmsEditPresenter
) : Consumer<SmsSendDetailEntity> {
    override fun accept(detail: SmsSendDetailEntity) {
        presenter.view.loadDetailSuccess(detail)
    }
}
