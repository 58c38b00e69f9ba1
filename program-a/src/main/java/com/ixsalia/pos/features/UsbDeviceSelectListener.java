package com.ixsalia.pos.features;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class UsbDeviceSelectListener implements SelectDialog.ChoiceListener {
    private final ScanOrderExportFragment fragment;
    private final String[] devicePaths;
    private final int start;
    private final int end;

    UsbDeviceSelectListener(ScanOrderExportFragment fragment, String[] devicePaths, int start, int end) {
        this.fragment = fragment;
        this.devicePaths = devicePaths;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onChoose(int index) {
        // The index is read from devicePaths, so the dialog must list devices in the same order as
        // this array.
        fragment.sSelDevicePath = devicePaths[index];
        // The chosen path is stored on the fragment before the export starts.
        fragment.startExport(fragment.sSelDevicePath, start, end);
    }

    @Override
    public void onDialogDismiss(boolean ok) {
        DialogCallbacks.defaultOnDialogDismiss(this,ok);
    }
}
