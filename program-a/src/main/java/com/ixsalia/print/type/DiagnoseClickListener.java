/*
 * Opens the diagnosis screen that matches the edited printer's type, passing either the USB vendor
 * and product ids or the network address from the current selection.
 */
package com.ixsalia.print.type;

import android.content.Intent;
import android.view.View;

import com.ixsalia.print.model.type.net.NetPrinterInfo;
import com.ixsalia.print.model.type.usb.UsbPrinterInfo;
import com.ixsalia.print.type.net.NetPrinterDiagnoseActivity;
import com.ixsalia.print.type.usb.UsbPrinterDiagnoseActivity;
import com.ixsalia.track.util.TrackViewHelper;

class DiagnoseClickListener implements View.OnClickListener {
    final PrinterEditActivity editActivity;

    DiagnoseClickListener(PrinterEditActivity editActivity) {
        this.editActivity = editActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Type 1 must be a UsbPrinterInfo and type 2 a NetPrinterInfo, because each case casts to
        // that class. Any other type matches no case, so the click is only tracked.
        switch (editActivity.selection.getPrinter().getType()) {
            case 1: {
                UsbPrinterInfo printer = (UsbPrinterInfo) editActivity.selection.getPrinter();
                Intent intent = UsbPrinterDiagnoseActivity.getStarter(editActivity.getActivity(), printer.getVendorId(), printer.getProductId());
                editActivity.startActivity(intent);
                break;
            }
            case 2:
                NetPrinterDiagnoseActivity.start(editActivity.getActivity(), ((NetPrinterInfo) editActivity.selection.getPrinter()).getAddress());
                break;
        }
    }
}
