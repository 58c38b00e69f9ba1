/*
 * Turns the background delete's result codes into toasts on DateSettingActivity, then closes its
 * DeleteDataDialog.
 */
package com.ixsalia.setting;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.R;

class DeleteDataHandler extends Handler {
    final DateSettingActivity dateSettingActivity;

    DeleteDataHandler(DateSettingActivity dateSettingActivity) {
        this.dateSettingActivity = dateSettingActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes 3, 2 and 4 each pick a toast string. Any other code shows nothing but still
        // reaches the dismiss below.
        switch (msg.what) {
            case 3:
                dateSettingActivity.showError(dateSettingActivity.getString(com.ixsalia.sapphire.R.string.backup_del_success));
                break;
            case 2:
                dateSettingActivity.showError(dateSettingActivity.getString(com.ixsalia.sapphire.R.string.pos_deleting_data_failed));
                break;
            case 4:
                dateSettingActivity.showError(dateSettingActivity.getString(R.string.pos_can_not_use_normally));
                break;

        }
        // Skipped while the activity is finishing; otherwise deleteDataDialog must already have
        // been set by showDeleteDialog.
        if (!dateSettingActivity.isFinishing())
            dateSettingActivity.deleteDataDialog.dismiss();
    }
}
