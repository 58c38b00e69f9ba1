/*
 * Tracks the tap, then opens the discount editor for the third member rank, index 2 of the
 * fragment's rank discount list.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ThirdRankClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    ThirdRankClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        fragment.editRankDiscount(2, fragment.mMemberRankDiscounts);
    }
}
