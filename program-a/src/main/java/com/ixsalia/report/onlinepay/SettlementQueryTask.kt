/*
 * Runs OrderSyncHelper.recheckUploadStatus for the order as a Callable and returns its Android
 * Pair of LqkResponse and a flag, which SettlementResultConsumer accepts.
 */
package com.ixsalia.report.onlinepay

import android.util.Pair
import com.ixsalia.report.OrderSyncHelper
import com.ixsalia.util.network.entity.LqkResponse
import java.util.concurrent.Callable

internal class SettlementQueryTask(
        private val shopId: Long,
        private val orderNo: String,
        private val orderSourceJson: String
): Callable<Pair<LqkResponse, Boolean>>{

    override fun call(): Pair<LqkResponse, Boolean> {
        return OrderSyncHelper.recheckUploadStatus(shopId, orderNo, orderSourceJson)
    }
}
