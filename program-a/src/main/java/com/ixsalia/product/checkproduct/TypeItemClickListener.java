/*
 * Applies a chosen reason: it maps the popup position to its pair in reasonItems, stores the
 * pair's original index and label on the dialog, then closes the popup.
 */
package com.ixsalia.product.checkproduct;

import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final ProductStockDialog dialog;

    TypeItemClickListener(ProductStockDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        TrackViewHelper.trackViewOnClick(parent, view, position);
        Pair<String, Integer> obj = dialog.reasonItems.get(position);
        // Example: with indexes 1 and 7 skipped, popup position 1 stores index 2, not 1.
        dialog.reasonIndex = obj.second;
        dialog.et_reason.setText(obj.first);
        dialog.typeWindow.dismiss();
    }
}
