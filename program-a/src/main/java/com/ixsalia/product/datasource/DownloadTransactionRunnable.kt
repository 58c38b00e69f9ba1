/*
 * Starts the transaction download that opens a recalculation; when the sync manager reports
 * success, SyncFinishedCallback takes over.
 */
package com.ixsalia.product.datasource

import com.ixsalia.db.sync.SyncConfig

internal class DownloadTransactionRunnable(private val presenter: StockWarningPresenter) : Runnable {

    override fun run() {
        // The shared progress message is flagged as syncing and tagged before the sync starts.
        var msg = presenter.manager.syncProgessMessage
        msg.isSyncing = true
        msg = presenter.manager.syncProgessMessage
        msg.tag = "download_transaction"
        val now = System.currentTimeMillis()
        presenter.manager.startSync(SyncConfig.DOWNLOAD_TRANSACTION, 0, now, false, true)
    }
}
