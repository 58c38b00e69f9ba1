/*
 * Applies a decimal digits choice. The chosen label is parsed as an integer and passed to the
 * presenter as the scale mode, and the same label is shown on the row.
 */
package com.ixsalia.setting.scale.communication

import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.DialogCallbacks
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.util.StringUtils

internal class WeightDecimalDigitsSelectListener(
    private val activity: CommunicationScaleSettingActivity
) : SelectDialog.ChoiceListener {

    public override fun onChoice(ID: Int) {
        // The label text carries the value, so a label of 2 sets scale mode 2.
        activity.mPresenter.setScaleMode(
            StringUtils.parseInt(
                activity.scaleWeightDecimalDigitsData[ID]
            )
        )
        (activity
            .findViewById(R.id.item_weight_decimal_digits_tv_right) as TextView)
            .setText(activity.scaleWeightDecimalDigitsData[ID])
    }

    override fun onDismiss(isOk: Boolean) {
        DialogCallbacks.notifyDismiss(this, isOk)
    }
}
