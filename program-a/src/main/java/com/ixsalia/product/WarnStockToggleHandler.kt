/*
 * Shows llProductWarnStock while the toggle is checked, and sets it to GONE when unchecked so it
 * takes no layout space. A responseView that is not an IconFontToggleButton is ignored.
 */
package com.ixsalia.product

import android.content.Context
import android.view.View
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

/**
 * 是否商品库存报警按钮点击监听器
 * 处理库存报警开关的切换逻辑
 */
class WarnStockToggleHandler(
    private val activity: NewProductEditActivity,
    context: Context?,
    view: View?
) : SelectableClickListener(context, view) {

    override fun onToggled(clickView: View, responseView: View) {
        if (responseView is IconFontToggleButton) {
            activity.bind.llProductWarnStock
                .setVisibility(if (responseView.isChecked()) View.VISIBLE else View.GONE)
        }
    }
}
