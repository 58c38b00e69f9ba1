/*
 * Runs when the attribute group picker closes. It appends the group ID and group name of each
 * selected attribute to two builders with ToastUtil.getStringBuilder, then stores the results on
 * the edit dialog.
 */
package com.ixsalia.product;

import android.content.DialogInterface;

import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.util.ToastUtil;

class AttributeGroupDismissListener3 implements DialogInterface.OnDismissListener {
    final ProductTypeEditDialog dialog;

    AttributeGroupDismissListener3(ProductTypeEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        StringBuilder sb = new StringBuilder();
        StringBuilder sp = new StringBuilder();
        for (SpecificationAttributesEntity attribute : dialog.allAttributeList) {
            if (attribute.isSelect()) {
                ToastUtil.getStringBuilder(sb, "" + attribute.getGroupID());
                ToastUtil.getStringBuilder(sp, "" + attribute.getGroupName());
            }
        }
        // Only the names are shown in the view, and the ID string is kept on the dialog; with
        // nothing selected, both become empty strings.
        dialog.sAttributeGroupIDs = sb.toString();
        dialog.tvAttributeGroup.setText(sp.toString());

    }
}
