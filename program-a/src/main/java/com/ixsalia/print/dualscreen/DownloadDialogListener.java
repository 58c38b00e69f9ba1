/*
 * Handles the confirm dialog for DualScreenSettingFragment: confirming starts downloadImage, while
 * cancelling or dismissing does nothing.
 */
package com.ixsalia.print.dualscreen;

import com.ixsalia.ui.dialog.ConfirmDialog;

class DownloadDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final DualScreenSettingFragment fragment;

    DownloadDialogListener(DualScreenSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.downloadImage();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
