/*
 * Wraps the static GoodsHomeViewModel.isNotNull as a stateless RxJava Func1, casting each input to
 * Goods and returning the method's result unchanged.
 */
package com.sankuai.erp.retail.business.goods.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;

import rx.functions.Func1;

public final class GoodsItemMapper implements Func1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Single shared instance; the class keeps no per-use state, since the body calls only a static
     * method.
     */
    public static final Func1 INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "088b0c4f2d9929bd45c2f1ab63260407", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "088b0c4f2d9929bd45c2f1ab63260407", new Class[0], Void.TYPE);
            // Left unset when a hotfix patch takes over
            INSTANCE = null;
        } else {
            INSTANCE = new GoodsItemMapper();
        }
    }

    @Override
    public Object call(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "d22d7be9258a9184198d8644241ea6fe", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "d22d7be9258a9184198d8644241ea6fe", new Class[]{Object.class}, Object.class);
        }
        // Whatever isNotNull returns becomes the Func1 result. A null input passes the cast and
        // goes to isNotNull as it is, while a value of another type throws ClassCastException.
        return GoodsHomeViewModel.isNotNull((Goods) object);
    }
}
