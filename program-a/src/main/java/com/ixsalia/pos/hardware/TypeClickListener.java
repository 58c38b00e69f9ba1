/*
 * Opens a dialog offering the two display types, character first and all-in second;
 * TypeSelectCallback maps the chosen index back to a type constant.
 */
package com.ixsalia.pos.hardware;

import android.view.View;

import com.ixsalia.ui.dialog.SelectDialog;

class TypeClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity settingActivity;

    TypeClickListener(CustomerDisplaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        // The item order matters, because the callback switches on the index: index 0 must stay
        // TYPE_CHARACTER and index 1 TYPE_ALL_IN. No preselection is set here.
        SelectDialog<String> selectDialog = new SelectDialog<>(settingActivity.getActivity(),
                new String[]{settingActivity.getTypeName(CustomerDisplayConfig.TYPE_CHARACTER),
                        settingActivity.getTypeName(CustomerDisplayConfig.TYPE_ALL_IN)}, new TypeSelectCallback(this));
        selectDialog.show();
    }
}
