/*
 * Feeds each Scales through the static LabelScaleSyncPresenter.loadScalesGoods inside an Rx chain.
 * The one instance can be reused by every caller because it holds no fields besides the static
 * patch redirect. Both the static setup and call ask PatchProxy first and let a patch run in place
 * of the normal code.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.Scales;

import rx.functions.Func1;

/**
 * Shared stateless mapper from a Scales to whatever loadScalesGoods returns. instance is null if a
 * patch ran class setup.
 */
public final class ScalesToResultMapper implements Func1 {

    public static final Func1 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "db5a27a4ae9e9803958bb7029e6c6837", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "db5a27a4ae9e9803958bb7029e6c6837", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new ScalesToResultMapper();
        }
    }

    @Override
    public Object call(Object scales) {
        // Inputs other than Scales fail the cast with ClassCastException before loadScalesGoods
        // runs.
        return PatchProxy.isSupport(new Object[]{scales}, this, changeQuickRedirect, false, "7808e86c834c21ab114e3defe3892ec6", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{scales}, this, changeQuickRedirect, false, "7808e86c834c21ab114e3defe3892ec6", new Class[]{Object.class}, Object.class) : LabelScaleSyncPresenter.loadScalesGoods((Scales) scales);
    }
}
