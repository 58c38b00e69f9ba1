/*
 * A full-screen translucent hint dialog that inflates its layout and wires the close button to
 * CloseButtonListener, which dismisses it.
 */
package com.ixsalia.setting.productsyle

import android.content.Context
import android.view.View

import com.ixsalia.db.R
import com.ixsalia.ui.dialog.DimmedDialog

/**
 * 菜品图片 提示dialog
 */
class ProductImageHintDialog(
    context: Context,
) : DimmedDialog(context, R.style.dialog_fullscreenTranslucent) {
    init {
        setContentView(com.ixsalia.sapphire.R.layout.product_image_hint_dialog)
        // This must run after setContentView so that findViewById can find the close button.
        init()
    }

    private fun init() {
        // The !! throws if the layout has no btn_close view.
        findViewById<View>(com.ixsalia.vip.R.id.btn_close)!!.setOnClickListener(CloseButtonListener(this))
    }

    override fun show() {
        super.show()
        // Once shown, a touch outside the dialog also cancels it.
        setCanceledOnTouchOutside(true)
    }
}
