/*
 * Converts one TimeLimit to and from JSON through JsonUtils. Unlike the list converters, missing
 * data maps to null on read and to an empty string on write, so null and "" round-trip into each
 * other. The class has no shared instance, only a public constructor; each method first lets
 * PatchProxy take over when it reports a redirect.
 */
package com.sankuai.erp.retail.business.data.converter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.bean.promotion.TimeLimit;

public class TimeLimitConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TimeLimitConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3e8b7e5eefd8937366289ebf4104e708", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3e8b7e5eefd8937366289ebf4104e708", new Class[0], Void.TYPE);
        }
    }

    public TimeLimit fromJson(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "54ca11c9404088a756dfaf0431ce6b09", 4611686018427387904L, new Class[]{String.class}, TimeLimit.class)) {
            return (TimeLimit) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "54ca11c9404088a756dfaf0431ce6b09", new Class[]{String.class}, TimeLimit.class);
        }
        // Null or empty text gives null rather than a default TimeLimit, so callers must
        // null-check the result; the TypeToken supplies the TimeLimit target type to fromJson2.
        return TextUtils.isEmpty(data) ? null : (TimeLimit) JsonUtils.fromJson2(data, new TypeToken<TimeLimit>() {
        }.getType());
    }

    public String toJson(TimeLimit data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "9c96b74983ed4add989f1570ee0b85e7", 4611686018427387904L, new Class[]{TimeLimit.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "9c96b74983ed4add989f1570ee0b85e7", new Class[]{TimeLimit.class}, String.class);
        }
        // A null TimeLimit becomes "", which fromJson maps back to null.
        return data == null ? "" : JsonUtils.toJson2(data);
    }
}
