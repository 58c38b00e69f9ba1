/*
 * Clears the fragment's selected product and shows the dialog with null and false. Nothing is
 * shown when the dialog is null.
 */
package com.ixsalia.setting.scale.fragment

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

/**
 * 添加/编辑商品按钮点击监听器。
 */
class AddProductClickListener(
    private val fragment: BarcodeScaleProductListFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        fragment.selectedProduct = null
        fragment.dialog?.showProduct(fragment.selectedProduct, false)
    }
}
