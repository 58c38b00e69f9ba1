/*
 * Opens the bill-number mode chooser when its row is clicked. The choice dialog is created on the
 * first click and kept in SettingBillNumber, so later clicks reuse it.
 */
package com.ixsalia.setting;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ArrayChoiceDialog;

class BillNumberModeClickListener implements View.OnClickListener {
    final SettingBillNumber settingBillNumber;

    BillNumberModeClickListener(SettingBillNumber settingBillNumber) {
        this.settingBillNumber = settingBillNumber;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The dialog is bound to the TextView stored in the clicked view's tag. Item 1 is
        // preselected when PosSettings has bill-number mode enabled, otherwise item 0.
        if(settingBillNumber.billNumberModeDialog == null){
            settingBillNumber.billNumberModeDialog = new ArrayChoiceDialog(settingBillNumber.getActivity(), R.array.pos_bill_number_setting_mode,
                    new BillNumberModeSelectListener(this));
            settingBillNumber.billNumberModeDialog.bindTextView((TextView) v.getTag(), PosSettings.getInstance().isBillNumberModeEnabled() ? 1 : 0);
        }
        settingBillNumber.billNumberModeDialog.show();
    }
}
