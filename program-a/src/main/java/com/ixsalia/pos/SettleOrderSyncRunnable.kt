/*
 * When run, deletes from the local database every order number in the activity's settleOrder list,
 * scoped to the shop id read from preferences.
 */
package com.ixsalia.pos

import com.ixsalia.db.DbUtils
import com.ixsalia.db.util.DbOrderUtil

internal class SettleOrderSyncRunnable(private val owner: ReprintActivity) : Runnable {
    override fun run() {
        val shopId = DbUtils.getIxsaliaPreferenceManager().shopId
        for (mOrderNo in owner.settleOrder) {
            DbOrderUtil.deleteOrderByNo(mOrderNo, shopId)
        }
    }

}
