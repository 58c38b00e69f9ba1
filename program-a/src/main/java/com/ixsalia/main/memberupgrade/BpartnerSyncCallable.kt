/*
 * Runs on a background thread to push t_bpartner and t_bpartner_chargedoc through SyncManager, and
 * turns on the online-member and member-data-upgraded settings only when the sync succeeds.
 */
package com.ixsalia.main.memberupgrade

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.base.DbHelper
import com.ixsalia.db.constants.AppDateConstants
import com.ixsalia.db.tablemodel.SettingTableModel
import com.ixsalia.sync.manager.SyncManager
import java.util.concurrent.Callable

/**
 * 同步t_bpartner、t_bpartner_chargedoc
 */
internal class BpartnerSyncCallable(private val dialog: MemberUpgradeDialog, private val syncManager: SyncManager) :
    Callable<Boolean> {

    override fun call(): Boolean {
        val dbHelper = DbHelper(RootApplication.getApplication())
        // t_bpartner gets true and t_bpartner_chargedoc false, here and again in addSyncTable
        // below; the helper is closed before the sync starts.
        dbHelper.markTablesForSync(true, *arrayOf("t_bpartner"))
        dbHelper.markTablesForSync(false, *arrayOf("t_bpartner_chargedoc"))
        dbHelper.close()

        val sync = syncManager.syncProgessMessage
        sync.isSyncing = true
        // Each table's window runs from AppDateConstants.timestampStart up to the current time in
        // milliseconds.
        syncManager.addSyncTable(true, "t_bpartner", AppDateConstants.timestampStart, System.currentTimeMillis())
        syncManager.addSyncTable(false, "t_bpartner_chargedoc", AppDateConstants.timestampStart, System.currentTimeMillis())
        // apply hands back execute()'s Boolean unchanged, so a false result leaves both settings
        // as they were.
        return syncManager.execute().apply {
            if (this) {
                with(SettingTableModel(dialog.context)) {
                    setOnlineMemberEnabled(true)
                    setMemberDataUpgraded(true)
                    close()
                }
            }
        }
    }

}
