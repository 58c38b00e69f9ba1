/*
 * Handles taps on the product search list. The tapped row's product is handed to the panel's
 * callback, but only after the callback's onProductCheck accepts it. After a pick, focus is
 * cleared from the search field.
 */
package com.ixsalia.main;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;

class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final ProductSearchPanel panel;

    ProductItemClickListener(ProductSearchPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, v, position);
        // Rows without a product entity are ignored.
        ProductEntity entity = (ProductEntity) parent.getItemAtPosition(position);
        if (null == entity) {
            return;
        }
        // A rejected product stops here, so it is not chosen and the search field keeps its focus.
        if (!panel.mCallBack.onProductCheck(entity)) {
            return;
        }
        panel.mCallBack.onProductChosen(entity);
        ToastUtil.clearInputFocus(panel.searchEdit);
    }
}
