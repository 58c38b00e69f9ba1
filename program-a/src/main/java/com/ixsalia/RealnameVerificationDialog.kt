/*
 * Shows a full-screen dialog that loads a real-name verification page into a WebView. While the
 * page loads, RealnameWebChromeClient toggles a loading view. The constructor binds the views and
 * enables JavaScript. show(isWechat) then displays the dialog and loads either the WeChat or the
 * Alipay page.
 */
package com.ixsalia

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.ixsalia.payment.R
import com.ixsalia.resource.BaseWebView
import com.ixsalia.ui.dialog.DimmedDialog
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * 实名认证
 */
@SuppressLint("SetJavaScriptEnabled")
class RealnameVerificationDialog constructor(context: Context) : DimmedDialog(context, R.style.dialog_fullscreenTranslucent) {
    private var mWebView: BaseWebView? = null
    /**
     * Internal so that RealnameWebChromeClient can toggle it during page loads.
     */
    internal var loading: View? = null

    init {
        setContentView(R.layout.verification_example_dialog)
        init()
    }

    private fun init() {
        loading = findViewById(R.id.loading)
        // The cast throws if the layout's webview is not a BaseWebView.
        mWebView = findViewById<View>(R.id.webview) as BaseWebView
        findViewById<LinearLayout>(R.id.go_back)!!.setOnClickListener(RealnameDialogClickListener(this))
        mWebView!!.setWebViewClient(WebViewClient())
        // Progress reports from this client drive the loading view's visibility.
        mWebView!!.setWebChromeClient(RealnameWebChromeClient(this))
        //允许JavaScript执行
        val webSettings = mWebView!!.settings
        webSettings.javaScriptEnabled = true
        setWebViewSettings(mWebView!!)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun show(isWechat: Boolean) {
        // The dialog is shown before the page loads; a load failure is only printed, and the
        // dialog stays open.
        super.show()
        try {
            mWebView!!.loadUrl(if (isWechat) "https://cdn.vendor.example/realname/realname.html" else "https://cdn.vendor.example/realname/alipay.html")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        setCanceledOnTouchOutside(true)
    }

    protected fun setWebViewSettings(mWebView: WebView) {
    }

}
