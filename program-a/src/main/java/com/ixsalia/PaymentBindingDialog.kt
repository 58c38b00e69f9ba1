/*
 * Shows a static hint about the Alipay binding process, reusing the status dialog's layout; the
 * button only dismisses it.
 */
package com.ixsalia

import android.app.Activity
import android.widget.Button
import android.widget.TextView
import com.ixsalia.payment.R
import com.ixsalia.ui.dialog.DimmedDialog

/**
 * 绑定支付的提示框
 * 该类不是用于绑定的界面，仅用于提示绑定流程等
 */
open class PaymentBindingDialog constructor(
    context: Activity) : DimmedDialog(context, R.style.dialog_fullscreenTranslucent) {

    init {
        setContentView(R.layout.chain_pay_binding_dialog)
        init()
    }

    private fun init() {
        // The title is always the Alipay process text; unlike BindingStatusDialog, nothing here
        // switches on the payment type.
        findViewById<TextView>(R.id.tvTitle)!!.setText(R.string.pos_paytype_binding_alipay_process)
        findViewById<Button>(R.id.btIKnow)!!.setOnClickListener(PaymentBindingDialogClickListener(this))
    }
}
