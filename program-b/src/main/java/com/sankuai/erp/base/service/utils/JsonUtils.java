/*
 * Serializes objects to JSON and parses JSON back through one shared Gson instance. All static
 * helpers reach that instance through getInstance, which reads a nested holder class. The JVM
 * initializes the holder the first time it is touched, so the Gson is built lazily and only once.
 * The numbered-suffix methods forward unchanged to the plain toJson and fromJson.
 */
package com.sankuai.erp.base.service.utils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

public final class JsonUtils {

    /**
     * Set once by the constructor and only read through getGson afterwards.
     */
    private Gson gson;

    public static ChangeQuickRedirect patchRedirect;
    public JsonUtils() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f2183ebc8de02efd49e2cb8558483bb3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f2183ebc8de02efd49e2cb8558483bb3", new Class[0], Void.TYPE);
            return;
        }
        gson = new Gson();
    }

    /**
     * Holder idiom: the nested class, and with it INSTANCE, is initialized on the first call to
     * its getInstance, and class initialization in the JVM runs once even when several threads
     * arrive together.
     */
    private static class SingletonHolder {
        public static ChangeQuickRedirect patchRedirect;
        private static JsonUtils INSTANCE;
        static {
            if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "d95e259b932e23622823bcdb60e7d432", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "d95e259b932e23622823bcdb60e7d432", new Class[0], Void.TYPE);
            } else {
                // Runs only when the static block is not redirected; in that case INSTANCE is left
                // unset.
                INSTANCE = new JsonUtils();
            }
        }

        public static JsonUtils getInstance() {
            return INSTANCE;
        }
    }

    public Gson getGson() {
        return gson;
    }

    public static JsonUtils getInstance() {
        // Returns the dispatched object when redirected, otherwise the holder's single instance.
        return PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "52b2e10becd87117a4a6a0b893876218", 4611686018427387904L, new Class[0], JsonUtils.class) ? (JsonUtils) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "52b2e10becd87117a4a6a0b893876218", new Class[0], JsonUtils.class) : SingletonHolder.getInstance();
    }

    public static String toJson(Object ob) {
        // Gson.toJson(null) yields the text "null" rather than throwing.
        return PatchProxy.isSupport(new Object[]{ob}, null, patchRedirect, true, "7769100cb797770ebd7e64454416618a", 4611686018427387904L, new Class[]{Object.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{ob}, null, patchRedirect, true, "7769100cb797770ebd7e64454416618a", new Class[]{Object.class}, String.class) : getInstance().getGson().toJson(ob);
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        if (PatchProxy.isSupport(new Object[]{json, classOfT}, null, patchRedirect, true, "252bb7345710adc336a550e1a2ea4a72", 4611686018427387904L, new Class[]{String.class, Class.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{json, classOfT}, null, patchRedirect, true, "252bb7345710adc336a550e1a2ea4a72", new Class[]{String.class, Class.class}, Object.class);
        }
        // Gson returns null for a null or empty json string and throws JsonSyntaxException on
        // malformed text.
        return getInstance().getGson().fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type type) {
        if (PatchProxy.isSupport(new Object[]{json, type}, null, patchRedirect, true, "18fd3221532590ddc97391782f2b856c", 4611686018427387904L, new Class[]{String.class, Type.class}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{json, type}, null, patchRedirect, true, "18fd3221532590ddc97391782f2b856c", new Class[]{String.class, Type.class}, Object.class);
        }
        // Use this overload for generic targets such as a list of some element type, where a Class
        // object cannot carry the type arguments; the caller usually passes a TypeToken's
        // getType().
        return getInstance().getGson().fromJson(json, type);
    }

    // region names the callers use for the methods above--------

    public static String toJson2(Object ob) {
        // Same result as toJson, including its redirect check.
        return toJson(ob);
    }

    public static <T> T fromJson2(String json, Type type) {
        // Forwards to the Type overload; the result type T is inferred at the call site and is not
        // checked.
        return fromJson(json, type);
    }
    // endregion--------

    public static <T> T fromJson3(String json, Class<T> classOfT) {
        // Forwards to the Class overload, so the result is typed by classOfT.
        return fromJson(json, classOfT);
    }
}
