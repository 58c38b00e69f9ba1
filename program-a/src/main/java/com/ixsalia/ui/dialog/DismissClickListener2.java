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
        }
    }
}
