/*
 * Converts a RefundRel to and from a JSON string through JsonUtils, and offers a shared instance
 * through a holder class. getInstance reaches InstanceHolder, whose static initializer creates the
 * instance when that class is first loaded, so the instance is built on first use and only once.
 * The public constructor can still create separate instances, and they behave the same because the
 * converter holds no per-instance state. As in the other methods, PatchProxy can route any call to
 * a patch.
 */
package com.sankuai.erp.retail.business.data.converter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.bean.order.RefundRel;

public class RefundRelConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Nested so that it is loaded only when getInstance first touches it; creating the converter
     * is put off until then.
     */
    private static class InstanceHolder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Set only by the static initializer below and never reassigned.
         */
        private static RefundRelConverter instance;

        static {
            // The JVM runs this block once, when InstanceHolder is loaded; unless a patch takes
            // over, it creates the shared converter.
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0d44555c1fce31d485eeb070dff28137", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0d44555c1fce31d485eeb070dff28137", new Class[0], Void.TYPE);
            } else {
                instance = new RefundRelConverter();
            }
        }

        public static RefundRelConverter getInstance() {
            return instance;
        }
    }

    /**
     * Returns the holder's shared instance unless a patch reported by PatchProxy supplies the
     * result instead.
     */
    public static RefundRelConverter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7b62557721036bea1e03ad1945aa3829", 4611686018427387904L, new Class[0], RefundRelConverter.class)) {
            return (RefundRelConverter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7b62557721036bea1e03ad1945aa3829", new Class[0], RefundRelConverter.class);
        }
        return InstanceHolder.getInstance();
    }

    public RefundRelConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76915eb57e9d6c317c2dffae509ce2f4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76915eb57e9d6c317c2dffae509ce2f4", new Class[0], Void.TYPE);
        }
    }

    public RefundRel fromJson(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "addbd4c4e764dd7c1d50166e8d6b81b7", 4611686018427387904L, new Class[]{String.class}, RefundRel.class)) {
            return (RefundRel) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "addbd4c4e764dd7c1d50166e8d6b81b7", new Class[]{String.class}, RefundRel.class);
        }
        // Null or empty text gives null without calling the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The captured TypeToken type tells JsonUtils.fromJson2 to build a RefundRel. Errors from
        // bad input are not caught here.
        return (RefundRel) JsonUtils.fromJson2(json, new TypeToken<RefundRel>() {
        }.getType());
    }

    public String toJson(RefundRel refundRel) {
        if (PatchProxy.isSupport(new Object[]{refundRel}, this, changeQuickRedirect, false, "37a83d938f673e0d84ad2407e8760ace", 4611686018427387904L, new Class[]{RefundRel.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{refundRel}, this, changeQuickRedirect, false, "37a83d938f673e0d84ad2407e8760ace", new Class[]{RefundRel.class}, String.class);
        }
        // A null RefundRel is stored as "", which fromJson turns back into null.
        if (refundRel == null) {
            return "";
        }
        return JsonUtils.toJson2(refundRel);
    }
}
