/*
 * Converts between a JSON string and a List<RotaPayBean> through JsonUtils, mapping missing input
 * to an empty list on read and to the JSON of an empty list on write. A single converter is shared
 * through getInstance, backed by a nested holder class whose static initializer creates it. Before
 * running its own body, each method of the outer class checks PatchProxy.isSupport against
 * changeQuickRedirect and, when that holds, returns whatever PatchProxy.accessDispatch produces
 * instead.
 */
package com.sankuai.erp.retail.business.data.converter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.bean.rota.RotaPayBean;

import java.util.ArrayList;
import java.util.List;

public class RotaPayBeanConverter {

    /**
     * Static hook handed to each PatchProxy check in the outer class; one value serves every
     * instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public RotaPayBeanConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c82b6d9a22a62823d16e18b279f394c5", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c82b6d9a22a62823d16e18b279f394c5", new Class[0], Void.TYPE);
            return;
        }
    }

    public static RotaPayBeanConverter getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d6027b8c01ffae8293aa4d8717f1a7e2", 4611686018427387904L, new Class[0], RotaPayBeanConverter.class)) {
            return (RotaPayBeanConverter) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d6027b8c01ffae8293aa4d8717f1a7e2", new Class[0], RotaPayBeanConverter.class);
        }
        // Loading SingletonHolder on this first call is what creates the instance, and class
        // initialization guarantees that happens once across threads.
        return SingletonHolder.getInstance();
    }

    public List<RotaPayBean> fromJson(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "ca696cb9b23c6027878a4edfa985b5ac", 4611686018427387904L, new Class[]{String.class}, List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "ca696cb9b23c6027878a4edfa985b5ac", new Class[]{String.class}, List.class);
        }
        // Empty or null text yields a new ArrayList, never null; otherwise the TypeToken carries
        // the generic List<RotaPayBean> type past erasure so fromJson2 builds RotaPayBean
        // elements.
        return TextUtils.isEmpty(data) ? new ArrayList<>() : (List) JsonUtils.fromJson2(data, new TypeToken<List<RotaPayBean>>() {
        }.getType());
    }

    public String toJson(List<RotaPayBean> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4460d72d45d3b33cc0c0f06d1047b032", 4611686018427387904L, new Class[]{List.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4460d72d45d3b33cc0c0f06d1047b032", new Class[]{List.class}, String.class);
        }
        // Null is replaced by an empty list before serializing, so a null input and an empty one
        // give identical output.
        return data == null ? JsonUtils.toJson2(new ArrayList<>()) : JsonUtils.toJson2(data);
    }

    private static class SingletonHolder {

        /**
         * Separate hook used only by the holder's static initializer check.
         */
        public static ChangeQuickRedirect changeQuickRedirect;
        private static RotaPayBeanConverter INSTANCE;

        static {
            // When this initializer is redirected, INSTANCE stays unassigned and getInstance hands
            // back null.
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "749e8e87e078839965f45b1ff66a92a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "749e8e87e078839965f45b1ff66a92a2", new Class[0], Void.TYPE);
            } else {
                INSTANCE = new RotaPayBeanConverter();
            }
        }

        public static RotaPayBeanConverter getInstance() {
            return INSTANCE;
        }
    }
}
