package com.ixsalia.attribute;

import com.ixsalia.ui.dialog.SelectDialog;

/**
 * The product type picker of the group dialog: each tap toggles that type.
 */
class TypeSelectListener implements SelectDialog.ChoiceListener {
    final AttributeGroupDialog dialog;

    TypeSelectListener(AttributeGroupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position) {
        dialog.toggleTypeSelected(position);
    }
}
