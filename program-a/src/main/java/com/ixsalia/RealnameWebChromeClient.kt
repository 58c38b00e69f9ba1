/*
 * Shows the dialog's loading view while page progress is below 100 and hides it at 100 or above.
 * The dialog's loading field must already be set by its init, or the !! throws.
 */
package com.ixsalia

import android.view.View
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

class RealnameWebChromeClient(private val dialog: RealnameVerificationDialog) : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (newProgress >= 100) {
            dialog.loading!!.visibility = View.GONE
        } else {
            dialog.loading!!.visibility = View.VISIBLE
        }
    }
}
