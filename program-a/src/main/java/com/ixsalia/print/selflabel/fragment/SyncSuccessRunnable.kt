/*
 * Runs when template sync completes: reloads templates through the fragment's presenter and shows
 * a sync-success toast.
 */
package com.ixsalia.print.selflabel.fragment

import com.ixsalia.sapphire.R
import com.ixsalia.util.ToastUtil

internal class SyncSuccessRunnable(private val fragment: ShopTagTemplateListFragment) : Runnable {
    override fun run() {
        fragment.presenter.loadTemplates()
        ToastUtil.showResToast(R.string.pos_tag_template_sync_success)
    }
}
