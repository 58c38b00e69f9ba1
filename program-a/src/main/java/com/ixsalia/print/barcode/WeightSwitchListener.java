/*
 * Handles the weight switch on the barcode tag screen. While several products are selected it
 * refuses with a toast. Otherwise it swaps the weight and multi-select views, stores the choice in
 * the activity and the preferences, and redraws the preview. It then starts weighing or resets the
 * scale model.
 */
package com.ixsalia.print.barcode;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.sapphire.R;
import com.ixsalia.scale.NewScaleModel;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class WeightSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final BarcodeTagActivity activity;

    WeightSwitchListener(BarcodeTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        // With several products selected, the toast is shown and content.barcodeSwitch's right
        // checkbox is set unchecked; no view, flag or preference changes.
        if (activity.isMultilProduct) {
            ToastUtil.showToast(R.string.pos_multiSelect_not_open_weigh);
            activity.content.barcodeSwitch.checkBoxRight.getView().setChecked(false);
        } else {
            // Weight text and multi-select entry are never shown together: checking shows
            // tv_weight and hides tv_multi_select, and unchecking does the reverse.
            activity.content.tv_weight.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            activity.content.tv_multi_select.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            // The flag is updated in the activity and saved through setBarcodeTagWeigh before the
            // preview is redrawn.
            activity.isWeight = isChecked;
            RootApplication.getIxsaliaPreferenceManager().setBarcodeTagWeigh(isChecked);
            activity.setPreview();
            // Turning it on triggers the weigh button; turning it off calls NewScaleModel.resetAll
            // with 1 and the activity's name.
            if (isChecked) {
                activity.clickWeighButton();
            } else {
                NewScaleModel.INSTANCE.resetAll(1, "BarcodeTagActivity");
            }
        }
    }
}
