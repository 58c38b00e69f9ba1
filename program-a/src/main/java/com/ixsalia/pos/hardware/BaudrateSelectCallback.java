/*
 * Applies the baud rate picked in the dialog by writing the chosen string into the row label and
 * its integer value into the activity's setting.
 */
package com.ixsalia.pos.hardware;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class BaudrateSelectCallback implements SelectDialog.ChoiceListener {
    final BaudrateClickListener baudrateClickListener;
    private final String[] items;

    BaudrateSelectCallback(BaudrateClickListener baudrateClickListener, String[] items) {
        this.baudrateClickListener = baudrateClickListener;
        this.items = items;
    }

    @Override
    public void onItemSelected(int index) {
        baudrateClickListener.settingActivity.content.baudrateLayout.tvRight.getView().setText(items[index]);
        // items holds only decimal strings here, so parseInt gets a number; index 2, for example,
        // gives 9600. Unlike the type and USB callbacks, this does not call setValues.
        baudrateClickListener.settingActivity.setting.setBaudrate(Integer.parseInt(items[index]));
    }

    @Override
    public void onDismiss(boolean isDismissAnimated) {
        DialogCallbacks.onDismiss(this, isDismissAnimated);
    }
}
