/*
 * Request that carries a list of order ids behind a getter and setter. setOrderIds stores the
 * caller's list by reference, so later changes to that list show through getOrderIds.
 */
package com.sankuai.erp.retail.business.data.bean.waimai.request;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ReceiveOrderReq {

    public static ChangeQuickRedirect changeQuickRedirect;
    public List<String> orderIds;

    /**
     * If PatchProxy reports a patch for this constructor, the patch runs in its place; otherwise
     * the constructor does nothing.
     */
    public ReceiveOrderReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "75205b3685bcb65f6bd66ae262a9bbcb", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "75205b3685bcb65f6bd66ae262a9bbcb", new Class[0], Void.TYPE);
        }
    }

    public List<String> getOrderIds() {
        return this.orderIds;
    }

    public void setOrderIds(List<String> list) {
        this.orderIds = list;
    }
}
