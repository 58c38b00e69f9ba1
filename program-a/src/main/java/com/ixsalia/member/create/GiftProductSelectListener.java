/*
 * Reacts to a change of gift choice by passing both the promotion and the chosen gift product to
 * the owner. It then shows the selected gift's product name, or the "none" text when nothing is
 * selected.
 */
package com.ixsalia.member.create;

import com.ixsalia.db.entity.RechargeGiftProductEntity;
import com.ixsalia.db.promotion.entity.RechargeGiftEntity;
import com.ixsalia.member.recharge.RechargeGiftSelector;
import com.ixsalia.vip.R;

class GiftProductSelectListener implements RechargeGiftSelector.OnGiftChangeListener {

    final VipCreateDialog owner;

    GiftProductSelectListener(VipCreateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onGiftChanged(RechargeGiftProductEntity gift, RechargeGiftEntity gift_promotion) {
        // Both overloads of updateGiftProduct run: the promotion first, then the product.
        owner.updateGiftProduct(gift_promotion);
        owner.updateGiftProduct(gift);

        String name = owner.mContext.getString(R.string.pos_vip_charge_gift_product_none);
        if (owner.giftSelector.selectedGift != null) {
            name = owner.giftSelector.selectedGift.productEntity.name;
        }
        owner.giftNameText.setText(name);
    }
}
