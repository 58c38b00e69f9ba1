/*
 * Side-effect step that refreshScalesStatus uses in doOnNext: each ScalesGoods passing through is
 * written via persistScalesGoods on the manager given at construction, before the item moves on to
 * the subscriber.
 */
package com.sankuai.erp.retail.business.data.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;
import rx.functions.Action1;

public final class ScalesGoodsSaver implements Action1 {
    public static ChangeQuickRedirect quickRedirect;
    private final ScalesManager manager;

    public ScalesGoodsSaver(ScalesManager scalesManager) {
        this.manager = scalesManager;
    }

    @Override
    public void call(Object scalesGoods) {
        if (PatchProxy.isSupport(new Object[]{scalesGoods}, this, quickRedirect, false, "d3d197a2a913cb79a4d88fb052f3ef00", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scalesGoods}, this, quickRedirect, false, "d3d197a2a913cb79a4d88fb052f3ef00", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Runs on the io thread chosen by subscribeOn, so the database write stays off the main
        // thread.
        this.manager.persistScalesGoods((ScalesGoods) scalesGoods);
    }
}
