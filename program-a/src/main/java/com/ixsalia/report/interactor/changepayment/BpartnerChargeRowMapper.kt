/*
 * Turns each T_BPARTNER_CHARGEDOC cursor row into a new ChargeDocRecord filled by
 * SqlModel.fillRecord.
 */
package com.ixsalia.report.interactor.changepayment

import android.database.Cursor
import com.ixsalia.db.model.SqlModel
import com.ixsalia.db.tablemodel.BpartnerChargeDoc.ChargeDocRecord

internal object BpartnerChargeRowMapper : (Cursor) -> ChargeDocRecord {
    override fun invoke(cursor: Cursor) = ChargeDocRecord().also { SqlModel.fillRecord(cursor, it) }
}
