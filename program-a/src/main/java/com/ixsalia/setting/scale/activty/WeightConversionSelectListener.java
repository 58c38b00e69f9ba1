/*
 * When an item is picked, stores its index on the activity and sends the matching
 * weightConversionList entry to the presenter as the weight factor.
 */
package com.ixsalia.setting.scale.activty;

import com.ixsalia.ui.dialog.SelectDialog2;

class WeightConversionSelectListener implements SelectDialog2.OnSelectListener<CharSequence> {
    final WeightConversionClickListener clickListener;
    WeightConversionSelectListener(WeightConversionClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onItemSelected(SelectDialog2 dialog, int which, CharSequence item) {
        clickListener.settingActivity.selectWeightConversionIndex = which;
        // which indexes weightConversionList, so that array must line up with
        // weightConversionDescriptionList as shown in the dialog; for example, which 2 sends
        // weightConversionList[2].
        clickListener.settingActivity.mPresenter.setWeightFactor(clickListener.settingActivity.weightConversionList[clickListener.settingActivity.selectWeightConversionIndex]);
    }
}
