/*
 * Converts an OrderFullReduceRule to and from a JSON string through JsonUtils. A null rule is
 * stored as "", and null or empty text is read back as null, so the two methods match on the
 * absent case. A patch reported by PatchProxy may take over any method before its body runs.
 */
package com.sankuai.erp.retail.business.data.converter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.bean.promotion.OrderFullReduceRule;

public class OrderFullReduceRuleConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public OrderFullReduceRuleConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8662370ef7eeb75c234e12e9895e8fc9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8662370ef7eeb75c234e12e9895e8fc9", new Class[0], Void.TYPE);
        }
    }

    public OrderFullReduceRule fromJson(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "9bcf4d73f6e1feda9e7e4607d6e5897e", 4611686018427387904L, new Class[]{String.class}, OrderFullReduceRule.class)) {
            return (OrderFullReduceRule) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "9bcf4d73f6e1feda9e7e4607d6e5897e", new Class[]{String.class}, OrderFullReduceRule.class);
        }
        // Null and "" both end here with null and never reach JsonUtils.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The TypeToken subclass records the generic target type for the parser. How malformed
        // input fails is decided inside JsonUtils.fromJson2, not here.
        return (OrderFullReduceRule) JsonUtils.fromJson2(json, new TypeToken<OrderFullReduceRule>() {
        }.getType());
    }

    public String toJson(OrderFullReduceRule orderFullReduceRule) {
        if (PatchProxy.isSupport(new Object[]{orderFullReduceRule}, this, changeQuickRedirect, false, "3886e37f27cc2d676fbd7a218999221a", 4611686018427387904L, new Class[]{OrderFullReduceRule.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{orderFullReduceRule}, this, changeQuickRedirect, false, "3886e37f27cc2d676fbd7a218999221a", new Class[]{OrderFullReduceRule.class}, String.class);
        }
        // Returns "" rather than JSON null text, and fromJson maps it back to null.
        if (orderFullReduceRule == null) {
            return "";
        }
        return JsonUtils.toJson2(orderFullReduceRule);
    }
}
