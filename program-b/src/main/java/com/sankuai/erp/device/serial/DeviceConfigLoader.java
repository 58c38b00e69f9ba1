/*
 * Loads the list of serial device settings from the SerialConfig.json asset, picks the entry that
 * best fits the given model, extra tag and brand, and keeps it in a static cache. getConfig fills
 * the cache once using double-checked locking. Later calls return the cached result whatever
 * arguments they pass, until clearCache empties it.
 */
package com.sankuai.erp.device.serial;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sankuai.erp.device.util.AndroidEnv;
import com.sankuai.erp.device.util.AssetTextReader;
import com.sankuai.erp.device.util.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备配置表加载类<br/>
 * 请使用getConfig加载
 */
public class DeviceConfigLoader {

    /**
     * 配置文件缓存
     */
    private static volatile DeviceConfigBean cachedConfig;


    /**
     * 得到符合当前手机型号和品牌的配置
     */
    public static DeviceConfigBean getConfig(String brand, String model, String extra) {
        // The volatile field and the second check inside the lock stop two threads from both
        // loading; a null result leaves the cache empty, so the next call reads the asset again.
        if (cachedConfig == null) {
            synchronized (DeviceConfigLoader.class) {
                if (cachedConfig == null) {
                    cachedConfig = loadConfig(brand, model, extra);
                }
            }
        }
        return cachedConfig;
    }


    /**
     * 重置缓存
     */
    public static void clearCache() {
        synchronized (DeviceConfigLoader.class) {
            if (cachedConfig != null) {
                cachedConfig = null;
            }
        }
    }

    /**
     * 从Assets中读取设备内容
     */
    private static DeviceConfigBean loadConfig(String brand, String model, String extra) {
        String content = AssetTextReader.readAssetText(AndroidEnv.getAndroidContext(), "SerialConfig.json");
        Gson gson = new Gson();
        List<DeviceConfigBean> deviceConfigBeans = gson.fromJson(content, new TypeToken<List<DeviceConfigBean>>() {
        }.getType());
        if (deviceConfigBeans == null || deviceConfigBeans.isEmpty()) {
            return null;
        }
        return matchConfig(deviceConfigBeans, brand, model, extra);
    }

    /**
     * 根据型号、附加标识和品牌找出对应设备配置的算法
     */
    private static DeviceConfigBean matchConfig(List<DeviceConfigBean> configBeans, String brand, String model, String extra) {
        List<DeviceConfigBean> modelBeans = new ArrayList<>();
        DeviceConfigBean defaultConfig = null;
        for (DeviceConfigBean configBean : configBeans) {
            if (ObjectUtil.equalsSafe(configBean.getModel(), model)) {
                modelBeans.add(configBean);
            }
            if (configBean.getBrand() == null && configBean.getModel() == null) {
                defaultConfig = configBean;
            }
        }

        // No entry matched the model, so fall back to the last entry whose brand and model are
        // both null, or null if there is none.
        if (modelBeans.size() == 0) {
            return defaultConfig;
        } else if (modelBeans.size() == 1) {
            return modelBeans.get(0);
        }

        // With several model matches, the first entry whose extra text occurs inside the caller's
        // extra wins; for example, an entry extra "B" matches a caller extra "A-B2".
        for (DeviceConfigBean configBean : modelBeans) {
            if (configBean.getExtra() != null && extra != null && extra.contains(configBean.getExtra())) {
                return configBean;
            }
        }

        // Next comes an entry with no extra whose brand equals the caller's brand, and after that
        // one with neither an extra nor a brand.
        for (DeviceConfigBean configBean : modelBeans) {
            if (configBean.getExtra() == null && ObjectUtil.equalsSafe(brand, configBean.getBrand())) {
                return configBean;
            }
        }

        for (DeviceConfigBean configBean : modelBeans) {
            if (configBean.getExtra() == null && configBean.getBrand() == null) {
                return configBean;
            }
        }

        return defaultConfig;
    }
}
