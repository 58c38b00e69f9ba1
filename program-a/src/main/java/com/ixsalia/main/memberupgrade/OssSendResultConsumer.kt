/*
 * Gets the backup upload's Boolean on the main thread; true moves on to the server upgrade request
 * with switching still set, false shows the failure toast and clears loading.
 */
package com.ixsalia.main.memberupgrade

import com.ixsalia.log.TrackLogger
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.runCheck
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.setSwitching
import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

internal class OssSendResultConsumer(private val dialog: MemberUpgradeDialog) :
    Consumer<Boolean> {

    override fun accept(t: Boolean) {
        TrackLogger.trackInfoLog("sendBackFileToOss", if (t) "发送成功" else "发送失败")

        if (t) {
            runCheck(dialog)
        } else {
            ToastUtils.showStringRes(R.string.backup_of_local_member_records_to_oss_failed)
            setSwitching(dialog, false)
        }
    }

}
