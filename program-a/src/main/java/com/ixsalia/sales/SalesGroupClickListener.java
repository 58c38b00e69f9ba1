/*
 * Handles a group click in an ExpandableListView by passing parent, view and group position to
 * TrackViewHelper, then returning true.
 */
package com.ixsalia.sales;

import android.view.View;
import android.widget.ExpandableListView;

import com.ixsalia.track.util.TrackViewHelper;

class SalesGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final Sales sales;

    SalesGroupClickListener(Sales sales) {
        this.sales = sales;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        TrackViewHelper.trackExpandableListViewGroupOnClick(parent, v, groupPosition);
        // Returning true tells ExpandableListView the click is consumed, so the list does not
        // expand or collapse the group itself.
        return true;
    }
}
