/*
 * Handles the backup button on the root activity: when the selected device type equals the SD type
 * it opens the backup settings screen, otherwise it reruns the activity's initData.
 */
package com.ixsalia.backup;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class BackUpButtonClickListener implements View.OnClickListener {
    final BackUpRootActivity owner;

    BackUpButtonClickListener(BackUpRootActivity activity) {
        owner = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        if (owner.nDeviceType==owner.nSdDeviceType){
            Intent autoBackupTime = new Intent();
            autoBackupTime.setClass(owner, BackUpSetting.class);
            owner.startActivity(autoBackupTime);
        }
        else {
            owner.initData();
        }

    }
}
