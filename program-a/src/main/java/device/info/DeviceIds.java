package device.info;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Reads the device identifiers the providers hand out.
 */
final class DeviceIds {
    private DeviceIds() {
    }

    /**
     * The MAC address of the Wi-Fi interface; null when there is no Wi-Fi service.
     */
    static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null || wifiManager.getConnectionInfo() == null) {
            return null;
        }
        return wifiManager.getConnectionInfo().getMacAddress();
    }
}
