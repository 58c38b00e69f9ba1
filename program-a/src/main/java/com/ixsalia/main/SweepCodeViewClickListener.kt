/*
 * Switches the settlement dialog into scan-code payment mode: shows the payment instruments
 * layout, hides the normal content, retitles the dialog and points the left button at the cancel
 * listener. Each view is null-checked, so a missing view is skipped on its own.
 */
package com.ixsalia.main

import android.view.View
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.util.ToastUtil
import com.ixsalia.vip.R

/**
 * 扫码支付.
 *
 */
internal class SweepCodeViewClickListener(private val dialog: PosActivityRapidSettlementDialog)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (dialog.purchaseInstrumentsLayout != null) {
            dialog.purchaseInstrumentsLayout!!.visibility = View.VISIBLE
        }
        if (dialog.llContent != null) {
            dialog.llContent!!.visibility = View.GONE
        }
        if (dialog.tvTitle != null) {
            dialog.tvTitle!!.setText(R.string.pos_sweep_code_payment)
        }
        if (dialog.btn_left != null) {
            dialog.btn_left!!.setText(com.ixsalia.sapphire.R.string.pay_using_qr_code)
        }
        if (dialog.btn_left != null) {
            dialog.btn_left!!.setOnClickListener(dialog.cancelListener)
        }
        // The right button is relabelled and rebound to the retry listener only when
        // ToastUtil.shouldShowSkipButton returns true; otherwise it keeps its earlier text and
        // listener.
        if (ToastUtil.shouldShowSkipButton()) {
            if (dialog.btn_right != null) {
                dialog.btn_right!!.setText(com.ixsalia.sapphire.R.string.pos_downloader_after_skip)
            }
            if (dialog.btn_right != null) {
                dialog.btn_right!!.setOnClickListener(dialog.retryListener)
            }
        }
    }
}
