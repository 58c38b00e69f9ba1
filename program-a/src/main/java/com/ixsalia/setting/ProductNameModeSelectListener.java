/*
 * Applies a mode picked in the dialog. It shows or hides the dependent rows, persists the mode in
 * PosSettings, keeps the activity's field in step, and shows the mode's label on the row.
 */
package com.ixsalia.setting;

import com.ixsalia.db.PosSettings;
import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class ProductNameModeSelectListener implements SelectDialog.ChoiceListener {

    final ProductNameModeClickListener clickListener;

    ProductNameModeSelectListener(ProductNameModeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSelected(int mode) {

        clickListener.activity.showSettingsByMode(mode);
        PosSettings.getInstance().setProductNameMode(mode);
        clickListener.activity.voiceBroadcastProductNameMode = mode;
        // The mode indexes the modes array, so it must lie between 0 and modes.length - 1; a mode
        // of 2 shows modes[2].
        clickListener.activity.mSwitchProductNameBroadcast.setRightText(clickListener.modes[mode]);
    }

    @Override
    public void onDismiss(boolean positive) {
        DialogCallbacks.onDismiss(this, positive);
    }
}
