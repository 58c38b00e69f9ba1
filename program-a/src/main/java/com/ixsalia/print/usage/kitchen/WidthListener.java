/*
 * Turns a width choice-dialog index into a width and passes it to the activity's presenter. The
 * mapping depends on whether the list was built with a custom width entry.
 */
package com.ixsalia.print.usage.kitchen;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class WidthListener implements SelectDialog.ChoiceListener {
    final KitchenPreviewActivity activity;
    /**
     * Must match the list the dialog shows, or indexes will map to the wrong widths.
     */
    final boolean useCustomWidth;
    final int customWidth;

    WidthListener(KitchenPreviewActivity activity, boolean useCustomWidth, int customWidth) {
        this.activity = activity;
        this.useCustomWidth = useCustomWidth;
        this.customWidth = customWidth;
    }

    @Override
    public void onChoice(int which) {
        // With a custom entry first, item 0 gives customWidth, item 1 gives 58 and item 2 gives
        // 80. setWidth still drops any customWidth that fails isValidWidth.
        if (useCustomWidth) {
            switch (which) {
                case 0:
                    activity.mPresenter.setWidth(customWidth);
                    break;
                case 1:
                    activity.mPresenter.setWidth(58);
                    break;
                case 2:
                    activity.mPresenter.setWidth(80);
                    break;
            }
        } else {
            // Without the custom entry, the indexes move down by one: item 0 gives 58 and item 1
            // gives 80. Any other index does nothing.
            switch (which) {
                case 0:
                    activity.mPresenter.setWidth(58);
                    break;
                case 1:
                    activity.mPresenter.setWidth(80);
                    break;
            }
        }
    }

    @Override
    public void onToggle(boolean isToggleOn) {
        DialogCallbacks.onToggle(this, isToggleOn);
    }
}
