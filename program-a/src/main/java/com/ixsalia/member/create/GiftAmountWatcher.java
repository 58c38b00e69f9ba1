/*
 * Recomputes the gift amount as the watched text changes. The input is parsed as a recharge
 * amount. A gift is then found either through the owner's promotion-based gift selector or through
 * its gift calculator. The result is written, formatted, into the owner's gift amount field.
 */
package com.ixsalia.member.create;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.basic.LQKVersion;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.promotion.entity.RechargeGiftEntity;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.util.toast.StringUtils;
import com.ixsalia.vip.R;

class GiftAmountWatcher implements TextWatcher {

    final VipCreateDialog owner;

    GiftAmountWatcher(VipCreateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Business mode 1 skips the recalculation and leaves the gift field as it is.
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {
            return;
        }

        String input = s + "";
        // Empty input clears the gift field instead of computing a zero gift.
        if (StringUtils.isNull(input)) {
            owner.et_gift_amount.setText("");
            return;
        }

        double amount = StringUtils.INSTANCE.parseDouble(input);
        double giftAmount = 0.0D;
        // On this path the gift product name is also set. It falls back to the "none" text when no
        // promotion matches or no gift is selected. When no promotion matches, giftAmount stays
        // 0.0.
        if (LQKVersion.isRetailEdition() &&
                !(RootApplication.getIxsaliaPreferenceManager()).isGiftProductPromotionDisabled()) {
            RechargeGiftEntity rechargeGiftEntity = owner.giftSelector.selectPromotion(owner.activity, amount);
            String giftProduct = owner.mContext.getString(R.string.pos_vip_charge_gift_product_none);
            if (rechargeGiftEntity != null) {
                giftAmount = rechargeGiftEntity.giftAmount;
                if (owner.giftSelector.selectedGift != null) {
                    giftProduct = owner.giftSelector.selectedGift.productEntity.name;
                }
            }
            owner.giftNameText.setText(giftProduct);
        } else {
            // resetGift runs before every calcGiftAmount call on this path.
            owner.giftCalculator.resetGift();
            giftAmount = owner.giftCalculator.calcGiftAmount(amount);
        }
        owner.et_gift_amount.setText(ToastUtil.formatAmount(giftAmount));
    }

    @Override
    public void afterTextChanged(Editable s) {}

}
