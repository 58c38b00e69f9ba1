/*
 * Handles a pick made in the second pay type picker and passes it to the PayQrDialog reached
 * through the click listener.
 */
package com.ixsalia.main;

import com.ixsalia.main.settlement.PaidSecondTypeItem;
import com.ixsalia.ui.dialog.SelectDialog2;
import com.ixsalia.util.PayHelper;
import com.ixsalia.util.toast.ToastUtils;

import kotlin.Pair;

class PaidSecondTypeSelectListener implements SelectDialog2.OnSelectListener<PaidSecondTypeItem> {
    final PaidSecondTypeClickListener paidSecondTypeClickListener;

    PaidSecondTypeSelectListener(PaidSecondTypeClickListener paidSecondTypeClickListener) {
        this.paidSecondTypeClickListener = paidSecondTypeClickListener;
    }

    @Override
    public void onItemSelected(SelectDialog2 dialog, int position, PaidSecondTypeItem paidSecondTypeItem) {
        // A non-null item first triggers beforeSelectPayType and a channel check. A null item
        // skips both and is passed straight to selectSecondPayType.
        if (paidSecondTypeItem != null) {
            paidSecondTypeClickListener.payQrDialog.beforeSelectPayType();

            Pair<Boolean, Integer> check = PayHelper.INSTANCE.checkChannelEnabled(paidSecondTypeItem.payTypeID);
            // When the first value of the pair is true, the error message for the second value is
            // shown and nothing is selected.
            if (check.getFirst()) {
                ToastUtils.INSTANCE.showMessage(PayHelper.INSTANCE.getPayErrorMessage(check.getSecond()));
                return;
            }
        }
        paidSecondTypeClickListener.payQrDialog.selectSecondPayType(paidSecondTypeItem, true);
    }
}
