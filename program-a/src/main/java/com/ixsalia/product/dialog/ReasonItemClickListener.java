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
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
        TrackViewHelper.trackViewOnClick(l, v, position);
        qtyReasonDialog.et_reason.setText(qtyReasonDialog.mItems[position]);
        // Position 0 stays 0 and every later position is shifted up by one: 1 gives 2, 2 gives 3.
        // The value 1 is never produced.
        qtyReasonDialog.quantity = position>0? position+1:position;
        qtyReasonDialog.typeWindow.dismiss();
    }
}
