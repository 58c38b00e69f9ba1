/*
 * Starts cancelling a member charge when the user clicks on the record screen, which is the
 * activity passed in.
 */
package com.ixsalia.member.report

import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.vip.R

/**
 * Cancel member charge click listener
 */
class CancelChargeClickListener(val record: MemberChargeDetailRecord) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        val preferenceManager = RootApplication.getIxsaliaPreferenceManager()
        val onlineMember = preferenceManager.isOnlineMember
        // Cancelling needs the balance fetched first; otherwise the warning dialog, which must
        // already exist, shows the failure and the click ends.
        if (!record.isGetBalance) {
            record.failMessage = record.getString(R.string.vip_get_balance_fail)
            record.warnDialog!!.setMessage(record.failMessage)
            record.warnDialog!!.show()
            return
        }
        // The dialog is built once and kept on the record, so its listener keeps the onlineMember
        // value read on the first click.
        if (record.cancelDialog == null) {
            record.cancelDialog = ConfirmDialog(record, CancelChargeDialogListener(this, onlineMember))
            record.cancelDialog!!.setTitle(record.getString(R.string.pos_dialog_title_prompt))
            record.cancelDialog!!.setMessage(record.getString(R.string.is_cancel_charge))
        }
        // Showing a dialog on a finishing activity can fail, so it is skipped then.
        if (!record.isFinishing) {
            record.cancelDialog!!.show()
        }
    }

}
