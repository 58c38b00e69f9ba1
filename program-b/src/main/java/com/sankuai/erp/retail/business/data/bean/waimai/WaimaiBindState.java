/*
 * Records whether a store is bound, together with its poiId and tenantId.
 */
package com.sankuai.erp.retail.business.data.bean.waimai;

import com.meituan.robust.ChangeQuickRedirect;

public class WaimaiBindState {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean poiBinded;
    public int poiId;
    public int tenantId;
}
