package com.ixsalia.db.util

import com.ixsalia.basic.RootApplication

/**
 * Switches for optional logs. The add-product log follows the debug-log switch that the remote
 * commands 1004/1005 set.
 */
object LogSwitch {
    fun isAddProductLogEnabled(): Boolean =
        RootApplication.getIxsaliaPreferenceManager().isDebugLogEnabled()
}
