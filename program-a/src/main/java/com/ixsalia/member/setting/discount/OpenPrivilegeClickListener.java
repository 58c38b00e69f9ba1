/*
 * Tracks the tap and opens the recharge privilege screen, unless the stored business mode is 1, in
 * which case it shows the can-not-edit message and stays put.
 */
package com.ixsalia.member.setting.discount;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class OpenPrivilegeClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    OpenPrivilegeClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        TrackViewHelper.trackViewOnClick(v);
        if(RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1){
            ToastUtils.INSTANCE.showMessage(fragment.getString(R.string.vip_setting_can_not_edit));
            return;
        }
        // The fragment's context is the source of the explicit intent that targets
        // RechargePrivilegeActivity.
        Intent intent = new Intent();
        intent.setClass(fragment.context, RechargePrivilegeActivity.class);
        fragment.startActivity(intent);
    }
}
