/*
 * Shows the activity's waiting dialog while loading is true and dismisses it when it turns false.
 */
package com.ixsalia.member.report.depositrecord

import androidx.lifecycle.Observer

internal class LoadingStateObserver(
    private val activity: DepositRecordActivity
) : Observer<Boolean> {
    override fun onChanged(isLoading: Boolean) {
        if (isLoading) {
            activity.showWaitingDialog()
        } else {
            activity.dismissWaitingDialog()
        }
    }
}
