/*
 * Renders each QR code string that passes the StringUtils.isNull check as a black-on-white bitmap
 * in the fragment's payment image view.
 */
package com.ixsalia.thirdpay

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.Observer
import com.ixsalia.util.image.qrcode.QrCodeEncoder
import com.ixsalia.util.toast.StringUtils

internal class QrCodeObserver(private val fragment:ThirdPlatformPayDialogFragment): Observer<String> {

    override fun onChanged(qrCode: String?) {
        if (!StringUtils.isNull(qrCode)){
            // If encoding returns null, the view keeps whatever image it showed before.
            val  qrCodeImage: Bitmap? = QrCodeEncoder.encode(qrCode!!, 540, Color.BLACK, Color.WHITE)
            if (qrCodeImage!=null){
                ThirdPlatformPayDialogFragment.binding(fragment).ivPayImage.setImageBitmap(qrCodeImage)
            }
        }
    }


}
