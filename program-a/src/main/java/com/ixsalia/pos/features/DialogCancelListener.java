/*
 * When the dialog is cancelled, such as by a back press or a touch outside it, the fragment's
 * export type is reset to 0.
 */
package com.ixsalia.pos.features;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final ScanOrderExportFragment fragment;

    DialogCancelListener(ScanOrderExportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        fragment.setExportType(0);
    }
}
