/*
 * Reacts to the cloud-service-fee confirm dialog shown on the login screen, using the
 * CloudServiceCheck it was built with.
 */
package com.ixsalia.login.view;

import com.ixsalia.cloudservicefee.CloudServiceFeeActivity;
import com.ixsalia.cloudservicefee.entity.CloudServiceCheck;
import com.ixsalia.ui.dialog.ConfirmDialog;

class CloudServiceCheckCallback implements ConfirmDialog.ConfirmDialogListener {

    final LoginActivity activity;
    final CloudServiceCheck cloudServiceCheck;

    CloudServiceCheckCallback(LoginActivity activity, CloudServiceCheck cloudServiceCheck) {
        this.activity = activity;
        this.cloudServiceCheck = cloudServiceCheck;
    }

    @Override
    public void onNegativeClick() {
        CloudServiceFeeActivity.Companion.start(activity, cloudServiceCheck);
    }

    @Override
    public void onPositiveClick() {
        // The negative button always opens the fee screen. The positive button opens it only when
        // the check status is 0; any other status goes on to LoginActivity.updateAllSetting.
        if (cloudServiceCheck.getStatus() == 0) {
            CloudServiceFeeActivity.Companion.start(activity, cloudServiceCheck);
        } else {
            activity.updateAllSetting();
        }
    }

    @Override
    public void onDismiss() {

    }
}
