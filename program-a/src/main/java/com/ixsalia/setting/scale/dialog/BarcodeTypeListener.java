/*
 * Passes a SelectDialog choice to BarcodeScaleDialog along with the names array that built the
 * list. The dialog then shows the chosen label and keeps its index as the brand type.
 */
package com.ixsalia.setting.scale.dialog;

import com.ixsalia.ui.dialog.SelectDialog;

public final class BarcodeTypeListener implements SelectDialog.ChoiceListener {
    private final BarcodeScaleDialog scaleDialog;
    private final String[] typeNames;

    public BarcodeTypeListener(BarcodeScaleDialog scaleDialog, String[] typeNames) {
        this.scaleDialog = scaleDialog;
        this.typeNames = typeNames;
    }

    @Override
    public final void onChoiceSelected(int which) {
        scaleDialog.onBrandTypeSelected(typeNames, which);
    }
}
