/*
 * Builds the activity's waiting dialog once, on first access through LazyValue.
 */
package com.ixsalia.douyin

import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.LazyValue

class WaitingDialogHolder(private val activity: DouYinShopBindActivity) :
    LazyValue<WaitingDialog>() {
    override fun init(): WaitingDialog {
        return WaitingDialog(activity.activity).apply {
            // The dialog is not cancelable, so the user cannot close it while a request is
            // running; only dismissWaitingDialog closes it.
            setCancelable(false)
            setSpinnerVisible(true)
        }
    }
}
