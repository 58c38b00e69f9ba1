/*
 * Handles the weighing toggle. It saves its checked state in preferences, then shows the extra
 * weight section only when weighing is both turned on and supported.
 */
package com.ixsalia.product

import android.content.Context
import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.util.ProductUnitUtil
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

/**
 * 商品是否称重按钮点击监听器
 * 处理称重开关的切换逻辑
 */
class ProductWeightToggleHandler(
    private val activity: NewProductEditActivity,
    context: Context?,
    view: View?
) : SelectableClickListener(context, view) {

    override fun onToggled(clickView: View, responseView: View) {
        if (responseView is IconFontToggleButton) {
            val manager = RootApplication.getIxsaliaPreferenceManager()
            manager.setScaleSendChecked(responseView.isChecked())
            val weightable: Boolean = ProductUnitUtil.isWeightUnitSupported()
            // Both conditions must hold. For example, checked but unsupported still hides
            // productWeightExtra, even though the preference was saved as true.
            if (responseView.isChecked() && weightable) {
                activity.bind.productWeightExtra
                    .setVisibility(View.VISIBLE)
            } else {
                activity.bind.productWeightExtra
                    .setVisibility(View.GONE)
            }
        }
    }
}
