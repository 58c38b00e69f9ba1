/*
 * Result of one incremental goods pull: the Goods returned plus an int nextLimit. Both are set
 * through plain setters and default to null and 0.
 */
package com.sankuai.erp.retail.business.data.bean.goods;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class IncrementPullGoodsRes {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setGoodsList is called, so readers may get null rather than an empty list.
     */
    private List<Goods> goodsList;
    /**
     * Stored exactly as given, with no range check; it reads 0 until set.
     */
    private int nextLimit;

    public IncrementPullGoodsRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79a3980542bd3bf10a185837fa80e213", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79a3980542bd3bf10a185837fa80e213", new Class[0], Void.TYPE);
        }
    }

    public List<Goods> getGoodsList() {
        return this.goodsList;
    }

    public void setGoodsList(List<Goods> goodsList) {
        this.goodsList = goodsList;
    }

    public int getNextLimit() {
        return this.nextLimit;
    }

    public void setNextLimit(int nextLimit) {
        this.nextLimit = nextLimit;
    }
}
