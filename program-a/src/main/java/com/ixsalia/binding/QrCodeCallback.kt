/*
 * Network callback that drives the QR dialog. onStart shows the loading view, and onSuccess reads
 * the "url" field of the JSON reply and renders it as a QR bitmap. Both onSuccess and onError hide
 * the loading view again.
 */
package com.ixsalia.binding

import android.graphics.Color
import android.view.View
import com.alibaba.fastjson.JSON
import com.ixsalia.util.image.qrcode.QrCodeEncoder
import com.ixsalia.util.network.util.StringCallBack
import com.ixsalia.util.toast.StringUtils

/**
 * 微信返回微信二维码的回调
 */
class QrCodeCallback(private val dialog: WeChatBindingDialog) : StringCallBack {
    override fun onSuccess(content: String) {
        if (!StringUtils.isNull(content)) {
            val json = JSON.parseObject(content)
            val url = json.getString("url")
            if (!StringUtils.isNull(url)) {
                // Encodes at 540 pixels, black on white; if the encoder returns null, the image
                // view keeps its earlier content.
                val bm = QrCodeEncoder.encodeAsBitmap(url, 540, Color.BLACK, Color.WHITE)
                if (null != bm) {
                    dialog.ivQrcode!!.setImageBitmap(bm)
                }
            }
        }
        // Runs even when content or url is empty, so the loading view never stays up after a
        // reply.
        dialog.loading!!.visibility = View.GONE
    }

    override fun onError(errorCode: Int, message: String, e: Throwable) {
        dialog.loading!!.visibility = View.GONE
    }

    override fun onStart() {
        dialog.loading!!.visibility = View.VISIBLE
    }
}
