/*
 * Copies the width chosen in the spinner into the line edit dialog's lineWidth field.
 */
package com.ixsalia.print.selflabel.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class LineWidthSelectListener implements AdapterView.OnItemSelectedListener {

    final TagLineEditDialog dialog;

    LineWidthSelectListener(TagLineEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, view, position);
        // Relies on the spinner items being built from lineWidths in the same order, so that
        // position indexes the same string.
        dialog.lineWidth = Float.parseFloat(dialog.lineWidths[position]);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
