/*
 * Maps a list through the static LabelScaleSyncPresenter.extractGoods, as a stateless Rx Func1
 * shared through one instance built at class load. PatchProxy can put a patch in place of that
 * setup or of the mapping.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func1;

public final class ListMapper implements Func1 {

    /**
     * Null if a patch handled the static block.
     */
    public static final Func1 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "a15b50307083d0e259a4a4d0f742ec82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "a15b50307083d0e259a4a4d0f742ec82", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ListMapper();
        }
    }

    @Override
    public Object call(Object scalesGoodsList) {
        // The raw List cast lets any list through; extractGoods receives it unchanged and its
        // result is returned as it is.
        return PatchProxy.isSupport(new Object[]{scalesGoodsList}, this, changeQuickRedirect, false, "cad020b776835203888ba10003fae613", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{scalesGoodsList}, this, changeQuickRedirect, false, "cad020b776835203888ba10003fae613", new Class[]{Object.class}, Object.class) : LabelScaleSyncPresenter.extractGoods((List) scalesGoodsList);
    }
}
