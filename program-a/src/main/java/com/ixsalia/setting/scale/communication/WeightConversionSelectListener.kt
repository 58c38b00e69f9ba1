package com.ixsalia.setting.scale.communication

import com.ixsalia.ui.dialog.SelectDialog2

internal class WeightConversionSelectListener<T>(
    private val dialog: DecimalsSelectDialog
) : SelectDialog2.OnSelectListener<CharSequence> {
    public override fun onItemSelected(
        selectPopupWindow: SelectDialog2<CharSequence>?,
        position: Int,
        entity: CharSequence?
    ) {
        // Stores the position on the activity and sends the matching weightConversionList entry,
        // ignoring the entity passed in.
        dialog.activity.selectWeightConversionIndex = (position)
        dialog.activity.mPresenter.setWeightConversion(dialog.activity.weightConversionList[position])
    }
}
