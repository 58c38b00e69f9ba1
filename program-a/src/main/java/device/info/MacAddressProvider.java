/*
 * Supplies the device's MAC address as the identifier named "mac", reading it through DeviceIds
 * with the stored context; because any exception from that lookup is caught, getValue returns null
 * rather than throwing.
 */
package device.info;

import android.content.Context;

public class MacAddressProvider extends IdProvider {
    private Context context;
    public MacAddressProvider(Context context) {
        super("mac");
        this.context = context;
    }

    @Override
    public String getValue() {
        String mac = null;

        try {
            mac = DeviceIds.getMacAddress(this.context);
        } catch (Exception e) {
            // lookup failures are ignored and yield null
        }

        return mac;
    }
}
