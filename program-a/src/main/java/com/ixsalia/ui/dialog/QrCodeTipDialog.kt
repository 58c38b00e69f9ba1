/*
 * A dialog that takes a JSON string in showTip. Its "message" value becomes the title. Its "url"
 * value is turned into a bitmap by QrCodeUtils, which then reveals the QR container. Empty input,
 * or any exception while reading the data, dismisses the dialog just after it was shown.
 */
package com.ixsalia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsalia.infrastructure.R
import com.ixsalia.util.QrCodeUtils
import com.ixsalia.util.toast.StringUtils
import org.json.JSONObject

class QrCodeTipDialog(context: Context) :
    Dialog(context, R.style.pos_dialog) {
    private var closeButton: View? = null
    private var qrcodeContainer: View? = null
    private var ivQrcode: ImageView? = null
    private var titleLayout: LinearLayout? = null
    private var tvTitle: TextView? = null
    private fun init() {
        closeButton = findViewById(R.id.btn_close)
        qrcodeContainer = findViewById(R.id.fl_qrcode)
        ivQrcode = findViewById(R.id.iv_qrcode)
        titleLayout = findViewById(R.id.ll_title)
        tvTitle = findViewById(R.id.tv_title)
        closeButton!!.setOnClickListener(TipDismissClickListener(this))
    }

    /**
     * Example: {"message":"Hi"} sets the title and returns at the url check, leaving the QR
     * container as the layout defined it. Adding "url":"abc" also shows the container, but only if
     * a bitmap is created.
     */
    private fun initData(data: String) {
        try {
            if (StringUtils.isNull(data)) {
                dismiss()
                return
            }
            val dataObj = JSONObject(data)
            if (dataObj.has("message")) {
                tvTitle?.text = dataObj.getString("message").toString()
            }
            if (!dataObj.has("url")) {
                return
            }
            val qrCode = dataObj.getString("url").toString()
            if (StringUtils.isNull(qrCode)) {
                return
            }
            // A null bitmap returns early, so the container's visibility is not changed.
            val qrcodeBitmap = QrCodeUtils.createQrcodeBitmap(qrCode, 540) ?: return
            qrcodeContainer!!.visibility = View.VISIBLE
            ivQrcode!!.setImageBitmap(qrcodeBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            dismiss()
        }
    }

    /**
     * 显示图片
     */
    fun showTip(message: String) {
        // The dialog is shown before initData so that a dismiss() inside initData closes a dialog
        // that is already showing.
        super.show()
        setCanceledOnTouchOutside(true)
        initData(message)
    }

    fun setTitleGravity(gravity: Int) {
        titleLayout?.gravity = gravity
    }

    init {
        setContentView(R.layout.qrcode_tip_dialog)
        init()
    }
}
