/*
 * Handles a click on a type row's edit control. The row's tag must be a HashMap with an "id"
 * entry. If that id is not the selected type, the list first selects it by clicking its row, and
 * the edit dialog then opens only when the clicked view is activated.
 */
package com.ixsalia.pos.features;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

class TypeItemClickListener implements View.OnClickListener {
    final ProductPictureManagementActivity.ProductTypeAdapter productTypeAdapter;

    TypeItemClickListener(ProductPictureManagementActivity.ProductTypeAdapter productTypeAdapter) {
        this.productTypeAdapter = productTypeAdapter;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The activated state decides whether the edit dialog opens; a view that is not activated
        // stops after the selection step.
        boolean isEditButtonGone = view.isActivated();

        HashMap<String, String> valueItem = (HashMap<String, String>) view.getTag();
        // A tag without an "id" entry gives null, and the equals call below then throws.
        String categoryDBID = valueItem.get("id");

        if (!categoryDBID.equals(productTypeAdapter.pictureActivity.selectedTypeID)) {
            // 此时编辑的类型，不是选中的类型
            ToastUtil.println("编辑的类型，不是选中的类型。理论上这里不会出现");
            // list position: type index plus the fixed items and the list header
            int indexOf = productTypeAdapter.indexOfType(categoryDBID)
                    + 1
                    + productTypeAdapter.getFixedItemCount();
            // With 1 fixed item and the type at index 0, this clicks row 0 + 1 + 1 = 2.
            productTypeAdapter.pictureActivity.performItemClickInTypeListView(indexOf);
        }

        if (!isEditButtonGone) {
            return;
        }

        //显示编辑对话框
        productTypeAdapter.pictureActivity.showTypeDialog(valueItem);
    }
}
