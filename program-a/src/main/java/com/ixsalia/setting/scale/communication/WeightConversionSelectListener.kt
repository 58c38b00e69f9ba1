/*
 * Records a weight conversion choice. The position is kept on the activity, and the coefficient at
 * that position in weightConversionList goes to the presenter.
 */
package com.ixsalia.setting.scale.communication

import com.ixsalia.ui.dialog.SelectDialog2

internal class WeightConversionSelectListener(
    private val activity: CommunicationScaleSettingActivity
) : SelectDialog2.OnSelectListener<CharSequence> {
    public override fun onItemSelected(
        selectPopupWindow: SelectDialog2<CharSequence>?,
        position: Int,
        entity: CharSequence?
    ) {
        activity.selectWeightConversionIndex = (position)
        activity.mPresenter.setWeightCoefficient(activity.weightConversionList[position])
    }
}
