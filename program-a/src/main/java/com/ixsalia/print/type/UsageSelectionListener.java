/*
 * Turns each toggle in the usage dialog into an immediate change of the activity's usageSelector,
 * adding the index if absent and removing it if present. Select-all changes are passed on to
 * DialogCallbacks.
 */
package com.ixsalia.print.type;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class UsageSelectionListener implements SelectDialog.ChoiceListener {
    final UsageClickListener clickListener;

    UsageSelectionListener(UsageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onItemToggled(int position) {
        // The selector is edited directly, so when the dismiss listener reads it, it already holds
        // every toggle made in the dialog.
        if (clickListener.editActivity.usageSelector.getSelectedIndexList().contains(position)) {
            clickListener.editActivity.usageSelector.removeSelectedIndex(position);
        } else {
            clickListener.editActivity.usageSelector.addSelectedIndex(position);
        }
    }

    @Override
    public void onSelectAllChanged(boolean isSelectedAll) {
        DialogCallbacks.notifySelectAllChanged(this, isSelectedAll);
    }
}
