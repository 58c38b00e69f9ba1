/*
 * Handles the answer to the large-range confirmation: confirming reads both table numbers and
 * opens the export dialog, and cancelling makes the export button clickable again.
 */
package com.ixsalia.pos.features;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ExportDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    private final ScanOrderExportFragment fragment;

    ExportDialogCallback(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirmClick() {
        try {
            // The numbers are read from the fields when the user confirms, not captured when the
            // dialog opened.
            String beginNumberStr = fragment.etBeginTableNumber.getText().toString().trim();
            String endNumberStr = fragment.etEndTableNumber.getText().toString().trim();
            int beginNumber = Integer.parseInt(beginNumberStr);
            int endNumber = Integer.parseInt(endNumberStr);
            fragment.showExportDialog(beginNumber, endNumber);
        } catch (NumberFormatException e) {
            // Input that cannot be parsed is only logged here; no toast is shown and no dialog
            // opens.
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelClick() {
        fragment.rlExport.setClickable(true);
    }

    @Override
    public void onOtherClick() {

    }
}
