/*
 * Wraps a view model's toGoodsItem as an Rx mapping function, turning each Goods value into
 * whatever that model builds from it.
 */
package com.sankuai.erp.retail.business.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

public final class GoodsCardMapper implements rx.functions.Func1 {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Conversion goes through this instance's method rather than a static helper, so each mapper
     * is tied to the model it was built with.
     */
    private final AbstractChooseGoodsCardViewModel viewModel;

    public GoodsCardMapper(AbstractChooseGoodsCardViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object call(Object goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, patchRedirect, false, "c1aa9df261a1966592d59f61ae1c58af", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{goods}, this, patchRedirect, false, "c1aa9df261a1966592d59f61ae1c58af", new Class[]{Object.class}, Object.class);
        }
        return viewModel.toGoodsItem((Goods)goods);
    }

}
