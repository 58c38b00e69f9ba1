/*
 * Dialog callback that stores the picked gift in its RechargeGiftSelector and forwards it, with
 * the selector's current promotion, to the selector's listener if one is set.
 */
package com.ixsalia.member.recharge;

import com.ixsalia.db.entity.RechargeGiftProductEntity;
import com.ixsalia.ui.dialog.SelectDialog2;

class RechargeGiftSelectListener implements SelectDialog2.OnSelectListener<RechargeGiftProductEntity> {
    final RechargeGiftSelector selector;

    RechargeGiftSelectListener(RechargeGiftSelector selector) {
        this.selector = selector;
    }

    @Override
    public void onItemSelected(SelectDialog2 dialog, int position, RechargeGiftProductEntity selectedObject) {
        selector.selectedGift = selectedObject;
        if (selector.listener != null) {
            selector.listener.onGiftChanged(selector.selectedGift, selector.selectedProduct);
        }
    }
}
