package com.ixsalia.main;

import android.view.View;

import com.ixsalia.db.entity.ProductTypeEntity;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Click on a cell of the product type panel: a type cell selects that type, the "+" cell (no
 * entity) opens the dialog for a new type.
 */
class ProductTypeClickListener implements View.OnClickListener {
    final ProductTypePanel panel;

    ProductTypeClickListener(ProductTypePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        final ProductTypeEntity type = (ProductTypeEntity) v.getTag();
        if (type == null) {
            panel.typeDialog.showForEdit(null, "", "", true);
            return;
        }
        // renderPage activates the selected cell and tells the callback.
        panel.setSelectedType(type);
        panel.redrawPage();
    }
}
