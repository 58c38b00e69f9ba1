/*
 * Saves the hold function toggle's checked state to PosSettings. When it is checked, the
 * activity's cblHoldFun is also set checked; unchecking only updates the setting and leaves the
 * view as it is.
 */
package com.ixsalia.pos.hold;

import android.content.Context;
import android.view.View;

import com.ixsalia.db.PosSettings;
import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

class HoldFunToggleListener extends SelectableClickListener {
    final HoldSettingActivity activity;

    HoldFunToggleListener(HoldSettingActivity holdSettingActivity, Context context, View view) {
        super(context, view);
        this.activity = holdSettingActivity;
    }

    @Override // com.ixsalia.util.SelectableClickListener
    protected void onToggled(View selectableView, View v) {
        // Only an IconFontToggleButton gives a checked state here; other views are ignored.
        if (v instanceof IconFontToggleButton) {
            boolean checked = ((IconFontToggleButton) v).isChecked();
            PosSettings.getInstance().setHoldFunEnabled(checked);
            if (checked) {
                this.activity.content.cblHoldFun.setChecked(true);
            }
        }
    }
}
