/*
 * Records the click and shows the activity's waiting dialog. It then passes the stored flag, hint
 * view, target view and target class unchanged to PaymentDetailActivity.checkCertification.
 */
package com.ixsalia.setting

import android.view.View
import android.widget.TextView
import com.ixsalia.track.util.TrackViewHelper

/**
 * Shows the waiting dialog, then checks the certification.
 */
internal class CertificationClickListener(private val paymentDetailActivity: PaymentDetailActivity
                                          , private val isWechat: Boolean
                                          , private val hintAndEvaluate: TextView
                                          , private val targetView: View
                                          , private val targetClass: Class<*>) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Track
        TrackViewHelper.trackViewOnClick(view)

        // Operate
        paymentDetailActivity.waitingDialog.show()
        // The dialog is already visible when this call begins, and nothing in this listener hides
        // it afterwards.
        paymentDetailActivity.checkCertification(isWechat, hintAndEvaluate, targetView, targetClass)
    }
}
