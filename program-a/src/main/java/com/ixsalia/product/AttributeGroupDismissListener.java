/*
 * When the attribute group chooser closes, this reads the selection from ProductTypeDialog's
 * allAttributeList and writes it back to the dialog. It stores the selected group IDs for later
 * use and shows the selected group names.
 */
package com.ixsalia.product;

import android.content.DialogInterface;

import com.ixsalia.db.entity.SpecificationAttributesEntity;
import com.ixsalia.util.ToastUtil;

/**
 * 选择商品类型-属性组
 */
class AttributeGroupDismissListener implements DialogInterface.OnDismissListener {
    final ProductTypeDialog productTypeDialog;

    AttributeGroupDismissListener(ProductTypeDialog productTypeDialog) {
        this.productTypeDialog = productTypeDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        StringBuilder strAttributeGroupID = new StringBuilder();
        StringBuilder strAttributeGroupName = new StringBuilder();

        // Entries are taken in list order, and only those marked selected. With nothing selected,
        // both the IDs and the label become empty strings.
        for (SpecificationAttributesEntity entity : productTypeDialog.allAttributeList) {
            if (entity.isSelect()) {
                ToastUtil.getStringBuilder(strAttributeGroupID, entity.getGroupID() + "");
                ToastUtil.getStringBuilder(strAttributeGroupName, entity.getGroupName() + "");
            }
        }
        productTypeDialog.sAttributeGroupIDs = strAttributeGroupID.toString();
        productTypeDialog.tvAttributeGroup.setText(strAttributeGroupName.toString());
    }
}
