/*
 * Supplies the identifier named "idmd5" by asking DeviceIds for it with the stored context; unlike
 * the MAC provider, exceptions from the lookup are not caught.
 */
package device.info;

import android.content.Context;

public class Md5IdProvider extends IdProvider {
    private Context context;
    public Md5IdProvider(Context context) {
        super("idmd5");
        this.context = context;
    }

    @Override
    public String getValue() {
        return DeviceIds.getIdMd5(this.context);
    }
}
