/*
 * Receives the pair from a VIP record load and, only when its flag is true, opens the view asking
 * whether to generate the recharge record.
 */
package com.ixsalia.report.onlinepay

import com.ixsalia.entity.VipTempEntity
import io.reactivex.functions.Consumer

internal class RechargeRecordConsumer(
        private val presenter: OnlinePayPresenter2,
        private val orderNo: String,
        private val shopId: Long
) : Consumer<Pair<Boolean, VipTempEntity?>> {

    override fun accept(pair: Pair<Boolean, VipTempEntity?>) {
        if (pair.first) {
            // The non-null assertion holds because VipEntityLoadTask returns true only with a
            // record.
            presenter.view.showGenerateThisRechargeRecordView(pair.second!!, orderNo, shopId)
        }
    }

}
