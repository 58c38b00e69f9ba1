/*
 * Converts an ItemBuyFreeRule to and from a JSON string through JsonUtils, using a matching pair
 * of methods. Empty or null text reads back as null and a null rule writes as an empty string, so
 * a null rule comes back as null after a round trip. Each method first lets a patch reported by
 * PatchProxy run in its place.
 */
package com.sankuai.erp.retail.business.data.converter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.utils.JsonUtils;
import com.sankuai.erp.retail.business.data.bean.promotion.ItemBuyFreeRule;

public class ItemBuyFreeRuleConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ItemBuyFreeRuleConverter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "267e9665a7271beb3d13fefb8efe9e4a", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "267e9665a7271beb3d13fefb8efe9e4a", new Class[0], Void.TYPE);
        }
    }

    public ItemBuyFreeRule fromJson(String json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "e306e7cd6e65db7e82b5e197931b48dc", 4611686018427387904L, new Class[]{String.class}, ItemBuyFreeRule.class)) {
            return (ItemBuyFreeRule) PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "e306e7cd6e65db7e82b5e197931b48dc", new Class[]{String.class}, ItemBuyFreeRule.class);
        }
        // TextUtils.isEmpty treats null and "" the same, so both return null without reaching the
        // parser.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // The anonymous TypeToken subclass captures the target type for the parser. What happens
        // on malformed JSON is decided inside JsonUtils.fromJson2.
        return (ItemBuyFreeRule) JsonUtils.fromJson2(json, new TypeToken<ItemBuyFreeRule>() {
        }.getType());
    }

    public String toJson(ItemBuyFreeRule itemBuyFreeRule) {
        if (PatchProxy.isSupport(new Object[]{itemBuyFreeRule}, this, changeQuickRedirect, false, "1112d7950258da31808eb3a362c5b385", 4611686018427387904L, new Class[]{ItemBuyFreeRule.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{itemBuyFreeRule}, this, changeQuickRedirect, false, "1112d7950258da31808eb3a362c5b385", new Class[]{ItemBuyFreeRule.class}, String.class);
        }
        // A null rule is written as "", which fromJson turns back into null.
        if (itemBuyFreeRule == null) {
            return "";
        }
        return JsonUtils.toJson2(itemBuyFreeRule);
    }
}
