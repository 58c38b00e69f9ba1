/*
 * Handles the auto-update switch: it tracks the change, then either applies it to the fragment,
 * stores it in PosSettings and saves the discount settings without a network check, or, in
 * business mode 1, refuses it.
 */
package com.ixsalia.member.setting.discount;

import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.PosSettings;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class VipSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final VipDiscountFragment fragment;

    VipSwitchListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);
        if(RootApplication.getIxsaliaPreferenceManager().getBusinessMode() == 1){
            ToastUtils.INSTANCE.showMessage(fragment.getString(R.string.vip_setting_can_not_edit));
            // restore the switch to the stored value
            if (PosSettings.getInstance().isAutoUpdateEnabled() != isChecked) {
                fragment.content.layoutAutoUpdate.checkBox.getView().setChecked(PosSettings.getInstance().isAutoUpdateEnabled());
            }
            return;
        }
        fragment.applyAutoUpdate(isChecked);
        PosSettings.getInstance().setAutoUpdateEnabled(isChecked);
        fragment.presenter.saveDiscount(false);
    }
}
