/*
 * Records the click, then passes the fragment's activity, the server's introduction page URL and
 * the weshop intro title string to ShopIntroDialogHelper to show the shop introduction.
 */
package com.ixsalia.pos.industry.weiorder;

import android.view.View;

import com.ixsalia.pos.config2.ServerUrls;
import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;

class ShopIntroClickListener implements View.OnClickListener {
    private final WeiOrderSettingFragment fragment;

    ShopIntroClickListener(WeiOrderSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);

        ShopIntroDialogHelper.show(
                fragment.getActivity(),
                ServerUrls.INSTANCE.introductionPage(),
                fragment.getString(R.string.weshop_intro_title)
        );
    }
}
