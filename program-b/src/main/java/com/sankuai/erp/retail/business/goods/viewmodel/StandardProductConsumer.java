/*
 * Passes each GoodsStandardProduct it receives to the view model's onStandardProductLoaded, as an
 * RxJava Action1.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;

import rx.functions.Action1;

public final class StandardProductConsumer implements Action1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsHomeViewModel viewModel;

    public StandardProductConsumer(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "5c28ddca8855b2d38a408479ea2b12bf", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "5c28ddca8855b2d38a408479ea2b12bf", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A value of another type fails the cast with ClassCastException; a null passes the cast
        // and reaches onStandardProductLoaded.
        viewModel.onStandardProductLoaded((GoodsStandardProduct) object);
    }
}
