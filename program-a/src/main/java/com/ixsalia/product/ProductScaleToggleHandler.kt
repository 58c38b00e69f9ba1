/*
 * Reacts to the scale-barcode toggle. It saves the checked state as the default in preferences,
 * and tells the activity to show or hide scale-code views and to create scale attributes to match.
 */
package com.ixsalia.product

import android.content.Context
import android.view.View
import com.ixsalia.basic.RootApplication
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.util.SelectableClickListener

/**
 * 商品是否使用电子秤编码，是否称重按钮点击监听器
 * 处理电子秤编码开关的切换逻辑
 */
class ProductScaleToggleHandler(
    private val activity: NewProductEditActivity,
    context: Context?,
    view: View?
) : SelectableClickListener(context, view) {

    override fun onToggled(clickView: View, responseView: View) {
        if (responseView is IconFontToggleButton) {
            var bShowInfo: Boolean = responseView.isChecked()
            val manager = RootApplication.getIxsaliaPreferenceManager()
            manager.setBarcodeScaleTransmissionDefault(bShowInfo)
            activity.hideAboutScaleCodeView(bShowInfo)
            activity.autoCreateScaleAttribute(bShowInfo)

            // 首次勾选电子秤时弹出引导弹窗
            if (bShowInfo && !activity.isShowProductScaleModePrompt) {
                // The flag is set on the activity and in preferences before the popup opens, so
                // another toggle on this screen skips it.
                activity.isShowProductScaleModePrompt = true
                val manager1 = RootApplication.getIxsaliaPreferenceManager()
                manager1.setShowProductScaleModePrompt(true)
                activity.showPromptPopUpDialog()
            }
        }
    }
}
