/*
 * Applies a choice from the phone selection dialog to PayQrDialog by showing the number and
 * storing the entry's id and phone as the selected pair.
 */
package com.ixsalia.main;

import android.util.Pair;

import com.ixsalia.ui.dialog.SelectDialog;

class PhoneSelectListener implements SelectDialog.ChoiceListener {
    private final PayQrDialog payQrDialog;

    PhoneSelectListener(PayQrDialog payQrDialog) {
        this.payQrDialog = payQrDialog;
    }

    @Override
    public void onPhoneSelected(int which) {
        // -1 means nothing was chosen. Any other index reads both phoneNumbers and phoneEntries at
        // the same position.
        if (which > -1) {
            payQrDialog.phoneView.setValue(payQrDialog.phoneNumbers[which]);
            payQrDialog.selectedPhone = Pair.create(payQrDialog.phoneEntries.get(which).get("id"), payQrDialog.phoneEntries.get(which).get("phone"));
        }
    }
}
