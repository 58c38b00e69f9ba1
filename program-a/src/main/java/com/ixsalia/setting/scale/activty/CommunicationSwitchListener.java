/*
 * Toggles whether the weighing device is enabled. When it becomes enabled, the listener turns the
 * POS scale switch off in both the view and the presenter and hides the POS scale type and serial
 * port rows, so the two modes are not left on together. Switching it off restores nothing.
 */
package com.ixsalia.setting.scale.activty;

import android.content.Context;
import android.view.View;

import com.ixsalia.util.SelectableClickListener;

class CommunicationSwitchListener extends SelectableClickListener {
    final ScaleSettingActivity activity;

    CommunicationSwitchListener(ScaleSettingActivity activity, Context context, View relativeView) {
        super(context, relativeView);
        this.activity = activity;
    }

    @Override
    protected void onToggled(View self, View relativeView) {
        super.onToggled(self, relativeView);
        //判断是否是开启通信称
        this.activity.mPresenter.setWeighEnabled(activity.content.v_communication_switch_icon.isSelected());
        if (this.activity.content.v_communication_switch_icon.isSelected()) {
            this.activity.content.v_pos_scale_switch_icon.setSelected(false);
            activity.mPresenter.setPosScaleEnabled(false);
            this.activity.content.pos_scale_switch_weight_type_l.setVisibility(View.GONE);
            this.activity.content.layout_serialport_l.setVisibility(View.GONE);
        }
    }

}
