/*
 * Adds the product-document extension rows for a payment change to the sync builder. The update
 * query runs first and its rows are tagged 2, then the insert query runs and its rows are tagged
 * 1.
 */
package com.ixsalia.report.interactor.changepayment

import com.ixsalia.db.sync.OnlineSyncRequest
import kotlin.io.use

/**
 * Unlike AccountDocSync, this constructor takes newOrderNo before request, so positional calls
 * must keep this order.
 */
internal class ProductDocExtSync(
    val useCase: ChangePaymentUseCase,
    val newOrderNo: String,
    val request: ChangePaymentUseCase.ChangePaymentRequest,
    private val omitableBuilder: OnlineSyncRequest.OnlineSyncRequestBuilder
) : () -> Unit {
    override fun invoke() {
        // 2 marks rows to update, 1 marks rows to insert
        useCase.query(
            block = OnlineSyncExtUpdateRowsSql(this)
        ).use {
            with(useCase) { it.yieldList(mapper = ProductDocExtUpdateRowMapper) }
        }.let {
            omitableBuilder.addRows(it, 2)
        }
        useCase.query(
            block = OnlineSyncExtInsertRowsSql(this)
        ).use {
            with(useCase) { it.yieldList(mapper = OnlineSyncExtInsertRowMapper) }
        }.let {
            omitableBuilder.addRows(it, 1)
        }
    }
}
