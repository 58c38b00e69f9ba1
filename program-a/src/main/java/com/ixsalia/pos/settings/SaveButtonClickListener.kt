/*
 * Opens the shared save dialog when the title's OK button is clicked. The dialog is built once on
 * the activity with CostPriceRevertDialogCallback, unless closing the screen already built it with
 * another callback.
 */
package com.ixsalia.pos.settings

import android.view.View
import com.ixsalia.db.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.ConfirmDialog

class SaveButtonClickListener(val activity: CostPriceModeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (null == activity.saveDialog) {
            activity.saveDialog = ConfirmDialog(activity.getActivity(), CostPriceRevertDialogCallback(this))
            activity.saveDialog?.setMessage(activity.getString(R.string.pos_is_saved))
        }
        activity.saveDialog?.show()
    }
}
