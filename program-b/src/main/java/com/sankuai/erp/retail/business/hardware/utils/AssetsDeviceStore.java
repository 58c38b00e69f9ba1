/*
 * Persists a list of preset scan-gun devices as one JSON string in a private shared-preferences
 * file, and builds a brand-dependent list of available devices. The load and save methods use the
 * same file and key, so what one saves the other reads back. getAvailableDevices reads no stored
 * state.
 */
package com.sankuai.erp.retail.business.hardware.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.utils.BrandUtils;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.scangun.manager.AssetsDevice;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class AssetsDeviceStore {

    private static final String PREF_NAME = "SCAN_GUN";
    private static final String KEY_PRESET = "SCAN_GUN_PRESET";

    public static List<AssetsDevice> loadPresetDevices() {
        List<AssetsDevice> devices = new ArrayList<>();
        SharedPreferences sharedPreferences = AppUtils.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // When the key is absent, the empty default applies. A first run then skips parsing and
        // returns the empty list created above.
        String cache = sharedPreferences.getString(KEY_PRESET, "");
        if (!TextUtils.isEmpty(cache)) {
            // The anonymous TypeToken subclass keeps the generic element type, so the parser
            // builds AssetsDevice objects rather than generic maps.
            Type type = new TypeToken<ArrayList<AssetsDevice>>() {
            }.getType();
            devices = JsonUtils.fromJson2(cache, type);
        }
        return devices;
    }

    public static void savePresetDevices(List<AssetsDevice> devices) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a load issued right after still sees the new list.
        AppUtils.getApplication().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_PRESET, JsonUtils.toJson2(devices))
                .apply();
    }

    public static List<AssetsDevice> getAvailableDevices() {
        List<AssetsDevice> availableDevices = new ArrayList<>();
        // Only the special brand gets one fixed preset entry; every other brand gets an empty
        // list.
        if (BrandUtils.isSpecialBrand()) {
            AssetsDevice preset = new AssetsDevice(3141, 30211);
            availableDevices.add(preset);
        }
        return availableDevices;
    }
}
