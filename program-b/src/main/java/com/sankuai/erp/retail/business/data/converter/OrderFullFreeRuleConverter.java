/*
 * Converts an OrderFullFreeRule to and from a JSON string through JsonUtils. Null or empty text
 * reads as null and a null rule writes as "", so absence survives a round trip as null. Each
 * method first checks PatchProxy and lets a reported patch run instead of its body.
 */
package com.sankuai.erp.retail.business.data.converter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullFreeRule;

public class OrderFullFreeRuleConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderFullFreeRuleConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bae9b664a4b6242c607dcf86a919bd64", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bae9b664a4b6242c607dcf86a919bd64", new Class[0], Void.TYPE);
        }
    }

    public OrderFullFreeRule fromJson(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "940d1cd2e67ca1db2d7cfb71e31dd04f", 4611686018427387904L, new Class[]{String.class}, OrderFullFreeRule.class)) {
            return (OrderFullFreeRule) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "940d1cd2e67ca1db2d7cfb71e31dd04f", new Class[]{String.class}, OrderFullFreeRule.class);
        }
        // TextUtils.isEmpty covers both null and "", so neither one reaches the parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken subclass gives the parser the concrete target type. Errors on
        // bad JSON are left to JsonUtils.fromJson2.
        return (OrderFullFreeRule) JsonUtils.fromJson2(json, new TypeToken<OrderFullFreeRule>() {
        }.getType());
    }

    public String toJson(OrderFullFreeRule orderFullFreeRule) {
        if (PatchProxy.isSupport(new Object[]{orderFullFreeRule}, this, changeQuickRedirect, false, "d75a97b8457f7aa3e8d8d1c3777a860e", 4611686018427387904L, new Class[]{OrderFullFreeRule.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{orderFullFreeRule}, this, changeQuickRedirect, false, "d75a97b8457f7aa3e8d8d1c3777a860e", new Class[]{OrderFullFreeRule.class}, String.class);
        }
        // "" is the stored form of a missing rule, and fromJson returns null for it.
        if (orderFullFreeRule == null) {
            return "";
        }
        return JsonUtils.toJson2(orderFullFreeRule);
    }
}
