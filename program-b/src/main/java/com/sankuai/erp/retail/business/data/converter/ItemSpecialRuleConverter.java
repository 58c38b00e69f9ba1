/*
 * Converts an ItemSpecialRule to and from a JSON string through JsonUtils. An empty or null string
 * gives a null rule, and a null rule gives "", which keeps the round trip consistent. A patch
 * reported by PatchProxy can replace any method, including the constructor.
 */
package com.sankuai.erp.retail.business.data.converter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemSpecialRule;

public class ItemSpecialRuleConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ItemSpecialRuleConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a91c8fad516d8e289debeadaa7a34a7d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a91c8fad516d8e289debeadaa7a34a7d", new Class[0], Void.TYPE);
        }
    }

    public ItemSpecialRule fromJson(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "4e968382afdf8073357683635b129ee9", 4611686018427387904L, new Class[]{String.class}, ItemSpecialRule.class)) {
            return (ItemSpecialRule) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "4e968382afdf8073357683635b129ee9", new Class[]{String.class}, ItemSpecialRule.class);
        }
        // Skips parsing for null and "" alike and returns null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Parsing uses the type captured by the TypeToken subclass. How malformed text is handled
        // depends entirely on JsonUtils.fromJson2.
        return (ItemSpecialRule) JsonUtils.fromJson2(json, new TypeToken<ItemSpecialRule>() {
        }.getType());
    }

    public String toJson(ItemSpecialRule itemSpecialRule) {
        if (PatchProxy.isSupport(new Object[]{itemSpecialRule}, this, changeQuickRedirect, false, "8fd075f7b94b2f81ec113d57035fbbd2", 4611686018427387904L, new Class[]{ItemSpecialRule.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{itemSpecialRule}, this, changeQuickRedirect, false, "8fd075f7b94b2f81ec113d57035fbbd2", new Class[]{ItemSpecialRule.class}, String.class);
        }
        // Writes "" instead of a JSON null, so fromJson reads it back as null.
        if (itemSpecialRule == null) {
            return "";
        }
        return JsonUtils.toJson2(itemSpecialRule);
    }
}
