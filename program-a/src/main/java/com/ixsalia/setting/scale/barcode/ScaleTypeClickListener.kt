/*
 * Opens a multi-select dialog listing the barcode_scale_type string array, with the saved types
 * preselected. The dialog's taps and bottom button go to ScaleTypeDialogListener, which updates
 * the presenter.
 */
package com.ixsalia.setting.scale.barcode

import android.view.View
import com.ixsalia.db.PosSettings
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.SelectDialog

internal class ScaleTypeClickListener(val activity: BarcodeScaleSettingActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        val choice = activity.resources.getStringArray(R.array.barcode_scale_type)
        val selected = HashMap<String, Int>()
        // Saved types are kept as one slash-separated string. A null or empty value leaves the
        // selection map empty.
        val saveDate = PosSettings.getInstance().openBarcodeScaleType
        if (saveDate.isNullOrEmpty().not()) {
            // For example, "A/B" yields the map {A=1, B=1}. A duplicate entry just overwrites its
            // key with 1 again.
            saveDate.split("/").toTypedArray().forEach {
                selected[it] = 1
            }
        }
        SelectDialog(activity.activity, choice, ScaleTypeDialogListener(this), true, true,
                selected).show()
    }
}
