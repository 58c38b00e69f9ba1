package com.ixsalia.ui.dialog;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class DismissClickListener2 implements View.OnClickListener {
    final ConfirmDialog dialog;

    DismissClickListener2(ConfirmDialog confirmDialog) {
        this.dialog=confirmDialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Dismissal comes before onConfirm. Unlike ButtonClickListener, onClose is never called
        // here.
        if(dialog.dismissOnClick){
            dialog.dismiss();
        }
        if(dialog.clickListeners!=null){
            dialog.clickListeners.onConfirm();
            // A two-button dialog has no middle button: its listeners that take OK under onNeutral
            // (the quit, shift and SMS prompts) get it from this button.
            if (dialog.buttonType == 0) {
                dialog.clickListeners.onNeutral();
            }
        }
    }
}
