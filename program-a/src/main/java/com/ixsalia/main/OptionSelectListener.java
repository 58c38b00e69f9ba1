/*
 * Reopens the type dialog for the long-pressed type, filled with its id as text, both names, the
 * cash-screen flag and its attribute group ids, or starts the style settings screen; positions
 * other than 0 and 1 are ignored.
 */
package com.ixsalia.main;

import android.content.Intent;

import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.setting.productsyle.ProductPageStyleSettingActivity;
import com.ixsalia.ui.dialog.SelectDialog2;

/**
 * Options of a long-pressed type: 0 edits the type, 1 opens the style settings.
 */
class OptionSelectListener implements SelectDialog2.OnSelectListener<CharSequence> {
    final ProductTypePanel panel;

    OptionSelectListener(ProductTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemSelected(SelectDialog2<CharSequence> dialog, int position, CharSequence select) {
        if (position == 0) {
            final ProductTypeEntity type = dialog.getObject();
            // With no type attached to the dialog nothing is edited.
            if (type != null) {
                panel.typeDialog.showWithGroups(String.valueOf(type.ID), type.name, type.name2,
                        type.isShowOnCash(), type.getAttributeGroupIDs());
            }
        } else if (position == 1) {
            panel.mActivity.startActivity(new Intent(panel.mActivity, ProductPageStyleSettingActivity.class));
        }
    }
}
