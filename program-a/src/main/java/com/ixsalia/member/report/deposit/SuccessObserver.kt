/*
 * When a submission reports success, shows the success dialog with the view model's current print
 * list; false is ignored.
 */
package com.ixsalia.member.report.deposit

import androidx.lifecycle.Observer

/**
 * 成功状态观察者
 */
internal class SuccessObserver(private val activity: VipDepositActivity) : Observer<Boolean> {
    override fun onChanged(success: Boolean) {
        if (success) {
            activity.showSuccessDialog(activity.viewModel.getPrintList().value)
        }
    }
}
