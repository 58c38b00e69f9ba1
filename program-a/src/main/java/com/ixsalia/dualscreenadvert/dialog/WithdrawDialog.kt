/*
 * Undimmed dialog with a close button. When shown through showBarcode, it displays a barcode image
 * loaded with Glide. The image comes from the given string, or from the manager's
 * wechatQrcodeImage when that string is null or empty. Both loads cache on disk.
 */
package com.ixsalia.dualscreenadvert.dialog

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixsalia.dualscreenadvert.AdvertManager
import com.ixsalia.dualscreenadvert.R

class WithdrawDialog @JvmOverloads constructor(context: Context, style: Int = R.style.pos_dialog) :
    Dialog(context, style) {

    init {
        // Dim amount 0 leaves content behind the dialog fully visible; the window exists here
        // because the Dialog constructor creates it.
        setDimAmount(0f)
        // Width wraps the layout while height fills the parent.
        setContentView(
            View.inflate(context, R.layout.dialog_withdraw, null),
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        initView()
    }

    private fun initView() {
        findViewById<ImageView>(R.id.ivWithdrawClose)!!.setOnClickListener(
            WithdrawCloseListener(
                this
            )
        )
    }

    private fun setDimAmount(dimAmount: Float) {
        val attributes = window!!.attributes
        attributes.dimAmount = dimAmount
        window!!.attributes = attributes
    }

    fun showBarcode(barcode: String?) {
        // The dialog is shown first; Glide then fills the image view asynchronously.
        super.show()

        // TextUtils.isEmpty treats null and empty alike, so both fall back to the default QR code
        // image.
        if (TextUtils.isEmpty(barcode)) {
            Glide.with(context).load(AdvertManager.newInstance().wechatQrcodeImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(findViewById<ImageView>(R.id.ivAdvertBarcode)!!)
        } else {
            Glide.with(context).load(barcode).diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(findViewById<ImageView>(R.id.ivAdvertBarcode)!!)
        }
    }
}
