/*
 * Result path of the upgrade. It logs whether the connection test passed and clears the loading
 * state. On success it confirms online mode, closes the dialog and opens the Sync screen; on
 * failure it shows the failure message and sets network mode back to 0.
 */
package com.ixsalia.main.onlineswitch

import android.content.Intent
import com.ixsalia.db.PosSettings
import com.ixsalia.db.R
import com.ixsalia.log.TrackLogger
import com.ixsalia.sync.view.Sync
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

internal class UpgradeSuccessConsumer(private val dialog: SwitchOnlineDialog) : Consumer<Boolean> {
    override fun accept(result: Boolean) {
        TrackLogger.trackInfoLog(
                "upgradeNetworkMode",
                if (result) "上传成功" else "上传失败"
        )
        dialog.updateLoadingState(false)
        if (result) {
            // This writes mode 1 again, matching the value UpgradeCallable already set.
            PosSettings.getInstance().setPosNetworkMode(1)
            ToastUtil.showToast(R.string.open_success_to_sync)
            // The dialog is dismissed first; Sync is then started from the owning activity through
            // activityRoot.
            dialog.dismiss()
            // 跳转到同步页面
            dialog.activityRoot.startActivity(Intent(dialog.activityRoot, Sync::class.java))
        } else {
            ToastUtils.showStringRes(R.string.open_fail_to_check_network)
            // This undoes the mode 1 that UpgradeCallable wrote before the failed test.
            PosSettings.getInstance().setPosNetworkMode(0)
        }
    }
}
