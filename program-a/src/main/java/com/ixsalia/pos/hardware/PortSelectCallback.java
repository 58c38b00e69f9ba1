package com.ixsalia.pos.hardware;

import com.ixsalia.ui.dialog.DialogCallbacks;
import com.ixsalia.ui.dialog.SelectDialog;

class PortSelectCallback implements SelectDialog.ChoiceListener {
    final PortClickListener portClickListener;
    private final String[] items;

    PortSelectCallback(PortClickListener portClickListener, String[] items) {
        this.portClickListener = portClickListener;
        this.items = items;
    }

    @Override
    public void onItemSelected(int index) {
        // items is the same array the dialog shows, so index selects from it directly. This updates the
        // label and the setting, but it does not call setValues.
        portClickListener.settingActivity.content.serialLayout.tvRight.getView().setText(items[index]);
        portClickListener.settingActivity.setting.setPortName(items[index]);
    }

    @Override
    public void onDismiss(boolean isDismissAnimated) {
        DialogCallbacks.onDismiss(this, isDismissAnimated);
    }
}
