/*
 * Maps the current cursor row of a T_ACCOUNTDOC insert query into a fresh AccountDocRow via
 * SqlModel.fillRecord.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.Cursor
import com.ixsalia.db.model.SqlModel
import com.ixsalia.db.tablemodel.AccountDocTableModel.AccountDocRow

internal object AccountDocInsertRowMapper : (Cursor) -> AccountDocRow {
    override fun invoke(cursor: Cursor) = AccountDocRow().also { SqlModel.fillRecord(cursor, it) }
}
