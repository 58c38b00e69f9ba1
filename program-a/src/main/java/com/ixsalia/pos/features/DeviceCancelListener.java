/*
 * Resets the export fragment to its no-device state (type 0) when the device picker dialog is
 * cancelled.
 */
package com.ixsalia.pos.features;

import android.content.DialogInterface;

class DeviceCancelListener implements DialogInterface.OnCancelListener {
    final ScanOrderExportFragment fragment;

    DeviceCancelListener(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.setExportType(0);
    }
}
