/*
 * Never changes any setting: each tap only tracks the click and shows the fragment's can-not-edit
 * message.
 */
package com.ixsalia.member.setting.discount;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class ReadOnlyClickListener implements View.OnClickListener {
    final VipDiscountFragment fragment;

    ReadOnlyClickListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        ToastUtils.INSTANCE.showMessage(fragment.getString(R.string.vip_setting_can_not_edit));
    }
}
