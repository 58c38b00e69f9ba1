/*
 * Writes the discount option switch straight to PosSettings, with no separate save step, then asks
 * the fragment's presenter to refresh.
 */
package com.ixsalia.member.setting.discount;

import android.widget.CompoundButton;

import com.ixsalia.db.PosSettings;
import com.ixsalia.track.util.TrackViewHelper;

class DiscountOptionListener implements CompoundButton.OnCheckedChangeListener {

    private final VipSettingFragment fragment;
    DiscountOptionListener(VipSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);

        // Stored at once, unlike the credit screen, which waits for save.
        PosSettings.getInstance().setDiscountOptionEnabled(isChecked);

        fragment.presenter.refresh(false);
    }
}
