/*
 * Handles the hold function checkbox by saving its new state and, when the function is turned off,
 * clearing the dependent print options.
 */
package com.ixsalia.pos.hold;

import android.content.Context;
import android.view.View;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

class HoldSwitchListener extends SelectableClickListener {
    final HoldSettingActivity activity;

    HoldSwitchListener(HoldSettingActivity holdSettingActivity, Context context, View view) {
        super(context, view);
        activity = holdSettingActivity;
    }

    @Override
    protected void onToggled(View clickedView, View toggleView) {
        // Other toggle views are ignored, so nothing is saved unless the toggled view is an
        // IconFontToggleButton.
        if (toggleView instanceof IconFontToggleButton) {
            final boolean enabled = ((IconFontToggleButton) toggleView).isChecked();
            final SettingTableModel setting = new SettingTableModel(activity);
            setting.setHoldEnabled(enabled);
            setting.close();
            // Turning the function off writes false for hold printing to PosSettings and unchecks
            // both print boxes on screen; turning it on leaves them unchanged.
            if (!enabled) {//挂单功能关闭后wifi打印子功能也需要关闭
                PosSettings.getInstance().setHoldPrintEnabled(false);
                activity.content.cblHoldPrint.setChecked(false);
                activity.content.cbHoldTagPrint.setChecked(false);
            }
        }
    }
}
