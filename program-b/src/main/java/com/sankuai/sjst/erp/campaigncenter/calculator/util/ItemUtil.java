/*
 * Resolves an item's sku id, item number or category id, taking each from the item's parent when
 * it has one and from the item itself otherwise, so a child item reports its parent's values.
 */
package com.sankuai.sjst.erp.campaigncenter.calculator.util;

import com.sankuai.sjst.erp.campaigncenter.calculator.model.ItemInfo;

/**
 * 商品工具类
 *
 */
public class ItemUtil {

    public static long resolveGroupId(ItemInfo cartItem) {
        // Only the direct parent is used; a parent's own parent is not followed.
        ItemInfo rItemInfo = cartItem.getParentItem() != null ? cartItem.getParentItem() : cartItem;
        return rItemInfo.getSkuId();
    }

    public static String resolveCode(ItemInfo cartItem) {
        ItemInfo rItemInfo = cartItem.getParentItem() != null ? cartItem.getParentItem() : cartItem;
        return rItemInfo.getItemNo();
    }

    public static long resolveId(ItemInfo cartItem) {
        ItemInfo rItemInfo = cartItem.getParentItem() != null ? cartItem.getParentItem() : cartItem;
        return rItemInfo.getCateId();
    }

}
