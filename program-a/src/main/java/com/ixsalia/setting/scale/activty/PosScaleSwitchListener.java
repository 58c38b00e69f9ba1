/*
 * Reacts to a toggle of the POS scale switch. It stores the icon's selected state in the presenter
 * and updates the dependent views. Turning the switch on deselects the communication switch, turns
 * weighing off in the presenter and shows the weight type row. Turning it off hides that row.
 */
package com.ixsalia.setting.scale.activty;

import android.content.Context;
import android.view.View;

import com.ixsalia.util.SelectableClickListener;

class PosScaleSwitchListener extends SelectableClickListener {
    final ScaleSettingActivity settingActivity;
    PosScaleSwitchListener(ScaleSettingActivity settingActivity, Context context, View selectView) {
        super(context, selectView);
        this.settingActivity = settingActivity;
    }

    @Override
    protected void onToggled(View selectedView, View unselectedView) {
        // The superclass handling runs before the icon's selected state is read below.
        super.onToggled(selectedView, unselectedView);
        settingActivity.mPresenter.setPosScaleEnabled(settingActivity.content.v_pos_scale_switch_icon.isSelected());
        if (settingActivity.content.v_pos_scale_switch_icon.isSelected()) {
            // The POS scale and communication switches are kept exclusive from this side: enabling
            // this one deselects the other icon and disables weighing.
            settingActivity.content.v_communication_switch_icon.setSelected(false);
            settingActivity.mPresenter.setWeighEnabled(false);
            settingActivity.content.pos_scale_switch_weight_type_l.setVisibility(View.VISIBLE);
        } else {
            settingActivity.content.pos_scale_switch_weight_type_l.setVisibility(View.GONE);
        }
        // Runs on both branches, using the presenter's current scale company type.
        settingActivity.showWeightTareZero(settingActivity.mPresenter.getScaleCompanyType());
        // The serial port layout is visible only when the switch is on and the company type counts
        // as a socket scale type; otherwise it is gone.
        settingActivity.content.layout_serialport_l.setVisibility(
                settingActivity.content.v_pos_scale_switch_icon.isSelected() && settingActivity.mPresenter.isSocketScaleType(settingActivity.mPresenter.getScaleCompanyType()) ? View.VISIBLE : View.GONE);
    }
}
