/*
 * Handles the confirm click of ReturnedInfoDialog: it records the click, and only when the
 * dialog's checkData passes builds a ReturnInfo, hands it to the dialog's callback, then
 * dismisses.
 */
package com.ixsalia.ui;

import android.view.View;

import com.ixsalia.entity.ReturnInfo;
import com.ixsalia.track.util.TrackViewHelper;

class ConfirmClickListener implements View.OnClickListener {
    final ReturnedInfoDialog dialog;

    ConfirmClickListener(ReturnedInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (dialog.checkData()) {
            ReturnInfo entity = dialog.createEntity();
            dialog.callback.onSubmit(entity);

            dialog.dismiss();
        }
    }
}
