/*
 * Opens the SMS purchase screen on click unless the shop is in business mode 1. In that mode it
 * only shows the "cannot edit" toast. Otherwise it passes the remaining SMS count from the owning
 * screen's presenter to the new screen.
 */
package com.ixsalia.member.setting;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.member.setting.sms.BuySmsActivity;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class BuySmsClickListener implements View.OnClickListener {
    /**
     * Owning screen: it supplies strings, the Intent's context and startActivity, and its
     * presenter supplies the count.
     */
    final VipSmsSettingActivity vipSmsSettingActivity;

    BuySmsClickListener(VipSmsSettingActivity vipSmsSettingActivity) {
        this.vipSmsSettingActivity = vipSmsSettingActivity;
    }

    @Override
    public void onClick(View view) {
        // Tracking runs before the mode check, so blocked clicks are still recorded.
        TrackViewHelper.trackViewOnClick(view);
        if (RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1) {//此经营模式下不可修改设置
            ToastUtils.INSTANCE.showMessage(vipSmsSettingActivity.getString(R.string.vip_setting_can_not_edit));
        } else {
            Intent toBuySmsActivity = new Intent(vipSmsSettingActivity.getActivity(), BuySmsActivity.class);
            // The count is read at click time under the key "SMS_QUANTITY_LEFT", so it is whatever
            // the presenter holds at that moment.
            toBuySmsActivity.putExtra("SMS_QUANTITY_LEFT", vipSmsSettingActivity.presenter.getSmsQuantityLeft());
            vipSmsSettingActivity.startActivity(toBuySmsActivity);
        }
    }
}
