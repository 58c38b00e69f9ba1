/*
 * Resolves a sound name to a raw resource of the current application and caches its
 * android.resource Uri. getSoundUri reads only the cache, so it returns null until loadSound has
 * found that name.
 */
package com.sankuai.erp.xpush.notification;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.erp.xpush.util.AppUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通知提示音：名字为name的提示音是应用raw资源里的"xpush_sound_" + name，找到后缓存其Uri
 */
public class SoundCache {

    private static final String PREFIX = "xpush_sound_";

    private final Map<String, Uri> sounds = new ConcurrentHashMap<>();

    /**
     * 已缓存的提示音，没有时返回null
     */
    public Uri getSoundUri(String name) {
        return TextUtils.isEmpty(name) ? null : sounds.get(name);
    }

    /**
     * 查找并缓存提示音，下一条同名通知起生效
     */
    public void loadSound(String name) {
        // Names that were not found are never cached, so each later loadSound for them repeats the
        // resource lookup.
        if (TextUtils.isEmpty(name) || sounds.containsKey(name)) {
            return;
        }
        Context context = AppUtils.getApplication();
        if (context == null) {
            return;
        }
        int resId = context.getResources().getIdentifier(PREFIX + name, "raw", context.getPackageName());
        // getIdentifier returns 0 when there is no such raw resource.
        if (resId != 0) {
            sounds.put(name, Uri.parse("android.resource://" + context.getPackageName() + "/" + resId));
        }
    }
}
