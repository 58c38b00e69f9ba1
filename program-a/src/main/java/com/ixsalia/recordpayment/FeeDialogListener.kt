/*
 * Sends the fee dialog's buttons to other screens by class name through ToastUtil. Cancel goes to
 * the transaction report, confirm to the package purchase screen, and closing does nothing.
 */
package com.ixsalia.recordpayment

import android.content.Context
import android.os.Bundle
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.util.ToastUtil

/**
 * 费用dialog监听
 */
class FeeDialogListener constructor(private val context: Context) : ConfirmDialog.ConfirmDialogListener {

    override fun onClose() {

    }

    override fun onCancel() {
        ToastUtil.startActivity(context, "com.ixsalia.report.ui.TransactionReport")
    }

    override fun onConfirm() {
        ToastUtil.startActivityWithBundle(
            context,
            "com.ixsalia.pos.acceleration.AccelerationPackageBuyActivity",
            Bundle().apply {
                // Passes PaymentType 1 in the extras bundle to the purchase screen.
                putInt("PaymentType", 1)
            })
    }
}
