/*
 * Handles the upgrade reply on the main thread: success starts polling with switching still set,
 * otherwise the server message is toasted and loading cleared.
 */
package com.ixsalia.main.memberupgrade

import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.setSwitching
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.startTimeoutTimer
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.ToastUtils
import io.reactivex.functions.Consumer

internal class UpgradeResponseConsumer(private val dialog: MemberUpgradeDialog) :
    Consumer<LqkResponse> {

    override fun accept(response: LqkResponse) {
        if (response.isSuccess) {
            startTimeoutTimer(dialog)
        } else {
            setSwitching(dialog, false)
            ToastUtils.showMessage(response.message)
        }
    }

}
