/*
 * Maps a ScalesGoods value to the goods it holds, as an untyped RxJava Func1 that can be handed to
 * operators such as map. It has no state, so the static initializer builds one shared instance for
 * every use.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;

import rx.functions.Func1;

public final class GoodsExtractor implements Func1 {
    /**
     * A static hook passed to each PatchProxy.isSupport call in this class; nothing here assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Func1 instance;

    @Override
    public Object call(Object scalesGoods) {
        // Unless PatchProxy takes the call, the argument is cast to ScalesGoods, so any other type
        // throws ClassCastException, and getGoods() is returned unchanged.
        return PatchProxy.isSupport(new Object[]{scalesGoods}, this, changeQuickRedirect, false, "247657479d97cf13e090588cb1e61664", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{scalesGoods}, this, changeQuickRedirect, false, "247657479d97cf13e090588cb1e61664", new Class[]{Object.class}, Object.class) : ((ScalesGoods) scalesGoods).getGoods();
    }

    static {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, true, "c925ae9fb8f87e00709f11bfa60ca9de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, true, "c925ae9fb8f87e00709f11bfa60ca9de", new Class[0], Void.TYPE);
            instance = null;
        } else {
            // The single shared extractor is created when the class is first initialized.
            instance = new GoodsExtractor();
        }
    }
}
