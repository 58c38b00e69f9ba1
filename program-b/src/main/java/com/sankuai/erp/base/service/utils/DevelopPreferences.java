/*
 * Stores developer-mode string settings in the private SharedPreferences file "develop-sp" of the
 * application context. getInstance lazily creates one shared instance under a class lock, and each
 * read or write reopens the file by name. putString2 commits and returns this so that writes can
 * be chained; getString3 returns null when the key is absent.
 */
package com.sankuai.erp.base.service.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sankuai.erp.base.platform.util.AppUtils;

/**
 * 开发模式 -- 存储 SharedPreferences 工具类
 */
public final class DevelopPreferences {
    private Context context;

    private static DevelopPreferences instance;

    public DevelopPreferences() {
        context = AppUtils.getApplication();
    }

    public static synchronized DevelopPreferences getInstance() {
        if (instance == null) {
            instance = new DevelopPreferences();
        }
        return instance;
    }

    public DevelopPreferences putString2(String key, String value) {
        // commit writes synchronously before returning, so a read right after sees the value.
        getEditor().putString(key, value).commit();
        return this;
    }

    /**
     * 根据key取值
     */
    public String getStringWithDefault(String key,String defaultVaule) {
        return getPreferences().getString(key, defaultVaule);
    }

    /**
     * 根据key取值
     */
    public String getString3(String key) {
        // A null default means an absent key yields null.
        return getStringWithDefault(key,null);
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences("develop-sp", Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return context.getSharedPreferences("develop-sp", Context.MODE_PRIVATE).edit();
    }
}
