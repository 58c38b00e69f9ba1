/*
 * Records each change of the credit switch in the fragment's presenter, calls onCreditEnabled when
 * the switch turns on, and shows the limit row only while credit is on.
 */
package com.ixsalia.member.setting.credit;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.track.util.TrackViewHelper;

class CreditSwitchListener implements CompoundButton.OnCheckedChangeListener {

    private final VipCreditSettingFragment fragment;
    CreditSwitchListener(VipCreditSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        TrackViewHelper.trackViewOnCheckedChanged(buttonView, isChecked);

        // Only the presenter's working copy changes; nothing is stored until save.
        fragment.presenter.setEnabled(isChecked);

        if(isChecked){
            fragment.onCreditEnabled();
        }

        fragment.content.layoutLimit.getView().setVisibility((isChecked ? View.VISIBLE : View.GONE));
    }

}
