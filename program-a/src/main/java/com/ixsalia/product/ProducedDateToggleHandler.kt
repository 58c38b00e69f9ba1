/*
 * Forwards the checked state of a toggle button on the product edit screen to the activity's
 * setProducedDateView each time it toggles.
 */
package com.ixsalia.product

import android.content.Context
import android.view.View

import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

/**
 * 商品编辑界面,商品生产日期切换控制-处理器
 *
 */
class ProducedDateToggleHandler(
        private val activity: NewProductEditActivity,
        context: Context?,
        view: View,
) : SelectableClickListener(context, view) {
    override fun onToggled(clickView: View, responseView: View) {
        // Responses from views that are not toggle buttons do nothing.
        if (responseView is IconFontToggleButton) {
            activity.setProducedDateView(responseView.isChecked)
        }
    }
}
