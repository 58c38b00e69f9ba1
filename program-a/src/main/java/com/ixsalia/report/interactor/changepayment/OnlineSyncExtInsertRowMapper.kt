/*
 * Maps a T_PRODUCTDOC_EXT1 cursor row onto a new insert-row model through SqlModel.fillRecord.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.Cursor
import com.ixsalia.db.model.SqlModel
import com.ixsalia.db.tablemodel.ProductDocExtInserter

/** Reads one `T_PRODUCTDOC_EXT1` cursor row into its row model. */
internal object OnlineSyncExtInsertRowMapper : (Cursor) -> ProductDocExtInserter.ProductDocExtInsertRow {
    override operator fun invoke(cursor: Cursor): ProductDocExtInserter.ProductDocExtInsertRow {
        // A fresh row is created on each call, so returned rows never share state.
        val row = ProductDocExtInserter.ProductDocExtInsertRow()
        SqlModel.fillRecord(cursor, row)
        return row
    }
}
