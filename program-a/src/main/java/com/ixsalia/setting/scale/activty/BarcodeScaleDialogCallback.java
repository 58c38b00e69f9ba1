/*
 * Handles the three buttons of a confirm dialog raised for a scale settings fragment: save asks
 * that fragment to save, discard moves on according to position, and cancel does nothing.
 */
package com.ixsalia.setting.scale.activty;

import com.ixsalia.setting.scale.contract.BaseScaleView;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.log.AppLogger;

class BarcodeScaleDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final BarcodeScaleActivity activity;
    final BaseScaleView fragment;
    final int position;
    BarcodeScaleDialogCallback(BarcodeScaleActivity activity, BaseScaleView fragment, int position) {
        this.activity = activity;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onDiscard() {
        // A positive position switches to that fragment through replaceFragment with false, -1
        // closes the activity, and 0 or anything below -1 is only logged.
        if (position > 0){
            activity.replaceFragment(position,false);
        }else if (position == -1){
            activity.finish();
        }else{
            AppLogger.INSTANCE.debugLong("wrong argument %d",position);
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSave() {
        // Saving neither replaces the fragment nor finishes the activity here.
        fragment.saveSettings();
    }
}
