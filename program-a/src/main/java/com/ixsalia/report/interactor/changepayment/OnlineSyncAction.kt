/*
 * Collects T_PRODUCTDOC rows affected by a payment change on both the old and new order numbers
 * and hands them to the shared sync builder. Two queries split the rows by nIsUpdated: non-zero
 * rows are added with type 2 and zero rows with type 1. Both queries run before the builder is
 * touched.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.DatabaseUtils
import com.ixsalia.db.model.SqlModel
import com.ixsalia.db.sync.OnlineSyncRequest
import com.ixsalia.db.tablemodel.ProductDocTable

/** Adds the changed product docs of both orders to [omitableBuilder]: already synced rows as updates, unsynced rows as inserts. */
internal class OnlineSyncAction(
    private val useCase: ChangePaymentUseCase,
    private val request: ChangePaymentUseCase.ChangePaymentRequest,
    private val newOrderNo: String,
    private val omitableBuilder: OnlineSyncRequest.OnlineSyncRequestBuilder
) : () -> Unit {
    /**
     * Each half of the UNION ALL filters by shop. On the old order, only rows with nDeletionFlag =
     * 1 and a given nStcokDirection are counted. On the new order, rows are split by
     * nProductTransacType 100015.
     */
    override operator fun invoke() {
        // T_PRODUCTDOC 表
        val updateRows = useCase.query {
            "SELECT * FROM ( " +
                "SELECT * FROM T_PRODUCTDOC WHERE nShopID = " + useCase.shopId + " AND nIsUpdated != 0 " +
                "AND sOrderNo = " + DatabaseUtils.sqlEscapeString(request.orderNo) + " AND nDeletionFlag = 1 AND nStcokDirection = 300002 " +
                "UNION ALL " +
                "SELECT * FROM T_PRODUCTDOC WHERE nShopID = " + useCase.shopId + " AND nIsUpdated != 0 " +
                "AND sOrderNo = " + DatabaseUtils.sqlEscapeString(newOrderNo) + " AND nProductTransacType = 100015 ) "
        }.use { cursor ->
            with(useCase) {
                // yieldList is reached through useCase, hence the with block.
                cursor.yieldList { c ->
                    val row = ProductDocTable.ProductDocRecord()
                    SqlModel.fillRecord(c, row)
                    row
                }
            }
        }

        // This mirrors the first query for nIsUpdated = 0. Old-order deleted rows use the other
        // stock direction, and new-order rows take every transaction type except 100015.
        val insertRows = useCase.query {
            "SELECT * FROM( " +
                "SELECT * FROM T_PRODUCTDOC WHERE nShopID = " + useCase.shopId + " AND nIsUpdated = 0 " +
                "AND sOrderNo = " + DatabaseUtils.sqlEscapeString(request.orderNo) + " AND (nDeletionFlag = 1) AND nStcokDirection = 300001 " +
                "UNION ALL " +
                "SELECT * FROM T_PRODUCTDOC WHERE nShopID = " + useCase.shopId + " AND nIsUpdated = 0 " +
                "AND sOrderNo = " + DatabaseUtils.sqlEscapeString(newOrderNo) + " AND nProductTransacType != 100015) "
        }.use { cursor ->
            with(useCase) {
                cursor.yieldList { c ->
                    val row = ProductDocTable.ProductDocRecord()
                    SqlModel.fillRecord(c, row)
                    row
                }
            }
        }

        // Rows go in as two batches: the nIsUpdated != 0 set first with 2, then the nIsUpdated = 0
        // set with 1.
        omitableBuilder.addRows(updateRows, 2)
        omitableBuilder.addRows(insertRows, 1)
    }
}
