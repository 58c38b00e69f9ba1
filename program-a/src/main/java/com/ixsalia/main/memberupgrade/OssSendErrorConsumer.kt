/*
 * Handles an exception from the backup or its upload: it is reported, a failure toast is shown and
 * loading is cleared so the button can be tapped again.
 */
package com.ixsalia.main.memberupgrade

import com.ixsalia.log.TrackLogger
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.setSwitching
import com.ixsalia.sapphire.R
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

internal class OssSendErrorConsumer(private val dialog: MemberUpgradeDialog) :
    Consumer<Throwable> {

    override fun accept(e: Throwable) {
        TrackLogger.reportException(e)
        // 提示失败，并重置加载状态，可再次请求升级
        ToastUtils.showStringRes(R.string.backup_of_local_member_records_to_oss_failed)
        setSwitching(dialog, false)
    }

}
