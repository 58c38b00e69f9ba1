/*
 * Keeps one shared Gson instance, created when the nested holder class is first loaded by
 * getInstance, and routes the static toJson and fromJson helpers through it.
 */
package com.sankuai.erp.member.sdk.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Description:Gson 转换相关
 */

public final class MemberGsonUtils {
    private Gson mGson = new Gson();

    private MemberGsonUtils() {

    }

    public static MemberGsonUtils getInstance() {
        return MemberGsonUtils.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final MemberGsonUtils INSTANCE = new MemberGsonUtils();
    }

    public Gson getGson() {
        return mGson;
    }

    public static String toJson(Object src) {
        return getInstance().getGson().toJson(src);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return getInstance().getGson().fromJson(json, clazz);
    }

    /**
     * Takes a reflective Type so generic targets, such as a list of beans, keep their element
     * type, which a Class argument cannot carry.
     */
    public static <T> T fromJson(String json, Type type) {
        return getInstance().getGson().fromJson(json, type);
    }
}
