/*
 * Reacts to the hold-enabled toggle in HoldSettingActivity by saving its checked state to
 * PosSettings. Turning it on also checks the cblHoldFun toggle when that is off, and writes the
 * same choice through a SettingTableModel that is closed right after the write.
 */
package com.ixsalia.pos.hold;

import android.content.Context;
import android.view.View;

import com.ixsalia.db.PosSettings;
import com.ixsalia.db.tablemodel.SettingTableModel;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

class HoldEnabledToggleListener extends SelectableClickListener {
    final HoldSettingActivity activity;

    HoldEnabledToggleListener(HoldSettingActivity holdSettingActivity, Context context, View view) {
        super(context, view);
        this.activity = holdSettingActivity;
    }

    @Override // com.ixsalia.util.SelectableClickListener
    protected void onToggled(View selectableView, View v) {
        // Views other than IconFontToggleButton are ignored, so nothing is saved for them.
        if (v instanceof IconFontToggleButton) {
            boolean checked = ((IconFontToggleButton) v).isChecked();
            PosSettings.getInstance().setHoldEnabled(checked);
            if (checked && !this.activity.content.cblHoldFun.isChecked()) {
                this.activity.content.cblHoldFun.setChecked(true);
                SettingTableModel settingTableModel = new SettingTableModel(this.activity);
                settingTableModel.setHoldFunEnabled(true);
                settingTableModel.close();
            }
        }
    }
}
