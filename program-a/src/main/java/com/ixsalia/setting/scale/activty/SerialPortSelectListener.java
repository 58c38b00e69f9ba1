/*
 * Hands the picked index and the device path array the dialog showed to selectSerialPort, which
 * looks up the path by that index and stores it as the scale address.
 */
package com.ixsalia.setting.scale.activty;

import com.ixsalia.ui.dialog.SelectDialog;

/**
 * 串口选择监听
 */
public final class SerialPortSelectListener implements SelectDialog.ChoiceListener{
    private final ScaleSettingActivity scaleActivity;
    private final String[] items;

    public SerialPortSelectListener(ScaleSettingActivity scaleActivity, String[] items) {
        this.scaleActivity = scaleActivity;
        this.items = items;
    }

    @Override
    public final void onItemSelected(int which) {
        scaleActivity.selectSerialPort(items, which);
    }

}
