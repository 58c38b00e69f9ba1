/*
 * Root of the delivery display item types; it adds only the patch hook to the WaimaiDisplayItem
 * contract.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 外卖展示条目的基类
 */
public abstract class AbstractWaimaiItem implements WaimaiDisplayItem {
    public static ChangeQuickRedirect changeQuickRedirect;
}
