package com.ixsalia.product.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.track.util.TrackViewHelper;

class ReasonItemClickListener implements AdapterView.OnItemClickListener{

    final QtyReasonDialog qtyReasonDialog;

    ReasonItemClickListener(QtyReasonDialog qtyReasonDialog) {
        this.qtyReasonDialog = qtyReasonDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        TrackViewHelper.trackViewOnClick(parent, v, position);
        qtyReasonDialog.et_reason.setText(qtyReasonDialog.mItems[position]);
        // Position 0 stays 0, positions 1 to 5 are shifted up by one (1 gives 2) and later positions by two (6 gives 8).
        // The values 1 and 7 are never produced.
        qtyReasonDialog.quantity = position>5? position+2 : position>0? position+1:position;
        qtyReasonDialog.typeWindow.dismiss();
    }
}
