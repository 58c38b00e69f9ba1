/*
 * Dialog listener that, on confirm, opens LoginActivity, finishes the SMS activity and applies a
 * fade transition; cancel and dismiss do nothing.
 */
package com.ixsalia.cloudservicefee

import android.content.Intent
import com.ixsalia.db.R
import com.ixsalia.login.view.LoginActivity

class LoginRedirectListener(private val activity: CloudServiceSmsActivity, private val useBindPhoneLogin: Boolean, private val bindPhone: String) : com.ixsalia.ui.dialog.ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm() {
        activity.startActivity(Intent(activity, LoginActivity::class.java).apply {
            // The phone is sent under the useBindPhoneLogin key only when the flag is true.
            if (useBindPhoneLogin) {
                putExtra("useBindPhoneLogin", bindPhone)
            }
        })
        activity.finish()
        activity.overridePendingTransition(R.anim.fading_in, R.anim.fading_out)
    }

    override fun onCancel() {
    }

    override fun onDismiss() {
    }
}
