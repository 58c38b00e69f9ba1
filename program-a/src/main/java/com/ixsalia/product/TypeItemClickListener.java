/*
 * Handles clicks on a product type row: a row not yet selected gets selected, and a row that was
 * already activated opens the type edit dialog.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

import java.util.HashMap;

class TypeItemClickListener implements View.OnClickListener {
    final ProductList.TypeAdapter adapter;

    TypeItemClickListener(ProductList.TypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Read before any selection change, so the first tap only selects and a tap on an
        // activated row opens the dialog.
        boolean bActivated = v.isActivated();    //已经被点过的商品类型，点第二次弹出编辑框。
        // The row's tag is a map of strings, and its "id" entry is compared with the selected type
        // id.
        HashMap<String, String> map = (HashMap<String, String>) v.getTag();
        String newID = map.get("id");
        if (!newID.equals(adapter.productList.selectedTypeID)) {//没有选中当前商品类型时，先选中当前商品类型
            ToastUtil.println("编辑的类型，不是选中的类型。理论上这里不会出现");
            int target = adapter.getTypePosition(newID);
            adapter.productList.performItemClickInTypeListView(target);
        }

        if (bActivated) {
            // The dialog gets the whole tag map of the row.
            adapter.productList.showTypeDialog(map);
        }
    }
}
