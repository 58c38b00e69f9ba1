/*
 * List item handler for RawMaterialListActivity: logs the tapped row through TrackViewHelper, then
 * passes that row's adapter item, cast to NamedEntity, to performItemType.
 */
package com.ixsalia.product;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.db.entity.NamedEntity;
import com.ixsalia.track.util.TrackViewHelper;

class RawMaterialItemClickListener implements AdapterView.OnItemClickListener{
    final RawMaterialListActivity activity;

    RawMaterialItemClickListener(RawMaterialListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // The cast throws ClassCastException if the adapter returns any other type.
        NamedEntity item = (NamedEntity) parent.getItemAtPosition(position);
        activity.performItemType(item);
    }
}
