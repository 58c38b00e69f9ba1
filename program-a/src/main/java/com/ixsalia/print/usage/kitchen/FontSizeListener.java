/*
 * Receives a two-item choice dialog's selection and sends it to the activity's presenter as a font
 * size, while toggle events go to the shared dialog helper.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class FontSizeListener implements SelectDialog.ChoiceListener {
    final KitchenPreviewActivity activity;

    FontSizeListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int which) {
        // Item 0 maps to size 1 and item 1 to size 2; any other index leaves the settings
        // unchanged.
        switch (which) {
            case 0:
                activity.mPresenter.setFontSize(1);
                break;
            case 1:
                activity.mPresenter.setFontSize(2);
                break;
        }
    }

    @Override
    public void onToggle(boolean isToggleOn) {
        DialogCallbacks.onToggle(this, isToggleOn);
    }
}
