/*
 * Click handler that records the tap, then opens the shop intro dialog on the apply-introduction
 * URL, with its title taken from the fragment's string resources.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class BindingFragmentApplyListener implements View.OnClickListener {
    private final WeshopBindingFragment f;

    BindingFragmentApplyListener(WeshopBindingFragment f) {
        this.f = f;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        ShopIntroDialogHelper.show(f.getActivity(), ServerUrls.INSTANCE.introductionApply(), f.getString(R.string.weshop_apply_title));
    }
}
