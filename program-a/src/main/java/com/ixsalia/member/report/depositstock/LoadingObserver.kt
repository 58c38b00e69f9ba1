/*
 * Shows the activity's waiting dialog while the observed loading flag is true and dismisses it
 * once false.
 */
package com.ixsalia.member.report.depositstock

import androidx.lifecycle.Observer

internal class LoadingObserver constructor(val activity: DepositStockActivity) : Observer<Boolean> {
    override fun onChanged(isLoading: Boolean) {
        if (isLoading) {
            activity.showWaitingDialog()
        } else {
            activity.dismissWaitingDialog()
        }
    }
}
