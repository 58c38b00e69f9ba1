package com.ixsalia.doc

/**
 * Keeps the settings that settlement documents are built with in step with the user and shop
 * logged in: [refresh] drops the cached [SettlementSettingEntity] of [SettlementDocBuilder] so the
 * next document reads them anew, and tells the listener.
 */
object DocSyncManager {

    /** Told after the settlement settings were refreshed. */
    fun interface Listener {
        fun onRefreshed()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun refresh() {
        SettlementDocBuilder.setSettingEntity(null)
        listener?.onRefreshed()
    }
}
