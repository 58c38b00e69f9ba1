/*
 * Opens the view for generating a settlement record only when the loaded pair's flag is true,
 * using the pair's string.
 */
package com.ixsalia.report.onlinepay

import io.reactivex.functions.Consumer

internal class SettlementRecordConsumer(
        private val presenter: OnlinePayPresenter2,
        private val orderNo: String,
        private val shopId: Long
) : Consumer<Pair<Boolean, String?>> {

    override fun accept(pair: Pair<Boolean, String?>) {
        if (pair.first) {
            presenter.view.showGenerateThisSettlementRecordView(pair.second!!, orderNo, shopId)
        }
    }

}
