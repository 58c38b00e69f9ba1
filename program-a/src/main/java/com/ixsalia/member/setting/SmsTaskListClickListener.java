/*
 * Opens the SMS task list screen from the SMS settings screen on click. The Intent carries no
 * extras and there is no business-mode check.
 */
package com.ixsalia.member.setting;

import android.content.Intent;
import android.view.View;

import com.ixsalia.member.setting.marketing.SmsTaskListActivity;
import com.ixsalia.track.util.TrackViewHelper;

class SmsTaskListClickListener implements View.OnClickListener {
    final VipSmsSettingActivity vipSmsSettingActivity;

    SmsTaskListClickListener(VipSmsSettingActivity vipSmsSettingActivity) {
        this.vipSmsSettingActivity = vipSmsSettingActivity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // The target is SmsTaskListActivity, whatever the local variable is called, with the
        // owning screen's activity as context.
        Intent toDiscountMarketActivity = new Intent(vipSmsSettingActivity.getActivity(), SmsTaskListActivity.class);
        vipSmsSettingActivity.startActivity(toDiscountMarketActivity);
    }
}
