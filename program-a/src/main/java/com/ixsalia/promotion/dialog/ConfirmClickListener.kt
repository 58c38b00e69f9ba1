/*
 * Reports the confirm click to TrackViewHelper, then starts the dialog's switchPromotion flow.
 */
package com.ixsalia.promotion.dialog

import android.view.View
import com.ixsalia.track.util.TrackViewHelper

internal class ConfirmClickListener internal constructor(
    private val dialog: PromotionSwitchDialog
) : View.OnClickListener {

    override fun onClick(view: View?) {
        TrackViewHelper.trackViewOnClick(view)
        dialog.switchPromotion()
    }
}
