package com.ixsalia.ui.edittext;

import android.view.InputDevice;

/**
 * Tells a keyboard among the input devices that send key events.
 */
public class InputDeviceHelper {

    public static boolean isKeyboard(InputDevice device) {
        return (device.getSources() & InputDevice.SOURCE_KEYBOARD) == InputDevice.SOURCE_KEYBOARD
                && device.getKeyboardType() != InputDevice.KEYBOARD_TYPE_NONE;
    }
}
