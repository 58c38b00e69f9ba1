/*
 * Maps each row of the T_ACCOUNTDOC update query into a new AccountDocRow filled by
 * SqlModel.fillRecord.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.Cursor
import com.ixsalia.db.model.SqlModel
import com.ixsalia.db.tablemodel.AccountDocTableModel.AccountDocRow

internal object AccountDocUpdateRowMapper : (Cursor) -> AccountDocRow {
    override fun invoke(cursor: Cursor) = AccountDocRow().also { SqlModel.fillRecord(cursor, it) }
}
