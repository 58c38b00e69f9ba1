/*
 * Converts an ItemSecondDiscountRule to and from a JSON string through JsonUtils. Null or empty
 * text reads as null, and a null rule writes as "", so the two methods agree on the absent case.
 * Before its own body runs, each method gives a patch reported by PatchProxy the chance to take
 * over.
 */
package com.sankuai.erp.retail.business.data.converter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemSecondDiscountRule;

public class ItemSecondDiscountRuleConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ItemSecondDiscountRuleConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7104472b2063a2c5ca113019145c3abb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7104472b2063a2c5ca113019145c3abb", new Class[0], Void.TYPE);
        }
    }

    public ItemSecondDiscountRule fromJson(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "a3c95be130b197a33b649e14476ece42", 4611686018427387904L, new Class[]{String.class}, ItemSecondDiscountRule.class)) {
            return (ItemSecondDiscountRule) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "a3c95be130b197a33b649e14476ece42", new Class[]{String.class}, ItemSecondDiscountRule.class);
        }
        // Both null and "" take this early return, and JsonUtils is never called with them.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The TypeToken's captured type tells the parser which class to build. Any error from bad
        // input comes from JsonUtils.fromJson2 and is not handled here.
        return (ItemSecondDiscountRule) JsonUtils.fromJson2(json, new TypeToken<ItemSecondDiscountRule>() {
        }.getType());
    }

    public String toJson(ItemSecondDiscountRule itemSecondDiscountRule) {
        if (PatchProxy.isSupport(new Object[]{itemSecondDiscountRule}, this, changeQuickRedirect, false, "82ee9a8622422f323939d466678e3f8b", 4611686018427387904L, new Class[]{ItemSecondDiscountRule.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{itemSecondDiscountRule}, this, changeQuickRedirect, false, "82ee9a8622422f323939d466678e3f8b", new Class[]{ItemSecondDiscountRule.class}, String.class);
        }
        // The empty string stands for the absent rule, and fromJson maps it back to null.
        if (itemSecondDiscountRule == null) {
            return "";
        }
        return JsonUtils.toJson2(itemSecondDiscountRule);
    }
}
