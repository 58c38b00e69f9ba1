/*
 * Tracks the tap, then opens the discount editor for the second member rank, index 1 of the
 * fragment's rank discount list.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class SecondRankClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    SecondRankClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        fragment.editRankDiscount(1, fragment.mMemberRankDiscounts);
    }
}
