/*
 * Each time the row is toggled, copies the hand scale switch icon's selected state into the
 * presenter's socket flag, reading it after the base class handler has run.
 */
package com.ixsalia.setting.scale.activty;

import android.content.Context;
import android.view.View;

import com.ixsalia.util.SelectableClickListener;

class PosHandScaleSwitchListener extends SelectableClickListener {
    final ScaleSettingActivity activity;

    PosHandScaleSwitchListener(ScaleSettingActivity activity, Context context, View relativeView) {
        super(context, relativeView);
        this.activity = activity;
    }

    @Override
    protected void onToggled(View self, View relativeView) {
        super.onToggled(self, relativeView);
        activity.mPresenter.setSocketEnabled(activity.content.v_pos_hand_scale_switch_icon.isSelected());
    }

}
