/*
 * Handles taps on a type tag whose view tag is a HashMap holding the type id under "id". An
 * inactive tag selects that type in the type list, while an already active tag opens the type
 * dialog with the tag's map.
 */
package com.ixsalia.product.retail;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

import java.util.HashMap;

class TypeTagClickListener implements View.OnClickListener {
    final RetailProductList productList;

    TypeTagClickListener(RetailProductList retailProductList) {
        this.productList = retailProductList;
    }

    @Override
    public void onClick(View _view) {
        TrackViewHelper.trackViewOnClick(_view);
        boolean activated = _view.isActivated();

        HashMap item = (HashMap) _view.getTag();
        String typeID = (String) item.get("id");

        if (!activated) {
            int position = productList.typeAdapter.findPositionById(typeID);
            productList.performItemClickInTypeListView(position);
        } else {
            productList.showTypeDialog(item);
        }
    }
}
