/*
 * Click handler that records the click and opens the MainSetting activity from PosActivity. It
 * does not ask for a result.
 */
package com.ixsalia.main;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.track.util.TrackViewHelper;

class SettingsClickListener implements View.OnClickListener {
    final PosActivity posActivity;

    SettingsClickListener(PosActivity posActivity) {
        this.posActivity = posActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        posActivity.startActivity(new Intent(posActivity, MainSetting.class));
    }
}
