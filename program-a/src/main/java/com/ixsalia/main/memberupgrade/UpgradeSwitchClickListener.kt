/*
 * Starts the whole upgrade chain from the button. The tap is tracked, then ignored while a switch
 * is in progress; otherwise the flag is set before the OSS backup begins, so taps during the
 * backup return early.
 */
package com.ixsalia.main.memberupgrade

import android.view.View
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.isSwitching
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.setSwitching
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog.Companion.startSendBackupToOss
import com.ixsalia.track.util.TrackViewHelper

internal class UpgradeSwitchClickListener(private val dialog: MemberUpgradeDialog) :
    View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        if (isSwitching(dialog)) {
            return
        }
        setSwitching(dialog, true)
        startSendBackupToOss(dialog)
    }

}
