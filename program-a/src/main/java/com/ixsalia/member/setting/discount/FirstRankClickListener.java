/*
 * Tracks the tap, then opens the discount editor for the first member rank, index 0 of the
 * fragment's rank discount list.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class FirstRankClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    FirstRankClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        fragment.editRankDiscount(0, fragment.mMemberRankDiscounts);
    }
}
