/*
 * Handles the pos_show_tare_zero_switch_l row. After the base toggle it passes the icon's selected
 * state to the presenter's setPrintBarcodeEnabled, so this switch is stored through that setter.
 */
package com.ixsalia.setting.scale.activty;

import android.content.Context;
import android.view.View;

import com.ixsalia.util.SelectableClickListener;

class TareZeroSwitchListener extends SelectableClickListener {
    final ScaleSettingActivity activity;

    TareZeroSwitchListener(ScaleSettingActivity activity, Context context, View relativeView) {
        super(context, relativeView);
        this.activity = activity;
    }

    @Override
    protected void onToggled(View self, View relativeView) {
        super.onToggled(self, relativeView);
        activity.mPresenter.setPrintBarcodeEnabled(activity.content.v_pos_show_tare_zero_switch_icon.isSelected());
    }

}
