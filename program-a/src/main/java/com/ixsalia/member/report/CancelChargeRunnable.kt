/*
 * Deletes the cancelled charge from the local database, keyed by the record's iid, its
 * cancelRecordId and the shop id read from preferences at run time.
 */
package com.ixsalia.member.report

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.util.DbOrderUtil

class CancelChargeRunnable(private val record: MemberChargeDetailRecord): Runnable {

    override fun run() {
        val preferenceManager = RootApplication.getIxsaliaPreferenceManager()
        val shopId = preferenceManager.shopId
        DbOrderUtil.deleteChargeDoc(record.iid, record.cancelRecordId, shopId)
    }

}
