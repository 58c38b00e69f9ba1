/*
 * Item-click handler for the attribute list of a ProductAttributeDialog2. It records the click
 * with its parent, view and position, then passes those same three values to the dialog's
 * onAttributeClicked, which decides what the row does.
 */
package com.ixsalia.main;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class AttributeListItemClickListener implements AdapterView.OnItemClickListener {
    final ProductAttributeDialog2 productAttributeDialog2;

    AttributeListItemClickListener(ProductAttributeDialog2 productAttributeDialog2) {
        this.productAttributeDialog2 = productAttributeDialog2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        productAttributeDialog2.onAttributeClicked(parent, view, position);
    }
}
