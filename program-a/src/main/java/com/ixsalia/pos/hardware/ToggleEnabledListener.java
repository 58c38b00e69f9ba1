/*
 * Reacts to the enable toggle through SelectableClickListener's onToggled hook. It copies the
 * toggle's checked state into the activity's setting.
 */
package com.ixsalia.pos.hardware;

import android.content.Context;
import android.view.View;

import com.ixsalia.ui.togglebutton.IconFontToggleButton;
import com.ixsalia.util.SelectableClickListener;

class ToggleEnabledListener extends SelectableClickListener {
    final CustomerDisplaySettingActivity settingActivity;

    ToggleEnabledListener(CustomerDisplaySettingActivity settingActivity, Context context, View touchView) {
        super(context, touchView);
        this.settingActivity = settingActivity;
    }

    @Override
    protected void onToggled(View targetView, View touchView) {
        // Only an IconFontToggleButton provides a checked state; for any other touch view the
        // setting is left unchanged.
        if (touchView instanceof IconFontToggleButton) {
            boolean isEnable = ((IconFontToggleButton) touchView).isChecked();
            settingActivity.setting.setEnabled(isEnable);
            // Passes the same updated setting object back to setValues, so the screen is filled
            // from the new enabled flag.
            settingActivity.setValues(settingActivity.setting);
        }
    }
}
