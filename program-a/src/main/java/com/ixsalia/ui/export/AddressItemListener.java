/*
 * Puts the entry picked in a select dialog into a text view. The chosen position indexes
 * addresses, so that array must hold the entries in the dialog's order. Selection-change events
 * are passed on to DialogCallbacks.onSelectionChanged.
 */
package com.ixsalia.ui.export;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

public final class AddressItemListener implements SelectDialog.ChoiceListener {
    private final TextView addressView;
    private final String[] addresses;

    public AddressItemListener(TextView addressView, String[] addresses) {
        this.addressView = addressView;
        this.addresses = addresses;
    }

    @Override
    public void onSelectionChanged(boolean ok) {
        DialogCallbacks.onSelectionChanged(this, ok);
    }

    @Override // com.ixsalia.ui.dialog.SelectDialog.ChoiceListener
    public final void onItemSelected(int position) {
        this.addressView.setText(this.addresses[position]);
    }
}
