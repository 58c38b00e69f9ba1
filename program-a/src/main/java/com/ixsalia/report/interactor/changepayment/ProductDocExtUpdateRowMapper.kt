/*
 * Fills a ProductDocExtInsertRow from each update-query cursor row, so update rows reuse the row
 * type nested in ProductDocExtInserter.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.Cursor
import com.ixsalia.db.model.SqlModel
import com.ixsalia.db.tablemodel.ProductDocExtInserter.ProductDocExtInsertRow

internal object ProductDocExtUpdateRowMapper : (Cursor) -> ProductDocExtInsertRow {
    override fun invoke(cursor: Cursor) = ProductDocExtInsertRow().also { SqlModel.fillRecord(cursor, it) }
}
