/*
 * Opens the notice SMS detail screen from the SMS settings screen on click. The Intent carries no
 * extras and there is no business-mode check.
 */
package com.ixsalia.member.setting;

import android.content.Intent;
import android.view.View;

import com.ixsalia.member.setting.notice.NoticeSmsDetailActivity;
import com.ixsalia.track.util.TrackViewHelper;

class NoticeSmsDetailClickListener implements View.OnClickListener {
    final VipSmsSettingActivity vipSmsSettingActivity;

    NoticeSmsDetailClickListener(VipSmsSettingActivity vipSmsSettingActivity) {
        this.vipSmsSettingActivity = vipSmsSettingActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The target is NoticeSmsDetailActivity, whatever the local variable is called, with the
        // owning screen's activity as context.
        Intent toDiscountMarketActivity = new Intent(vipSmsSettingActivity.getActivity(), NoticeSmsDetailActivity.class);
        vipSmsSettingActivity.startActivity(toDiscountMarketActivity);
    }
}
