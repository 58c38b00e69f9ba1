/*
 * Shows the activity's waiting dialog while loading is true and dismisses it when loading turns
 * false.
 */
package com.ixsalia.member.report.deposit

import androidx.lifecycle.Observer

/**
 * 加载状态观察者
 */
internal class LoadingObserver(private val activity: VipDepositActivity) : Observer<Boolean> {
    override fun onChanged(isLoading: Boolean) {
        if (isLoading) {
            activity.showWaitingDialog()
        } else {
            activity.dismissWaitingDialog()
        }
    }
}
