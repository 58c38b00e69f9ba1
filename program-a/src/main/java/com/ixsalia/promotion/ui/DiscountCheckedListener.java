/*
 * Turns the two radios into one value for changeDiscountPriceChecked. The right radio passes its
 * checked state and the left passes the opposite, so checking left sends false and checking right
 * sends true. Views with other ids are ignored.
 */
package com.ixsalia.promotion.ui;

import android.widget.CompoundButton;

import com.ixsalia.promotion.R;
import com.ixsalia.ui.container.LayoutLeftRightRadio;

class DiscountCheckedListener implements LayoutLeftRightRadio.OnCheckedChangeListener {
    final PromotionCreateActivity activity;

    DiscountCheckedListener(PromotionCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.apb_left_radio) {
            activity.changeDiscountPriceChecked(!isChecked);
        } else if (buttonView.getId() == R.id.apb_right_radio) {
            activity.changeDiscountPriceChecked(isChecked);
        }
    }
}
