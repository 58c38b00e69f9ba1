/*
 * Handles a click on the transaction-records row. It records the click, sends a custom event
 * through MainSetting, then starts the deletion chain with type 1 via showDeleteDialog.
 */
package com.ixsalia.setting;

import android.view.View;

import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.track.util.TrackViewHelper;

class DeleteAllBusinessClickListener implements View.OnClickListener {
    final DateSettingActivity dateSettingActivity;

    DeleteAllBusinessClickListener(DateSettingActivity dateSettingActivity) {
        this.dateSettingActivity = dateSettingActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        MainSetting.sendCustomEvent(dateSettingActivity, "数据备份与删除",
                "com.ixsalia.milestone.DeleteAllBusinessDataDescription");
        dateSettingActivity.showDeleteDialog(1);
    }
}
