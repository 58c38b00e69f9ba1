/*
 * Copies the typed network printer address into NetPrinterInfo as the field is edited.
 */
package com.ixsalia.print.type;

import android.text.Editable;

import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.ui.SimpleTextWatcher;

class NetAddressWatcher extends SimpleTextWatcher {
    private final PrinterEditActivity editActivity;
    private final NetPrinterInfo netInfo;

    NetAddressWatcher(PrinterEditActivity editActivity, NetPrinterInfo netInfo) {
        this.editActivity = editActivity;
        this.netInfo = netInfo;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newAddress = s.toString();
        // Invalid text is ignored, so address, name and identifier keep their last valid value;
        // all three are set to the same string.
        if (NetPrinterInfo.isValidAddress(newAddress)) {
            netInfo.setAddress(newAddress);
            netInfo.setName(newAddress);
            netInfo.setIdentifier(newAddress);
        }

    }
}
