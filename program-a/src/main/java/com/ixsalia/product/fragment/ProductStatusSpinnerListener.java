/*
 * Maps the status spinner's selection onto the fragment's product_status field after reporting the
 * selection to TrackViewHelper.
 */
package com.ixsalia.product.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.track.util.TrackViewHelper;

//品项状态
class ProductStatusSpinnerListener implements AdapterView.OnItemSelectedListener {
    final ExpandProductEditFragment fragment;

    ProductStatusSpinnerListener(ExpandProductEditFragment f) {
        fragment = f;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // Only position 1 means off shelf; every other position, 0 included, sets on sale.
        if (position != 1) {
            fragment.product_status = ProductBusinessModel.STATUS_ON_SALE;
        } else {
            fragment.product_status = ProductBusinessModel.STATUS_OFF_SHELF;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
