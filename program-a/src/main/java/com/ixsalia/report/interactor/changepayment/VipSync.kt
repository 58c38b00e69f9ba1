/*
 * Loads the T_BPARTNER row for the request's member through VipSql and VipRowMapper. It closes the
 * result with use and adds the mapped rows to the builder tagged 2.
 */
package com.ixsalia.report.interactor.changepayment

import com.ixsalia.db.sync.OnlineSyncRequest
import kotlin.io.use

internal class VipSync(
    val useCase: ChangePaymentUseCase,
    val request: ChangePaymentUseCase.ChangePaymentRequest,
    private val onlineMemberNessaseryBuilder: OnlineSyncRequest.OnlineSyncRequestBuilder
) : () -> Unit {
    override fun invoke() {
        useCase.query(
            block = VipSql(this)
        ).use {
            with(useCase) { it.yieldList(mapper = VipRowMapper) }
        }.let {
            // 2 marks rows to update
            onlineMemberNessaseryBuilder.addRows(it, 2)
        }
    }
}
