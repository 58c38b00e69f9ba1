/*
 * Opens the weight conversion choice dialog. The dialog is created once, stored on the activity as
 * decimalsSelectDialog and reused on later clicks. Picking an item goes to
 * WeightConversionSelectListener.
 */
package com.ixsalia.setting.scale.activty;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;

class WeightConversionClickListener implements View.OnClickListener {
    final ScaleSettingActivity settingActivity;
    WeightConversionClickListener(ScaleSettingActivity activity) {
        this.settingActivity = activity;
    }
    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Creation and binding happen only on the first click, so the bound TextView and the
        // initial index come from that click alone.
        if (settingActivity.decimalsSelectDialog == null) {
            settingActivity.decimalsSelectDialog = new ArrayChoiceDialog(settingActivity.getActivity(), settingActivity.weightConversionDescriptionList, new WeightConversionSelectListener(this));
            // The clicked view's tag must hold the TextView that shows the chosen label; otherwise
            // the cast throws. The stored index marks the preselected item.
            settingActivity.decimalsSelectDialog.bindTextView((TextView) v.getTag(), settingActivity.selectWeightConversionIndex);
            settingActivity.decimalsSelectDialog.setTitle(R.string.Please_Select);
        }
        settingActivity.decimalsSelectDialog.show();
    }
}
