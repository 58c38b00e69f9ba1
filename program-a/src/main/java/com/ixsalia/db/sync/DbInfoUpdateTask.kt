/*
 * Runnable that builds a database info entity from the builder and saves it through the thread
 * pool manager, with its exec time set to now, or 60 seconds later when delayed.
 */
package com.ixsalia.db.sync

import com.ixsalia.db.util.DbThreadPoolManager

class DbInfoUpdateTask(private val entity:SyncOperationBuilder, private val delayed: Boolean) : Runnable{
    override fun run() {
        val dbInfoEntity = DbSyncService.createDbInfoEntity(entity)
        DbThreadPoolManager.newInstance().saveOrderSynchronized(dbInfoEntity.copy(
                execTime = if(delayed) System.currentTimeMillis()+60000 else System.currentTimeMillis()
        ))
    }
}
