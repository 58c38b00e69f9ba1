/*
 * Forwards each value the observed LiveData emits, cast to Long, to onCursorChanged on the view
 * model given at construction.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import android.arch.lifecycle.Observer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GoodsCategoryObserver implements Observer {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsHomeViewModel viewModel;

    public GoodsCategoryObserver(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(Object input) {
        if (PatchProxy.isSupport(new Object[]{input}, this, patchRedirect, false, "73c29d58bc81ae1da6aa0aaefca0865a", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{input}, this, patchRedirect, false, "73c29d58bc81ae1da6aa0aaefca0865a", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // A null value passes the cast without error and reaches onCursorChanged unchanged.
        viewModel.onCursorChanged((Long) input);
    }
}
