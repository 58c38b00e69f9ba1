/*
 * Chrome client that keeps the dialog's loading view visible while the agreement page loads and
 * hides it at full progress.
 */
package com.ixsalia.dualscreenadvert.dialog

import android.view.View
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class AgreementWebChromeClient internal constructor(private val dialog: AgreementDialog) :
    WebChromeClient() {
    override fun onProgressChanged(
        view: WebView,
        newProgress: Int
    ) {
        // For example, progress 40 keeps the loading view visible, while 100 hides it.
        if (newProgress >= 100) {
            AgreementDialog.getLoadingView(dialog).visibility = View.GONE
        } else {
            AgreementDialog.getLoadingView(dialog).visibility = View.VISIBLE
        }
    }
}
