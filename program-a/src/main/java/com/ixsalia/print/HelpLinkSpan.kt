/*
 * On tap, this clickable span enqueues a download of its URL through ApkInstaller, labelled with
 * the link text.
 */
package com.ixsalia.print

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.ixsalia.util.ApkInstaller

class HelpLinkSpan(
    private val mActivity: NetworkPrinterHelpActivity,
    private val mUrl: String,
    val linkText: String,
) : ClickableSpan() {
    override fun onClick(widget: View) {
        ApkInstaller.enqueueDownload(mActivity, this.mUrl, this.linkText)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Keeps the base link styling from super, then replaces only the colour.
        super.updateDrawState(ds)
        ds.setColor(ContextCompat.getColor(this.mActivity, com.ixsalia.db.R.color.special_blue))
    }
}
