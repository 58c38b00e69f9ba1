package com.ixsalia.ui.export;

import android.widget.TextView;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * Copies the picked entry of addresses into addressView; the dialog must list this same array, in
 * the same order, for the position to match.
 */
public final class AddressItemListener implements SelectDialog.ChoiceListener {
    private final TextView addressView;
    private final String[] addresses;

    public AddressItemListener(TextView addressView2, String[] addresses2) {
        this.addressView = addressView2;
        this.addresses = addresses2;
    }

    @Override
    public void onSelectionChanged(boolean z) {
        DialogCallbacks.onSelectionChanged(this, z);
    }

    @Override // com.ixsalia.ui.dialog.SelectDialog.ChoiceListener
    public final void onItemSelected(int position) {
        this.addressView.setText(this.addresses[position]);
    }
}
