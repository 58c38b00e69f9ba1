/*
 * Receives a JSON string from an Rx stream and, when it carries a non-empty "url", turns the
 * settlement dialog's result area into a QR code notice: the code image, a large account-blocked
 * warning rendered from HTML, the plain result text hidden, and a single left button.
 */
package com.ixsalia.main

import android.graphics.Bitmap
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixsalia.util.StringUtils
import com.ixsalia.util.image.qrcode.QrCodeEncoder
import com.ixsalia.vip.R
import io.reactivex.functions.Consumer
import org.json.JSONObject

internal class QrCodeResultConsumer(private val dialog: PosActivityRapidSettlementDialog) : Consumer<String> {
    @Throws(Exception::class)
    override fun accept(s: String?) {
        // Input that StringUtils.isNull accepts leaves the dialog untouched.
        if (!StringUtils.isNull(s)) {
            try {
                // Invalid JSON or a missing "url" key throws here and is caught below, so the
                // dialog stays as it was.
                val json = JSONObject(s)
                val result = json.getString("url")
                if (!StringUtils.isNull(result)) {
                    // The QR bitmap is created with a size argument of 250.
                    val bitmap: Bitmap = QrCodeEncoder.createQrCodeBitmap(result, 250)
                    (dialog.ll_result.findViewById<View>(R.id.v_result_icon) as ImageView).setImageBitmap(bitmap)
                    (dialog.ll_result.findViewById<View>(R.id.tv_qrcode_warning) as TextView).visibility =
                        View.VISIBLE
                    (dialog.ll_result.findViewById<View>(R.id.tv_qrcode_warning) as TextView).textSize = 20f
                    (dialog.ll_result.findViewById<View>(R.id.tv_qrcode_warning) as TextView).setText(
                        Html.fromHtml(
                            dialog.getContextActivity().getString(R.string.pay_online_account_blocked_message)
                        )
                    )
                    (dialog.ll_result.findViewById<View>(R.id.tv_result) as TextView).visibility = View.GONE
                    // Only the left button remains visible, labelled with the i_got_it string.
                    dialog.btn_left.setText(com.ixsalia.db.R.string.i_got_it)
                    dialog.btn_left.visibility = View.VISIBLE
                    dialog.btn_right.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
