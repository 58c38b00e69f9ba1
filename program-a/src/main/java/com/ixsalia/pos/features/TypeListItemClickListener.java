/*
 * Handles a click on a type list row: it turns the list position into an adapter position, stores
 * and applies it as the selection, and refreshes the product list.
 */
package com.ixsalia.pos.features;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class TypeListItemClickListener implements AdapterView.OnItemClickListener {
    final ProductPictureManagementActivity pictureActivity;

    TypeListItemClickListener(ProductPictureManagementActivity activity) {
        pictureActivity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);

        // Subtracts the header rows. With one header, clicked position 3 becomes 2, which undoes
        // the +1 header offset that ProductTypeCallback.onSave adds.
        pictureActivity.selectedTypePosition = position - pictureActivity.typeListView.getHeaderViewsCount();
        pictureActivity.updateSelectedVaule(pictureActivity.selectedTypePosition);
        pictureActivity.productAdapter.updateData();
    }
}
