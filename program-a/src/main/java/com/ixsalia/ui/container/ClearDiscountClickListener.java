/*
 * Clears an applied discount code. It fires the center label's own click handler, hides that label
 * and blanks the stored coupon code. It then reports an amount and a threshold of zero to the
 * layout's callback.
 */
package com.ixsalia.ui.container;

import android.util.Pair;
import android.view.View;

import com.ixsalia.db.PosSettings;
import com.ixsalia.track.util.TrackViewHelper;

class ClearDiscountClickListener implements View.OnClickListener{
    final LayoutLeftTextRightLabelWithAddButton button;

    ClearDiscountClickListener(LayoutLeftTextRightLabelWithAddButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        //模拟点击
        button.centerBg.performClick();
        // Hiding the label lets DiscountCodeClickListener accept a new code, since it refuses
        // another one while centerBg is visible.
        button.centerBg.setVisibility(View.GONE);
        PosSettings.getInstance().setCouponCode("");
        if (button.mCallback != null) button.mCallback.onAdd(new Pair<>((double) 0, (double) 0));
    }
}
