/*
 * Handles the request started by showQrcodeFromUrl. onStart shows the dialog's loading view,
 * onSuccess encodes the returned string into the QR image, and both success and error hide the
 * loading view again.
 */
package com.ixsalia.ui.dialog

import android.graphics.Color
import android.view.View
import com.ixsalia.util.image.qrcode.QrCodeEncoder
import com.ixsalia.util.network.util.StringCallBack
import com.ixsalia.util.toast.StringUtils

class QrCodeLoadCallback(
    private val dialog:QrCodeDialog
) : StringCallBack {
    override fun onSuccess(url: String) {
        // If the string is rejected or encoding yields null, the image stays as it was, but the
        // loading view is still hidden below.
        if (!StringUtils.isNull(url) && !StringUtils.isNull(url)) {
            val qrcodeBitmap = QrCodeEncoder.encode(
                url, 540,
                Color.BLACK, Color.WHITE
            )
            if (qrcodeBitmap != null) {
                dialog.ivQrcode!!.setImageBitmap(qrcodeBitmap)
            }
        }
        dialog.loading!!.visibility = View.GONE
    }

    /**
     * The error details are ignored; the only visible effect is that loading stops.
     */
    override fun onError(errorCode: Int, errorMessage: String, throwable: Throwable) {
        dialog.loading!!.visibility = View.GONE
    }

    override fun onStart() {
        dialog.loading!!.visibility = View.VISIBLE
    }
}
