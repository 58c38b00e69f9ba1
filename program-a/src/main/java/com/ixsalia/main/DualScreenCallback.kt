/*
 * Handles QR payment callbacks for PosActivityRapidSettlementDialog. The order number is written
 * to and read from dialog.tradeNo, so setOrderNo and getOrderNo share that one field. Selecting
 * pay type 9 drives the secondary screen and a sound; other pay types do nothing here.
 */
package com.ixsalia.main

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.text.SpannableStringBuilder
import com.ixsalia.BaseSettlementDialog
import com.ixsalia.util.ToastUtil
import com.ixsalia.vip.R
import io.reactivex.schedulers.Schedulers

class DualScreenCallback(val dialog: PosActivityRapidSettlementDialog) : BaseSettlementDialog.QrPaymentCallback {

    override fun onQrCodeReady(bitmap: Bitmap?) {

    }

    override fun setOrderNo(tradeNo: String?) {
        dialog.tradeNo = tradeNo
    }

    override fun onPayTypeSelected(payType: Long, isSucceed: Boolean) {
        if (payType == 9L) {
            // With a presentation attached, the secondary screen shows a fixed barcode image above
            // a formatted line that includes onlinePayEntity.totalAmount.
            if (dialog.rapidSettlementRepository.presentation != null) {
                val qrCodeImage = BitmapFactory.decodeResource(dialog.context.resources, R.drawable.sweep_code_image)
                dialog.rapidSettlementRepository.presentation!!.getController().showBarcode(BitmapDrawable(dialog.context.resources, qrCodeImage),
                        SpannableStringBuilder(ToastUtil.formatString(dialog.contextActivity, com.ixsalia.eleme.R.string.dual_screen_alipay_qrcode_actual_pay, dialog.onlinePayEntity.totalAmount)))
            }
            if (!dialog.isWholeOrder) {
                // For orders that are not whole orders, the sound is played on the RxJava io
                // scheduler, off the calling thread.
                Schedulers.io().scheduleDirect(OpenPayBarcodeSoundRunnable(this@DualScreenCallback))
            }
        }
    }

    override fun getOrderNo(): String? {
        return dialog.tradeNo
    }
}
