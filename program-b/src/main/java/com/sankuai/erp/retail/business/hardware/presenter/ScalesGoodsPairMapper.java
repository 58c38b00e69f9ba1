/*
 * Combines one fixed ScalesGoods, captured at construction, with each Scales it maps, returning
 * LabelScaleSyncPresenter.createScalesGoodsPair of the two. A PatchProxy patch may answer call
 * instead.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;

import rx.functions.Func1;

public final class ScalesGoodsPairMapper implements Func1 {

    /**
     * Fixed for the mapper's whole life, so this one goods item is paired with every scale that
     * flows through.
     */
    private final ScalesGoods goods;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ScalesGoodsPairMapper(ScalesGoods scalesGoods) {
        this.goods = scalesGoods;
    }

    @Override
    public Object call(Object scales) {
        return PatchProxy.isSupport(new Object[]{scales}, this, changeQuickRedirect, false, "cbb1ec866150bd9e2c8ca90eb8882cdf", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{scales}, this, changeQuickRedirect, false, "cbb1ec866150bd9e2c8ca90eb8882cdf", new Class[]{Object.class}, Object.class) : LabelScaleSyncPresenter.createScalesGoodsPair(goods, (Scales) scales);
    }
}
