/*
 * Click handler that records the click and opens a withdraw dialog showing the fragment's
 * weChatQrCode.
 */
package com.ixsalia.print.dualscreen

import android.view.View
import com.ixsalia.dualscreenadvert.dialog.WithdrawDialog
import com.ixsalia.track.util.TrackViewHelper

internal class ProvincePickerClickListener(private val fragment: DualScreenAdvertFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)

        // Throws if the fragment has no context.
        val withdrawDialog = WithdrawDialog(fragment.context!!)
        withdrawDialog.showBarcode(fragment.weChatQrCode)
    }
}
