/*
 * Shows the scale unit selection dialog. It is built only on the first click and cached on the
 * activity, so later clicks reuse it. Before each show, the selection is reset from the stored
 * barcode scale product unit id.
 */
package com.ixsalia.setting.scale.communication

import android.view.View
import com.ixsalia.db.PosSettings
import com.ixsalia.sapphire.R
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.dialog.MultiSelectDialog

internal class ScaleUnitDialogClickListener(val settingActivity: CommunicationScaleSettingActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TrackViewHelper.trackViewOnClick(v)
        if (settingActivity.scaleUnitConversioNSelectDialog == null) {
            settingActivity.scaleUnitConversioNSelectDialog = MultiSelectDialog(settingActivity.activity, settingActivity.weightUnitList, UnitConversionSelectListener(this))
            settingActivity.scaleUnitConversioNSelectDialog?.setTitle(R.string.Please_Select)
        }
        settingActivity.scaleUnitConversioNSelectDialog?.apply {
            // A stored id that does not parse as a long is replaced by 0L, so the dialog still
            // opens.
            setSelectedIds(longArrayOf(PosSettings.getInstance().getBarcodeScaleProductUnitId().toLongOrNull() ?: 0L))
        }
        settingActivity.scaleUnitConversioNSelectDialog?.show()
    }
}
