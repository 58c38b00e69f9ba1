/*
 * Converts between a JSON string and a List<RotaCashBean> through JsonUtils, turning missing input
 * into an empty list or the JSON of an empty list instead of null. Callers reach one shared
 * converter through getInstance, which returns the instance created when the nested
 * SingletonHolder class is first initialized. Each method of the outer class first asks
 * PatchProxy.isSupport whether changeQuickRedirect redirects it; if so, PatchProxy.accessDispatch
 * supplies the result and the normal body is skipped.
 */
package com.sankuai.erp.retail.business.data.converter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.bean.rota.RotaCashBean;

import java.util.ArrayList;
import java.util.List;

public class RotaCashBeanConverter {

    /**
     * Static hook passed to every PatchProxy check in the outer class, so it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RotaCashBeanConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8df92c0ffd20de29782617e094c381c0", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8df92c0ffd20de29782617e094c381c0", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * SingletonHolder is initialized only when this first touches it, so the instance is built
     * lazily, and JVM class initialization builds it once even under concurrent first calls.
     */
    public static RotaCashBeanConverter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "76351d5d327da74b1a4f1b468235db65", 4611686018427387904L, new Class[0], RotaCashBeanConverter.class)) {
            return (RotaCashBeanConverter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "76351d5d327da74b1a4f1b468235db65", new Class[0], RotaCashBeanConverter.class);
        }
        return SingletonHolder.getInstance();
    }

    public List<RotaCashBean> fromJson(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e825f94604d0fab21c61bf3f0ee1e57a", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e825f94604d0fab21c61bf3f0ee1e57a", new Class[]{String.class}, List.class);
        }
        // A null or empty string gives a new mutable ArrayList rather than null, so callers can
        // iterate without a null check; the anonymous TypeToken subclass keeps the full
        // List<RotaCashBean> type, which erasure would otherwise drop, so JsonUtils.fromJson2
        // knows the element type.
        return TextUtils.isEmpty(data) ? new ArrayList<>() : (List) JsonUtils.fromJson2(data, new TypeToken<List<RotaCashBean>>() {
        }.getType());
    }

    public String toJson(List<RotaCashBean> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "17365cf79d3fd7c026ea43d02d3fb9df", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "17365cf79d3fd7c026ea43d02d3fb9df", new Class[]{List.class}, String.class);
        }
        // A null list is serialized as a fresh empty list, so null and an empty list produce the
        // same string.
        return data == null ? JsonUtils.toJson2(new ArrayList<>()) : JsonUtils.toJson2(data);
    }

    private static class SingletonHolder {

        /**
         * The holder has its own hook, separate from the outer class's changeQuickRedirect.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private static RotaCashBeanConverter INSTANCE;

        static {
            // If the static initializer is redirected, INSTANCE is never assigned here and
            // getInstance returns null.
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "ae400037d8b216b51c63029e732c3bb6", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "ae400037d8b216b51c63029e732c3bb6", new Class[0], Void.TYPE);
            } else {
                INSTANCE = new RotaCashBeanConverter();
            }
        }

        public static RotaCashBeanConverter getInstance() {
            return INSTANCE;
        }
    }
}
