/*
 * Lists the system's input devices and sorts the external key-producing ones into full keyboards
 * and the rest. getAllInputDevices resolves each id to a device; splitDevices filters that list
 * and uses isFullKeyboard to pick the group, with isExternal reached by reflection.
 */
package com.sankuai.erp.scangun.helper;

import android.view.InputDevice;
import android.view.KeyEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 枚举系统的输入设备，并把外接的按键设备分成键盘和其他（扫码枪等）两组
 */
public final class InputDeviceHelper {

    private InputDeviceHelper() {
    }

    /**
     * 系统当前的全部输入设备
     */
    public static List<InputDevice> getAllInputDevices() {
        List<InputDevice> devices = new ArrayList<>();
        int[] ids = InputDevice.getDeviceIds();
        if (ids == null) {
            return devices;
        }
        for (int id : ids) {
            // getDevice returns null for an id with no device, so such ids are left out.
            InputDevice device = InputDevice.getDevice(id);
            if (device != null) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * 外接的按键设备中，带功能键的全键盘归为键盘，其余（扫码枪、刷卡器等只输入字符的设备）归为其他
     */
    public static DeviceGroups splitDevices() {
        DeviceGroups groups = new DeviceGroups();
        for (InputDevice device : getAllInputDevices()) {
            // Skips virtual devices, non-external ones, those with no keyboard type, and those
            // whose sources lack any bit of SOURCE_KEYBOARD; the mask test needs all its bits, not
            // just one.
            if (device.isVirtual() || !isExternal(device)
                    || device.getKeyboardType() == InputDevice.KEYBOARD_TYPE_NONE
                    || (device.getSources() & InputDevice.SOURCE_KEYBOARD) != InputDevice.SOURCE_KEYBOARD) {
                continue;
            }
            if (isFullKeyboard(device)) {
                groups.keyboardDevices.add(device);
            } else {
                groups.otherDevices.add(device);
            }
        }
        return groups;
    }

    private static boolean isFullKeyboard(InputDevice device) {
        if (device.getKeyboardType() != InputDevice.KEYBOARD_TYPE_ALPHABETIC) {
            return false;
        }
        // hasKeys returns one flag per key code, in argument order. A device is a full keyboard
        // only with F1, Escape and the up arrow all present, so an alphabetic scanner without them
        // goes to the other group.
        boolean[] keys = device.hasKeys(KeyEvent.KEYCODE_F1, KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_DPAD_UP);
        for (boolean key : keys) {
            if (!key) {
                return false;
            }
        }
        return true;
    }

    /**
     * InputDevice.isExternal是隐藏接口，取不到时按非虚拟设备都当外接处理
     */
    private static boolean isExternal(InputDevice device) {
        try {
            Method isExternal = InputDevice.class.getMethod("isExternal");
            return (boolean) isExternal.invoke(device);
        } catch (Throwable e) {
            // splitDevices calls this only after isVirtual was false, so there this fallback
            // counts every remaining device as external.
            return !device.isVirtual();
        }
    }

    /**
     * 分组结果
     */
    public static final class DeviceGroups {
        /**
         * splitDevices fills these lists and the getters return them as is, so callers read and
         * can change the same lists.
         */
        private final List<InputDevice> keyboardDevices = new ArrayList<>();
        private final List<InputDevice> otherDevices = new ArrayList<>();

        public List<InputDevice> getKeyboardDevices() {
            return keyboardDevices;
        }

        public List<InputDevice> getOtherDevices() {
            return otherDevices;
        }
    }
}
