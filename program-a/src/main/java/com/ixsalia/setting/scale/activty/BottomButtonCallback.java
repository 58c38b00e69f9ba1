/*
 * Receives the choices from a SelectDialog on the scale settings screen and passes them to the
 * activity's presenter.
 */
package com.ixsalia.setting.scale.activty;

import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.util.log.AppLogger;

class BottomButtonCallback implements SelectDialog.ChoiceListener {
    final ScaleSettingActivity activity;
    BottomButtonCallback(ScaleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // The selected index goes straight to toggleBarcodeType, with no range check here.
        activity.mPresenter.toggleBarcodeType(position);
    }

    @Override
    public void onBottomButtonClick(boolean isSave) {
        AppLogger.INSTANCE.logObject("onBottomButtonOnClick", "isSave: " + isSave);
        // Both outcomes are logged. Only a save refreshes the barcode selector; otherwise it stays
        // as it was.
        if (isSave) {
            activity.mPresenter.refreshBarcodeSelector();
        }
    }
}
