package com.ixsalia.attribute;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

/**
 * Sends the group picked in the attribute dialog's group picker to dialog.selectGroup; check
 * changes go to the shared DialogCallbacks handler.
 */
final class AttributeGroupChoiceListener implements SelectDialog.ChoiceListener {
    private final AttributeDialog dialog;

    AttributeGroupChoiceListener(AttributeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChange(boolean checked) {
        DialogCallbacks.onCheckedChange(this, checked);
    }

    @Override
    public void onItemSelected(int position) {
        dialog.selectGroup(position);
    }
}
