/*
 * Handles a tap on a pay-type option in the return-product dialog. The tapped view's tag supplies
 * the PosActivityPayTypeItem. After the refund hint or popup step, the tapped view is marked
 * selected in the dialog.
 */
package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.track.util.TrackViewHelper;

class PayTypeClickListener
        implements View.OnClickListener {

    final TransactionDetails.ReturnProductDialog dialog;
    final TransactionDetails details;

    PayTypeClickListener(TransactionDetails.ReturnProductDialog dialog, TransactionDetails details) {
        this.dialog = dialog;
        this.details = details;
    }


    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        // The tag must be a non-null PosActivityPayTypeItem, since payTypeID is read from it
        // below.
        PosActivityPayTypeItem item = (PosActivityPayTypeItem) v.getTag();
        // If dialog.isOnlinePayItem returns true for the tapped item, the refund hint is shown; otherwise
        // the popup is dismissed.
        if (dialog.isOnlinePayItem(item)) {
            dialog.showRefundHint(v);
        } else {
            dialog.dismissPopup();
        }
        if (item.payTypeID == 10001) {
            dialog.setSelected(v);
        } else {
            dialog.setSelected(v);
        }
    }
}
