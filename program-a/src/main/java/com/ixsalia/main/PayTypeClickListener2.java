/*
 * Click listener for a pay-type option in PayQrDialog: it closes the pay-type chooser, applies the
 * PayTypeEntity held in the clicked view's tag, then selects that pay type's account.
 */
package com.ixsalia.main;

import android.view.View;

import com.ixsalia.entity.PayTypeEntity;
import com.ixsalia.track.util.TrackViewHelper;

/**
 * Click listener used by PayQrDialog.
 * Behavior: calls payTypeDialog.dismiss(), calls applySelectedPayType(), selectAccount
 */
class PayTypeClickListener2 implements View.OnClickListener {

    final PayQrDialog dialog;

    PayTypeClickListener2(PayQrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        dialog.payTypeDialog.dismiss();
        // The tag must be a non-null PayTypeEntity, or the cast or the accountID read fails.
        PayTypeEntity payType = (PayTypeEntity) v.getTag();
        dialog.applySelectedPayType(payType);
        dialog.selectAccount(payType.accountID, true);
    }
}
