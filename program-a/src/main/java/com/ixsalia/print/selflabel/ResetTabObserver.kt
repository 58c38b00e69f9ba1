/*
 * When loading turns true, selects the first tab and sets the model's loading flag back to false.
 */
package com.ixsalia.print.selflabel

import androidx.lifecycle.Observer

class ResetTabObserver(private val activity: TagTemplateListActivity) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        if (t == true) {
            activity.activityTemplateListBinding.tabLayout.selectTab(activity.activityTemplateListBinding.tabLayout.getTabAt(0))
            activity.model.setLoading(false)
        }
    }
}
