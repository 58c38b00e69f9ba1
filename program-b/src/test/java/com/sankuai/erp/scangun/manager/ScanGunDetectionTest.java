package com.sankuai.erp.scangun.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.KeyEvent;
import com.sankuai.erp.scangun.utils.AppContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.InputDeviceBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInputEvent;
import org.robolectric.shadows.ShadowInputManager;

/**
 * Key events tell a USB scan gun from a keyboard by their input device, as the device list sorts
 * them: an external key device without the full keyboard's function keys is a scan gun, a full
 * keyboard is not, and a device the system builds in is neither.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanGunDetectionTest {
    @Test
    public void keysOfAnExternalScannerAreScanGunKeysAndThoseOfAFullKeyboardOrABuiltInKeypadAreNot() {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.init(context);
        ShadowInputManager input = shadowOf((InputManager) context.getSystemService(Context.INPUT_SERVICE));
        input.addInputDevice(device(11, "USB Barcode Scanner", true, InputDevice.KEYBOARD_TYPE_ALPHABETIC));
        input.addInputDevice(device(12, "USB Keyboard", true, InputDevice.KEYBOARD_TYPE_ALPHABETIC));
        input.addInputDeviceKeys(12, new int[]{KeyEvent.KEYCODE_F1, KeyEvent.KEYCODE_ESCAPE, KeyEvent.KEYCODE_DPAD_UP});
        input.addInputDevice(device(13, "gpio-keys", false, InputDevice.KEYBOARD_TYPE_NON_ALPHABETIC));
        // The till's scan-key manager refreshes the device list as it starts.
        InputDeviceManager devices = InputDeviceManager.getInstance();
        devices.refresh();

        assertTrue(devices.isUsbScanGunKeyEvent(key(11)));
        assertFalse(devices.isUsbScanGunKeyEvent(key(12)));
        assertFalse(devices.isUsbScanGunKeyEvent(key(13)));
    }

    private static InputDevice device(int id, String name, boolean external, int keyboardType) {
        return InputDeviceBuilder.newBuilder().setId(id).setName(name).setDescriptor(name).setVendorId(0x1eab).setProductId(id)
                .setExternal(external).setSources(InputDevice.SOURCE_KEYBOARD).setKeyboardType(keyboardType).build();
    }

    /** A key-down from the device; the event carries its device, as the system's events do. */
    private static KeyEvent key(int deviceId) {
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6, 0, 0, deviceId, 0);
        ((ShadowInputEvent) Shadow.extract(event)).setDevice(InputDevice.getDevice(deviceId));
        return event;
    }
}
