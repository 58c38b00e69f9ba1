package com.ixsalia.pos.settings;

import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.ToastUtil;

class OpenOnlineModeConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    private final NetworkModeActivity activity;

    OpenOnlineModeConfirmListener(NetworkModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Online mode needs a network, so without one the stored mode stays untouched, the switch
        // turns back off and a failure message shows.
        if (NetworkUtil.checkNetwork(activity)) {
            activity.uploadConfigData();
        } else {
            activity.content.layoutNetworkMode.updateCheckedState(false);
            ToastUtil.showMessage(activity.getString(R.string.open_fail_to_check_network));
        }
    }

    @Override
    public void onCancel() {
        activity.content.layoutNetworkMode.updateCheckedState(false);
    }

    @Override
    public void onDismiss() {

    }
}
