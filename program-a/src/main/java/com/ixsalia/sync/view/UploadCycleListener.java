/*
 * Selection-dialog listener for UploadSetting. A chosen position writes the matching arrItems text
 * into upload_cycle_num, and checkbox changes are forwarded to DialogCallbacks.
 */
package com.ixsalia.sync.view;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class UploadCycleListener implements SelectDialog.ChoiceListener {
    final UploadSetting uploadSetting;

    UploadCycleListener(UploadSetting uploadSetting) {
        this.uploadSetting = uploadSetting;
    }

    @Override
    public void onCycleSelected(int nPos) {
        // nPos must be a valid index into arrItems, or this throws ArrayIndexOutOfBoundsException.
        uploadSetting.upload_cycle_num.setText(uploadSetting.arrItems[nPos]);
    }

    @Override
    public void onChecked(boolean checked) {
        DialogCallbacks.onChecked(this, checked);
    }
}
