/*
 * On each toggle, passes the toggle button's checked state to the barcode field of the product
 * edit screen as its splicing input mode.
 */
package com.ixsalia.product

import android.content.Context
import android.view.View

import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

/**
 * 商品编辑界面,商品编码拼接输入控制-处理器
 *
 */
class BarCodeSplicingToggleHandler(
        private val activity: NewProductEditActivity,
        context: Context?,
        view: View,
) : SelectableClickListener(context, view) {
    override fun onToggled(clickView: View, responseView: View) {
        // Responses from other view types are ignored.
        if (responseView is IconFontToggleButton) {
            activity.bind.etBarCode.setNeedSplicingInput(responseView.isChecked)
        }
    }
}
