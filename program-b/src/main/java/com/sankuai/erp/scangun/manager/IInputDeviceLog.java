package com.sankuai.erp.scangun.manager;

import android.view.InputDevice;

import java.util.List;

/**
 * 记录一个设备最初几次按键的输入和间隔，用来比较两种判定键盘的方法
 */
public interface IInputDeviceLog {

    /**
     * @param device        输入设备
     * @param isKeyboard    按设备分类是否为键盘
     * @param isNewKeyboard 按方向键判定是否为键盘
     * @param input         输入的字符
     * @param keycodes      按键码，以"|"分隔
     * @param deltas        相邻两次按下的间隔（毫秒）
     */
    void log(InputDevice device, boolean isKeyboard, boolean isNewKeyboard, String input, String keycodes, List<Long> deltas);
}
