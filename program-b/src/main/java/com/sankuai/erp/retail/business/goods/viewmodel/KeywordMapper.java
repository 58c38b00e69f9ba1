/*
 * Routes each String through the view model's acceptKeyword and returns its result, as an RxJava
 * Func1.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

public final class KeywordMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;

    private final GoodsHomeViewModel viewModel;

    public KeywordMapper(GoodsHomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "d2ba8a5fb75e4a65523b493eba46573d", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "d2ba8a5fb75e4a65523b493eba46573d", new Class[]{Object.class}, Object.class);
        }
        // A non-String input fails the cast; a null keyword passes the cast and reaches
        // acceptKeyword.
        return viewModel.acceptKeyword((String) object);
    }
}
