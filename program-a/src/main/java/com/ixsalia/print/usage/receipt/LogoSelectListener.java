/*
 * Logo choice handler: index 0 clears the logo, 1 starts camera capture and 2 starts gallery
 * selection.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.SelectDialog;

class LogoSelectListener implements SelectDialog.ChoiceListener {

    final ReceiptPreviewActivity activity;

    LogoSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int index) {
        // without the camera option the list lacks that entry, so later indices shift by one
        if (!activity.checkCameraEnable && index >= 1) {
            index++;
        }
        // With the camera disabled, a pick at index 1 becomes 2 and opens the gallery; index 0
        // stores logo type 0 with a null path.
        switch (index) {
            case 0:
                activity.mPresenter.setLogo(0, null);
                break;
            case 1:
                activity.startCameraCapture(1);
                break;
            case 2:
                activity.startGallerySelect(3);
                break;
            default:
                break;
        }
    }
}
