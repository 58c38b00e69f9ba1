/*
 * Tells which input devices are predefined in a JSON asset, matched by vendor and product id, and
 * which type each has. The file is parsed once, on the first lookup. find then walks the cached
 * entries in file order and returns the first match, and the type checks compare its type with
 * fixed strings.
 */
package com.sankuai.erp.scangun.manager;

import android.text.TextUtils;
import android.util.Log;
import android.view.InputDevice;

import com.sankuai.erp.scangun.utils.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 配置文件（assets/scangun_devices.json）里预先登记的设备及其类型。文件是一个数组，每项
 * {"vendorId":..,"productId":..,"type":"scangun"|"keyboard"|"cardreader"}；没有文件时没有预登记设备。
 */
final class AssetsDeviceManager {
    private static final String TAG = "AssetsDeviceManager";
    private static final String FILE_NAME = "scangun_devices.json";

    private static final String TYPE_SCANGUN = "scangun";
    private static final String TYPE_KEYBOARD = "keyboard";
    private static final String TYPE_CARDREADER = "cardreader";

    /**
     * Null until the first lookup. After that it holds the parsed list, which may be empty, and it
     * is not reloaded.
     */
    private List<Entry> entries;

    /**
     * Synchronized so that lookups arriving together still parse the file only once.
     */
    private synchronized List<Entry> entries() {
        if (entries == null) {
            // Assigned before parsing. If the file is missing or the JSON fails, the list keeps
            // whatever items were added before the failure, and the read is not tried again.
            entries = new ArrayList<>();
            try (InputStream in = AppContext.getContext().getAssets().open(FILE_NAME)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(out.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // optInt and optString fall back to defaults instead of throwing, so an item
                    // with a missing key is still added.
                    entries.add(new Entry(item.optInt("vendorId"), item.optInt("productId"), item.optString("type")));
                }
            } catch (Exception e) {
                Log.d(TAG, "no predefined devices: " + e.getMessage());
            }
        }
        return entries;
    }

    private Entry find(InputDevice device) {
        if (device == null) {
            return null;
        }
        for (Entry entry : entries()) {
            // If the file lists the same vendor/product pair more than once, the earlier item
            // wins.
            if (entry.vendorId == device.getVendorId() && entry.productId == device.getProductId()) {
                return entry;
            }
        }
        return null;
    }

    boolean isPredefinedDevice(InputDevice device) {
        return find(device) != null;
    }

    boolean isScangunDevice(InputDevice device) {
        Entry entry = find(device);
        return entry != null && TYPE_SCANGUN.equals(entry.type);
    }

    boolean isKeyboardDevice(InputDevice device) {
        Entry entry = find(device);
        return entry != null && TYPE_KEYBOARD.equals(entry.type);
    }

    /**
     * 预登记为刷卡器，或设备名里带有reader
     */
    boolean isCardreaderDevice(InputDevice device) {
        Entry entry = find(device);
        // A predefined entry alone decides the answer. A device listed as a scangun is not a card
        // reader even if its name contains "reader". An unlisted device named "USB Card Reader"
        // gives true, because its name is lowercased in the US locale before the check.
        if (entry != null) {
            return TYPE_CARDREADER.equals(entry.type);
        }
        String name = device == null ? null : device.getName();
        return !TextUtils.isEmpty(name) && name.toLowerCase(Locale.US).contains("reader");
    }

    private static final class Entry {
        final int vendorId;
        final int productId;
        final String type;

        Entry(int vendorId, int productId, String type) {
            this.vendorId = vendorId;
            this.productId = productId;
            this.type = type;
        }
    }
}
