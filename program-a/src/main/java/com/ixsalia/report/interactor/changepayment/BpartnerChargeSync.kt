/*
 * Reads the charge-document rows for both the original and the new order numbers and adds every
 * one of them to the builder tagged 1, as inserts. The query result is closed by use once the rows
 * are mapped.
 */
package com.ixsalia.report.interactor.changepayment

import com.ixsalia.db.sync.OnlineSyncRequest
import kotlin.io.use

internal class BpartnerChargeSync(
    val useCase: ChangePaymentUseCase,
    val request: ChangePaymentUseCase.ChangePaymentRequest,
    val newOrderNo: String,
    private val onlineMemberNessaseryBuilder: OnlineSyncRequest.OnlineSyncRequestBuilder
) : () -> Unit {
    override fun invoke() {
        useCase.query(
            block = BpartnerChargeSql(this)
        ).use {
            with(useCase) { it.yieldList(mapper = BpartnerChargeRowMapper) }
        }.let {
            // 1 marks rows to insert
            onlineMemberNessaseryBuilder.addRows(it, 1)
        }
    }
}
