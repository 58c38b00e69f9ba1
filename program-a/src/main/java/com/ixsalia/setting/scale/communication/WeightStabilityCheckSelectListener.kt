/*
 * Applies a weight stability check choice. The chosen label from weightStabilityCheckList is
 * parsed as an integer and set as the presenter's weight precision, and the label is shown on the
 * row.
 */
package com.ixsalia.setting.scale.communication

import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.DialogCallbacks
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.util.StringUtils

internal class WeightStabilityCheckSelectListener(
    private val activity: CommunicationScaleSettingActivity
) : SelectDialog.ChoiceListener {

    public override fun onChoice(ID: Int) {
        // For example, a label of 3 sets precision 3, and the index must lie within
        // weightStabilityCheckList.
        activity.mPresenter.setWeightPrecision(StringUtils.parseInt(activity.weightStabilityCheckList[ID]))
        (activity
            .findViewById(R.id.item_weight_stability_check_tv_right) as TextView)
            .setText(activity.weightStabilityCheckList[ID])
    }

    override fun onDismiss(isOk: Boolean) {
        DialogCallbacks.notifyDismiss(this, isOk)
    }
}
