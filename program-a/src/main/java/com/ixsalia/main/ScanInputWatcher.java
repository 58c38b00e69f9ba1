/*
 * Watches the scan input field and keeps the activity's confirm flag in step. Blank text clears
 * the flag, refreshes the settle area and closes the top view when it is shown with status 2.
 * Other text sets the flag and refreshes, unless the activity is already confirmed with
 * bIsTextConfirm set, in which case nothing changes.
 */
package com.ixsalia.main;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.util.log.AppLogger;

class ScanInputWatcher implements TextWatcher {
    final PosActivity activity;

    ScanInputWatcher(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        AppLogger.INSTANCE.info("ScanInput", "afterTextChanged: " + editable);
        // Because of trim, text made only of whitespace counts as blank.
        if (editable.toString().trim().length() == 0) {
            activity.isConfirm = false;
            activity.updateSettleRL();
            if(activity.topViewShowing && 2 == activity.nTopViewStatus) {
                activity.toggleTopView(false);
            }
        } else if (activity.isConfirm && activity.bIsTextConfirm){
        }
        else {
            activity.isConfirm = true;
            activity.updateSettleRL();
        }
    }

}
