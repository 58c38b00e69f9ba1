/*
 * Records a click on the test button through the tracking helper, then asks the settings activity
 * to run its customer display test through testCustomerDisplay.
 */
package com.ixsalia.pos.hardware;

import android.view.View;

class TestDisplayClickListener implements View.OnClickListener {
    final CustomerDisplaySettingActivity settingActivity;

    TestDisplayClickListener(CustomerDisplaySettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        com.ixsalia.track.util.TrackViewHelper.trackViewOnClick(v);
        settingActivity.testCustomerDisplay();
    }
}
