/*
 * Calls the activity's showJdPayDialog when a PayInfoDialog's confirm button runs onConfirm.
 */
package com.ixsalia.jd

import com.ixsalia.thirdpay2.PayInfoDialog

class JdPayConfirmCallback internal constructor(private val activity: JDActivity) : PayInfoDialog.PayConfirmCallback {
    override fun onConfirm() {
        activity.showJdPayDialog()
    }
}
