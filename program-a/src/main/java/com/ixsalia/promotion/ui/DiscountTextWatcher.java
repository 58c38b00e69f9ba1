/*
 * Feeds the parsed, trimmed text to the presenter on every edit. For promotionType 3 a checked
 * left radio selects discount type 0 with a discount value, otherwise type 1 with a fixed price;
 * other promotion types set the discount directly.
 */
package com.ixsalia.promotion.ui;

import android.text.Editable;

import com.ixsalia.ui.SimpleTextWatcher;
import com.ixsalia.util.ToastUtil;

class DiscountTextWatcher extends SimpleTextWatcher {
    final PromotionCreateActivity activity;

    DiscountTextWatcher(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        double discount = ToastUtil.parseDouble(s.toString().trim());
        if (activity.promotionType == 3){
            // left radio: discount rate, right radio: fixed price
            if(activity.content.layoutProductDiscountLeft.leftRadio.getView().isChecked()){
                activity.mPresenter.setProductDiscountType(0);
                // With isDiscountConvertion the stored value is 100 minus the entry, so typing 80
                // stores 20; the fixed price in the other branch is never converted.
                activity.mPresenter.setProductDiscount(activity.isDiscountConvertion ? (100 - discount) : discount);
            }else {
                activity.mPresenter.setProductDiscountType(1);
                activity.mPresenter.setProductPrice(discount);
            }
        }else {
            activity.mPresenter.setDiscount(activity.isDiscountConvertion ? (100 - discount) : discount);
        }

    }
}
