/*
 * Resets the document number to 1 whenever the user picks a different bill-number mode, keeping
 * the last chosen position in SettingBillNumber.
 */
package com.ixsalia.setting;

import com.ixsalia.ui.dialog.SelectDialog2;

class BillNumberModeSelectListener implements SelectDialog2.OnSelectListener<CharSequence> {
    final BillNumberModeClickListener clickListener;

    BillNumberModeSelectListener(BillNumberModeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemSelected(SelectDialog2 dlg, int position, CharSequence charSequence) {
        // Example: with mLastPositon 0, picking 1 sets the text to "1" and stores 1, while picking
        // 1 again changes nothing.
        if (clickListener.settingBillNumber.mLastPositon != position) {
            clickListener.settingBillNumber.documentNoTextView.setText("1");
            clickListener.settingBillNumber.mLastPositon = position;
        }
    }
}
