/*
 * Adapts a Callback2 result to LabelScaleSyncPresenter.onGoodsSyncResults. Each callback is bound
 * to one ScalesGoods at construction, so the presenter always receives the item together with the
 * results produced for it.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.labelscale.Callback2;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;

import java.util.List;

/**
 * 回调Callback
 */
public final class GoodsSyncCallback implements Callback2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both fields are fixed at construction and are passed together on every accept call.
     */
    private final LabelScaleSyncPresenter presenter;
    private final ScalesGoods goods;

    public GoodsSyncCallback(LabelScaleSyncPresenter presenter, ScalesGoods goods) {
        this.presenter = presenter;
        this.goods = goods;
    }

    @Override
    public void accept(Object results) {
        if (PatchProxy.isSupport(new Object[]{results}, this, changeQuickRedirect, false, "a119bb20fc836ef44d243a3b01815fa8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{results}, this, changeQuickRedirect, false, "a119bb20fc836ef44d243a3b01815fa8", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Results are cast to List without a check, so a non-list throws ClassCastException;
            // null is passed through unchanged.
            this.presenter.onGoodsSyncResults(this.goods, (List) results);
        }
    }
}
