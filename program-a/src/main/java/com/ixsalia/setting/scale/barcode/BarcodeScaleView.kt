/*
 * Callbacks the presenter uses to push the scale-type text and the settings-block state into the
 * screen.
 */
package com.ixsalia.setting.scale.barcode

import com.ixsalia.setting.scale.entity.ScaleSocketSettings

interface BarcodeScaleView {
    fun setBarcodeScaleSelector(scaleTypeSelector: String?)

    fun setupViews(settings: ScaleSocketSettings?, isShowBar: Boolean)
}
