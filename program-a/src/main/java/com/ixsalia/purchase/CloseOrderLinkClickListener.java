/*
 * Handles a tap on the my-orders link set by beforeCloseActivity after stepping back. It records
 * the click through TrackViewHelper, then loads the activity's orders URL unless the title already
 * shows orders detail, in which case it reloads the page.
 */
package com.ixsalia.purchase;

import android.view.View;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class CloseOrderLinkClickListener implements View.OnClickListener {
    private final PurchaseActivity purchaseActivity;

    CloseOrderLinkClickListener(PurchaseActivity purchaseActivity) {
        this.purchaseActivity = purchaseActivity;
    }

    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        if (!purchaseActivity.getString(R.string.purchase_orders_detail).equals(purchaseActivity.getTitleTextView())) {
            purchaseActivity.show_webview.loadUrl(purchaseActivity.sOrderUrl);
        } else
            purchaseActivity.show_webview.reload();
    }
}
