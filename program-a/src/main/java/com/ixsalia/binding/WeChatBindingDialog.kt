/*
 * Full-screen dialog that shows a WeChat binding QR code from one of three sources: a code fetched
 * from the server (show), a code encoded locally from a string (showWithQrCode), or a drawable
 * resource (showWithResource). The init block inflates the layout and looks up the views before
 * any show call. QrCodeCallback later writes into loading and ivQrcode. The stored type changes
 * only the server request.
 */
package com.ixsalia.binding

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.ui.dialog.DimmedDialog
import com.ixsalia.util.NetworkUtil
import com.ixsalia.util.image.qrcode.QrCodeEncoder
import com.ixsalia.util.network.HttpRequestHelper
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.wallet.R

/**
 * 微信返回的二维码弹框
 */
@SuppressLint("SetJavaScriptEnabled")
class WeChatBindingDialog(context: Context) : DimmedDialog(context, R.style.dialog_fullscreenTranslucent) {
    private var tvTitle: TextView? = null
    private var infoText: TextView? = null
    /**
     * Internal so that QrCodeCallback can toggle it around the request.
     */
    internal var loading: View? = null
    private var closeButton: View? = null
    internal var ivQrcode: ImageView? = null
    /**
     * Read by initBitmap: 2 adds isRebind=1, 3 adds isEdit=1, and any other value adds nothing.
     */
    private var type: Int = 0

    init {
        setContentView(R.layout.binding_wechat_dialog)
        initViews()
    }

    @SuppressLint("JavascriptInterface", "CheckResult")
    private fun initViews() {
        loading = findViewById(R.id.loading)
        tvTitle = findViewById(R.id.tv_title)
        infoText = findViewById(R.id.tv_info)
        closeButton = findViewById(R.id.btn_close)
        ivQrcode = findViewById(R.id.iv_qrcode)
        closeButton!!.setOnClickListener(DismissClickListener(this))
    }

    /**
     * Builds the URL from the configured base, the shop id and the type flag, then fetches it
     * asynchronously. For example, shop id 42 with type 2 gives base?shop_id=42&isRebind=1.
     */
    private fun initBitmap() {
        var qrCodeUrl: String = ServerUrls.getOnlinePayQrcodeUrl()
        val shop_id = RootApplication.getIxsaliaPreferenceManager().shopId.toString()
        qrCodeUrl += "?shop_id=$shop_id"
        when (type) {
            2 -> {
                qrCodeUrl += "&isRebind=1"
            }
            3 -> {
                qrCodeUrl += "&isEdit=1"
            }
        }
        HttpRequestHelper.getAsync(qrCodeUrl, QrCodeCallback(this))
    }

    fun show(type: Int) {
        super.show()
        tvTitle?.setText(R.string.WeChat_scan_code_binding)
        infoText?.visibility = View.GONE
        // Stored before initBitmap, which reads it when building the query.
        this.type = type
        setCanceledOnTouchOutside(true)
        //判断当前是否有网络
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtils.showMessage(context.getString(R.string.please_check_network))
        } else {
            initBitmap()
        }
    }

    fun showWithQrCode(type: Int, imageUrl: String, title: String, info: String) {
        super.show()
        this.type = type
        setCanceledOnTouchOutside(true)
        if (StringUtils.isNull(info)) {
            infoText?.visibility = View.GONE
        } else {
            // Html.fromHtml renders markup in info, so formatted text displays as styled.
            infoText?.text = Html.fromHtml(info)
            infoText?.visibility = View.VISIBLE
        }
        tvTitle?.text = title
        // The string itself is encoded at 540 pixels; an empty string or a null bitmap leaves the
        // previous image in place.
        if (!StringUtils.isNull(imageUrl)) {
            val bm = QrCodeEncoder.encodeAsBitmap(imageUrl, 540, Color.BLACK, Color.WHITE)
            if (null != bm) {
                ivQrcode!!.setImageBitmap(bm)
            }
        }
    }

    fun showWithResource(type: Int, imageRes: Int, title: String, info: String) {
        super.show()
        this.type = type
        setCanceledOnTouchOutside(true)
        if (StringUtils.isNull(info)) {
            infoText?.visibility = View.GONE
        } else {
            infoText?.text = Html.fromHtml(info)
            infoText?.visibility = View.VISIBLE
        }
        tvTitle?.text = title
        ivQrcode?.setImageResource(imageRes)
    }

    companion object
}
