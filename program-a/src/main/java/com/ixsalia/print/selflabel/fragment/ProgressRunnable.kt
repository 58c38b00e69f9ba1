/*
 * Delivers one sync progress value to the fragment's updateSyncProgress when run.
 */
package com.ixsalia.print.selflabel.fragment

internal class ProgressRunnable(private val fragment: ShopTagTemplateListFragment, private val value: Int) : Runnable {
    override fun run() {
        this.fragment.updateSyncProgress(this.value)
    }
}
