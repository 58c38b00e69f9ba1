/*
 * Forwards dialog events to the shared presenter. Each item tap toggles the type at that index.
 * Only a bottom-button press with isSave true syncs the scale brands; any other press is just
 * logged.
 */
package com.ixsalia.setting.scale.barcode

import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.util.log.AppLogger

internal class ScaleTypeDialogListener(private val clickListener: ScaleTypeClickListener) : SelectDialog.ChoiceListener {
    override fun onItemClick(index: Int) {
        clickListener.activity.mPresenter.toggleBarcodeScaleType(index)
    }

    override fun onBottomButtonOnClick(isSave: Boolean) {
        AppLogger.debug("onBottomButtonOnClick", "isSave: $isSave")
        if (isSave) {
            clickListener.activity.mPresenter.syncBarcodeScaleBrands()
        }
    }
}
