/*
 * Final consumer of the refreshScalesStatus pipeline: for each ScalesGoods that has been built and
 * saved, it logs the pairing with the Goods captured at construction through
 * ScalesManager.logSync.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;
import rx.functions.Action1;

public final class GoodsSyncAction implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    private final Goods goods;

    public GoodsSyncAction(Goods goods) {
        this.goods = goods;
    }

    @Override
    public void call(Object scalesGoods) {
        if (PatchProxy.isSupport(new Object[]{scalesGoods}, this, quickRedirect, false, "9f24b0db54a8d498db4484769e25e0e8", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scalesGoods}, this, quickRedirect, false, "9f24b0db54a8d498db4484769e25e0e8", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Runs on the Android main thread, because refreshScalesStatus applies
        // observeOn(AndroidSchedulers.mainThread()) before subscribing with this action.
        ScalesManager.logSync(this.goods, (ScalesGoods) scalesGoods);
    }
}
