package com.ixsalia.ui.edittext;

import android.view.InputDevice;

/**
 * What the scan-aware inputs tell their owner, and which input devices count as plugged-in
 * hardware (a scanner or an external keyboard) rather than the built-in keys.
 */
public class DialogProvider {

    public interface InputListener {
        void onScanSuccess(String code, boolean fromScanner);

        void onFocusable(boolean focusable);

        void onDelete();
    }

    /**
     * True for a device attached from outside (USB, Bluetooth), false for built-in ones.
     */
    public static boolean isExternalDevice(InputDevice device) {
        return device != null && device.isExternal();
    }
}
