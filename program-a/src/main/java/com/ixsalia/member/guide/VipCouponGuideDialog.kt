/*
 * Full-screen guide dialog: init sizes the window to the display's pixel width and height, wires
 * the tv_guide view to GuideDialogCloseListener and renders the guide text as HTML.
 */
package com.ixsalia.member.guide

import android.app.Dialog
import android.content.Context
import android.text.Html
import android.view.View
import android.widget.TextView
import com.ixsalia.vip.R

class VipCouponGuideDialog(context: Context) : Dialog(context, R.style.pos_dialog) {
    init {
        setContentView(R.layout.vip_coupon_guide_dialog)
        this.window!!.attributes.width = context.resources.displayMetrics.widthPixels
        this.window!!.attributes.height = context.resources.displayMetrics.heightPixels
        init()
    }

    private fun init() {
        findViewById<View>(R.id.tv_guide)?.setOnClickListener(GuideDialogCloseListener(this))
        findViewById<TextView>(R.id.tv_guide_text)?.text = Html.fromHtml(context.getString(R.string.guide_text))
    }

    override fun show() {
        super.show()
        // Cancel-on-outside-touch is enabled on every show, after the dialog is displayed.
        this.setCanceledOnTouchOutside(true)
    }
}
