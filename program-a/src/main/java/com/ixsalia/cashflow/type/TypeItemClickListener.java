/*
 * Makes the tapped left-column row the selected type. It checks the row, stores the type's id and
 * name on the activity, and reloads the right column for that type. The item is taken from the
 * adapter by position, because the adapter reports id 0 for every row.
 */
package com.ixsalia.cashflow.type;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class TypeItemClickListener implements AdapterView.OnItemClickListener {
    final CashFlowTypeListActivity activity;

    TypeItemClickListener(CashFlowTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);

        activity.type_body.setSelection(position);
        activity.type_body.setItemChecked(position, true);
        activity.typeID = activity.typeAdapter.getItem(position).getID();
        activity.typeName = activity.typeAdapter.getItem(position).getName();
        activity.refreshSubTypeList(activity.typeID);
    }
}
