/*
 * Acts only on confirm; dismiss and cancel do nothing. Either branch opens the SMS screen and then
 * finishes the fee activity.
 */
package com.ixsalia.cloudservicefee

import com.ixsalia.basic.RootApplication
import com.ixsalia.ui.dialog.ConfirmDialog

class FeeDialogCallback internal constructor(private val activity: CloudServiceFeeActivity) : ConfirmDialog.ConfirmDialogListener {

    override fun onDismiss() {
    }

    override fun onConfirm() {
        if (activity.isToChangePhone) {
            // Empty bindPhone and a type other than toAuthBindPhone yield the bind message and the
            // checkbox layout.
            CloudServiceSmsActivity.start(activity, "", true, "toChangBindPhone")
        } else {
            val phone = RootApplication.getIxsaliaPreferenceManager().loginPhone
            // Falls back to the stored login phone when there is no check result or its phone is
            // null.
            val checkPhone = activity.cloudServiceCheck?.phone ?: phone
            CloudServiceSmsActivity.start(activity, checkPhone, true)
        }
        activity.finish()
    }

    override fun onCancel() {
    }
}
