/*
 * Handles clicks on the online member entry: while the member switch is on it only shows a prompt
 * toast, otherwise it opens the fragment's online member warning dialog.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class OnlineVipClickListener implements View.OnClickListener {

    private final VipSettingFragment fragment;
    OnlineVipClickListener(VipSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        TrackViewHelper.trackViewOnClick(v);

        if(fragment.content.memberSettings.memberSwitch.getView().isChecked()){
            ToastUtil.INSTANCE.show(R.string.member_online_switch_close_prompt);
            // The dialog is reached only when the switch is off.
            return;
        }
        fragment.mOpenOnlineVIPWarningDiaglog.show();
    }

}
