/*
 * Dialog that shows the play agreement page from the advert server in a web view. The chrome
 * client toggles a loading view as the page loads, and a close button dismisses the dialog.
 */
package com.ixsalia.dualscreenadvert.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.ixsalia.dualscreenadvert.R
import com.ixsalia.dualscreenadvert.network.AdvertServerUrls
import com.ixsalia.resource.BaseWebView

/**
 * 播放协议对话框
 */
@SuppressLint("SetJavaScriptEnabled")
class AgreementDialog(context: Context) : Dialog(context, R.style.pos_dialog) {

    /**
     * Declared before the init block so their null initialisers run first and do not overwrite the
     * views that init() assigns.
     */
    private var mWebView: BaseWebView? = null
    private var loading: View? = null

    private fun init() {
        loading = findViewById(R.id.loading)
        mWebView = findViewById<View>(R.id.webview) as BaseWebView

        mWebView!!.loadUrl("${AdvertServerUrls.getBaseUrl()}/html/play-agreement.html")
        mWebView!!.setWebViewClient(AgreementWebViewClient())
        mWebView!!.setWebChromeClient(AgreementWebChromeClient(this))
        findViewById<ImageView>(R.id.ivAdvertAgreementClose)!!.setOnClickListener(
            AgreementCloseListener(this)
        )
    }

    init {
        // The content must be set before init(); otherwise its findViewById calls return null and
        // the !! casts throw.
        setContentView(R.layout.advert_agreement_dialog)
        init()
    }

    override fun show() {
        super.show()
        setCanceledOnTouchOutside(true)
    }

    companion object {
        /**
         * Gives the chrome client access to the private loading view; throws if called before
         * init() has assigned it.
         */
        internal fun getLoadingView (d: AgreementDialog): View {
            return d.loading!!
        }
    }
}
