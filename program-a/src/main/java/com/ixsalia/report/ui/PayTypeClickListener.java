package com.ixsalia.report.ui;

import android.view.View;

import com.ixsalia.db.entity.PosActivityPayTypeItem;
import com.ixsalia.track.util.TrackViewHelper;

class PayTypeClickListener
        implements View.OnClickListener {

    final TransactionDetails.ReturnProductDialog this$1;
    final TransactionDetails val$this$0;

    PayTypeClickListener(TransactionDetails.ReturnProductDialog dialog, TransactionDetails details) {
        this.this$1 = dialog;
        this.val$this$0 = details;
    }


    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        PosActivityPayTypeItem item = (PosActivityPayTypeItem) v.getTag();
        // If access$20300 returns true for the tapped item, the refund hint is shown; otherwise
        // the popup is dismissed.
        if (this$1.isOnlinePayItem(item)) {
            this$1.showRefundHint(v);
        } else {
            this$1.dismissPopup();
        }
        // The clicked view becomes selected whatever the pay type ID is.
        if (item.payTypeID == 10001) {
            this$1.setSelected(v);
        } else {
            this$1.setSelected(v);
        }
    }
}
