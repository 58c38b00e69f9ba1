/*
 * Collects the account-document rows touched by a payment change into the sync builder. Rows from
 * the update query go in first, tagged 2, and rows from the insert query follow, tagged 1. Both
 * SQL builders read useCase, request and newOrderNo back from this object, which is why those stay
 * public.
 */
package com.ixsalia.report.interactor.changepayment

import com.ixsalia.db.sync.OnlineSyncRequest
import kotlin.io.use

internal class AccountDocSync(
    val useCase: ChangePaymentUseCase,
    val request: ChangePaymentUseCase.ChangePaymentRequest,
    val newOrderNo: String,
    private val omitableBuilder: OnlineSyncRequest.OnlineSyncRequestBuilder
) : () -> Unit {
    override fun invoke() {
        // 2 marks rows to update, 1 marks rows to insert
        useCase.query(
            block = AccountDocUpdateSql(this)
        ).use {
            with(useCase) { it.yieldList(mapper = AccountDocUpdateRowMapper) }
        }.let {
            omitableBuilder.addRows(it, 2)
        }
        useCase.query(
            block = AccountDocInsertSql(this)
        ).use {
            with(useCase) { it.yieldList(mapper = AccountDocInsertRowMapper) }
        }.let {
            omitableBuilder.addRows(it, 1)
        }
    }
}
