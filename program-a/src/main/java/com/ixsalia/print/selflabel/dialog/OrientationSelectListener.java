/*
 * Stores the chosen direction index in the line edit dialog's orientation field.
 */
package com.ixsalia.print.selflabel.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class OrientationSelectListener implements AdapterView.OnItemSelectedListener {

    final TagLineEditDialog dialog;

    OrientationSelectListener(TagLineEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // The position is used directly, 0 for the first direction entry and 1 for the second,
        // matching how showWithLabel maps rotation.
        dialog.mOrientation = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
