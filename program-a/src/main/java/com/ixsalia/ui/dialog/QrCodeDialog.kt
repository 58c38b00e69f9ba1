/*
 * A dialog that shows a title and a QR code. showQrcode encodes the given text on the spot.
 * showQrcodeFromUrl fetches a string over HTTP, and QrCodeLoadCallback draws it, reading the
 * internal loading and ivQrcode views. Both show methods open the dialog, allow cancelling by an
 * outside touch and set the title first.
 */
package com.ixsalia.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixsalia.infrastructure.R
import com.ixsalia.util.image.qrcode.QrCodeEncoder
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.toast.StringUtils

@SuppressLint("SetJavaScriptEnabled")
class QrCodeDialog(context: Context) :
    DimmedDialog(context, R.style.pos_dialog) {
    private var closeButton: View? = null
    internal var loading: View? = null
    internal var ivQrcode: ImageView? = null
    private var tvTitle: TextView? = null
    @SuppressLint("JavascriptInterface", "CheckResult")
    private fun init() {
        loading = findViewById(R.id.loading)
        tvTitle = findViewById(R.id.tv_title)
        closeButton = findViewById(R.id.btn_close)
        ivQrcode = findViewById(R.id.iv_qrcode)
        closeButton!!.setOnClickListener(QrCodeDismissClickListener(this))
    }

    /**
     * 显示图片
     */
    fun showQrcode(imageUrl: String, title: String) {
        super.show()
        setCanceledOnTouchOutside(true)
        tvTitle?.text = title
        // If StringUtils.isNull rejects the text, nothing is encoded and the image view keeps
        // whatever it showed before.
        if (!StringUtils.isNull(imageUrl)) {
            val qrcodeBitmap = QrCodeEncoder.encode(
                imageUrl, 540,
                Color.BLACK, Color.WHITE
            )
            // When the encoder returns null, the image is left unchanged and no error is shown.
            if (qrcodeBitmap != null) {
                ivQrcode!!.setImageBitmap(qrcodeBitmap)
            }
        }
    }

    fun showQrcodeFromUrl(url: String, title: String) {
        super.show()
        setCanceledOnTouchOutside(true)
        tvTitle?.text = title
        // The callback holds this dialog and reaches into its loading and image views, so the
        // views found in init() must already be set.
        HttpRequestHelper.getAsync(url, QrCodeLoadCallback(this))
    }


    /**
     * This block comes after the property declarations. Their null initializers therefore run
     * first and cannot overwrite the views bound here. setContentView must come before init() so
     * that findViewById can find the views.
     */
    init {
        setContentView(R.layout.qrcode_dialog)
        init()
    }
}
