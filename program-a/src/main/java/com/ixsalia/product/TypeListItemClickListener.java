package com.ixsalia.product;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

import java.util.HashMap;

/**
 * Applies a tap in the product list's type column. A row with data selects that type's id, name,
 * quantity flag and position. A row without data changes nothing unless it is the no-type row,
 * which clears the selection and sets position 0. Any change closes the search box, sets batch
 * operation from the product-change permission, updates notFirst, and reloads the header and the
 * product list.
 */
class TypeListItemClickListener implements AdapterView.OnItemClickListener {
    final ProductList productList;

    TypeListItemClickListener(ProductList productList) {
        this.productList = productList;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(adapterView, view, position);
        boolean selectionChanged = false;
        HashMap<String, String> map = (HashMap) adapterView.getItemAtPosition(position);
        // A row without a map is ignored unless its position equals the no-type row.
        if (map == null) {
            if (position == this.productList.typeAdapter.getNoTypePosition()) {
                selectionChanged = true;


                this.productList.selectedTypeID = null;
                this.productList.selectedTypeName = null;
                this.productList.selectedTypeIsQty = false;
                this.productList.selectedTypePosition = 0;
            }
        } else {
            selectionChanged = true;
            this.productList.selectedTypeID = map.get("id");
            this.productList.selectedTypeName = map.get("name");
            this.productList.selectedTypeIsQty = this.productList.typeAdapter.isQtyType(map);
            this.productList.selectedTypePosition = position;
        }
        if (selectionChanged) {
            this.productList.setOpenSearch(false);//关闭搜索框

            // When the user cannot change products, the first argument is true and the second is
            // false, and the reverse when they can.
            this.productList.setOpenBatchOperation(!this.productList.canChangeProduct, this.productList.canChangeProduct);
            ProductList list = this.productList;
            // rows past the type list and the no-type row are not the first section
            list.notFirst = position > list.typeAdapter.getTypeList().size() + this.productList.typeAdapter.getNoTypePosition() ? true : false;

            this.productList.setProductHeadView();
            this.productList.productAdapter.updateData();
        }
    }

}
