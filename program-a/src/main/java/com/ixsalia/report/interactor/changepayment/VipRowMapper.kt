/*
 * Turns each T_BPARTNER cursor row into a new VipRow, filled by SqlModel.fillRecord.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.Cursor
import com.ixsalia.db.model.SqlModel
import com.ixsalia.db.tablemodel.VipTableModel.VipRow

internal object VipRowMapper : (Cursor) -> VipRow {
    override fun invoke(cursor: Cursor) = VipRow().also { SqlModel.fillRecord(cursor, it) }
}
