/*
 * Empties the receivable, received and comments fields of the order operation screen when the
 * bound view is clicked, after reporting the click to the tracking helper. Each field is looked up
 * by id on every click.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.EditText;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class ClearOrderFieldsListener implements View.OnClickListener {
    final orderOperationActivity activity;

    ClearOrderFieldsListener(orderOperationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ((EditText) activity.findViewById(R.id.o_receivableValue)).setText("");
        ((EditText) activity.findViewById(R.id.o_receivedValue)).setText("");
        ((EditText) activity.findViewById(R.id.o_commentsValue)).setText("");
    }
}
