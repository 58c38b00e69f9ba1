/*
 * Copies the typed port number into NetPrinterInfo as the field is edited.
 */
package com.ixsalia.print.type;

import android.text.Editable;

import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.ui.SimpleTextWatcher;

class NetPortWatcher extends SimpleTextWatcher {
    private final PrinterEditActivity editActivity;
    private final NetPrinterInfo netInfo;

    NetPortWatcher(PrinterEditActivity editActivity, NetPrinterInfo netInfo) {
        this.editActivity = editActivity;
        this.netInfo = netInfo;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String newPort = s.toString();
        // Text that isn't an integer, such as an empty field or "80a", throws
        // NumberFormatException and leaves the stored port unchanged.
        try {
            int port = Integer.parseInt(newPort);
            netInfo.setPort(port);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
