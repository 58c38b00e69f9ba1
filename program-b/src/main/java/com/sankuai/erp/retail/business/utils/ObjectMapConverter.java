/*
 * Converts any object into a string-keyed map by turning it into a Gson JSON tree and reading that
 * tree back as a ParameterMap. Failures are logged and yield null, and a patch proxy can replace
 * the whole method.
 */
package com.sankuai.erp.retail.business.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.platform.component.log.Logger;
import com.sankuai.erp.retail.business.utils.bean.ParameterMap;

import java.util.Map;

public final class ObjectMapConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Map<String, String> toMap(Object value) {
        // Hot-patch hook: delegate to a patched implementation when one is installed
        if (PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, "7872e2b40bc64077333f6cab0aa6c371",
                4611686018427387904L, new Class[]{Object.class}, Map.class)) {
            // The patched result is returned as is, so none of the conversion below runs.
            return (Map) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, "7872e2b40bc64077333f6cab0aa6c371",
                    new Class[]{Object.class}, Map.class);
        }
        try {
            Gson gson = new GsonBuilder().create();
            JsonElement element = gson.toJsonTree(value);
            // ParameterMap must be assignable to Map<String, String> for this return to compile.
            return gson.fromJson(element, ParameterMap.class);
        } catch (Exception e) {
            Logger.error("WAIMAI_LOG|ApiHelper", "convertToMap error", e);
        }
        // Reached only after a caught exception; callers get null, not an empty map.
        return null;
    }
}
