/*
 * On click, records the click and starts an asynchronous order quantity check, whose outcome
 * reaches the owner through WaitingPaymentCallback.
 */
package com.ixsalia.member.create;

import android.view.View;

import com.ixsalia.recordpayment.OrderQuantityLimitManager;
import com.ixsalia.track.util.TrackViewHelper;

class PaymentClickListener implements View.OnClickListener {

    final VipCreateDialog owner;

    PaymentClickListener(VipCreateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // The returned disposable is kept in the owner's destroyDisposable collection.
        owner.destroyDisposable.add(
                OrderQuantityLimitManager.INSTANCE.checkAsync(new WaitingPaymentCallback(this))
        );
    }

}
