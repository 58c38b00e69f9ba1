/*
 * Takes the member sync result on the main thread. Nothing runs once ToastUtil.isActivityInvalid
 * reports the activity invalid; otherwise loading is cleared, then true toasts and dismisses the
 * dialog while false opens the retry dialog.
 */
package com.ixsalia.main.memberupgrade

import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.getFailedRetryDialog
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.setSwitching
import com.ixsalia.sapphire.R
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

internal class UploadResultConsumer(private val dialog: MemberUpgradeDialog) :
    Consumer<Boolean> {

    override fun accept(t: Boolean) {
        if (ToastUtil.isActivityInvalid(dialog.activityRoot)) {
            return
        }
        setSwitching(dialog, false)
        if (t) {
            ToastUtils.showStringRes(R.string.sync_successful)
            dialog.dismiss()
        } else {
            getFailedRetryDialog(dialog)?.show()
        }
    }

}
