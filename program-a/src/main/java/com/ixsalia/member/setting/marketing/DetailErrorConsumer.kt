/*
 * Shows a toast string when loading the SMS send detail fails, then tells the presenter's view
 * that the load failed.
 */
package com.ixsalia.member.setting.marketing

import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer

internal class DetailErrorConsumer(
    private val presenter: SmsEditPresenter
) : Consumer<Throwable?> {

    override fun accept(throwable: Throwable?) {
        ToastUtils.showStringRes(R.string.pos_get_vip_sms_detail_fail)

        presenter.view.loadFail()
    }
}
