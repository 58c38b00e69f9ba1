/*
 * Converts each ScalesGoods into a LabelGoodsListItem by delegating to
 * LabelGoodsListItem.parseGoods. It is packaged as a stateless Rx Func1 so that one shared
 * instance can sit in any map step, and a PatchProxy patch, when present, replaces the class setup
 * or the mapping.
 */
package com.sankuai.erp.retail.business.hardware.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.ScalesGoods;
import com.sankuai.erp.retail.business.data.bean.hardware.LabelGoodsListItem;

import rx.functions.Func1;

public final class GoodsToListItemMapper implements Func1 {

    /**
     * Shared mapper; null if a patch handled class setup.
     */
    public static final Func1 instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bf369adf8ebbaf8816fbeeb2a6199e11", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bf369adf8ebbaf8816fbeeb2a6199e11", new Class[0], Void.TYPE);
            instance = null;
        } else {
            instance = new GoodsToListItemMapper();
        }
    }

    @Override
    public Object call(Object goods) {
        // Input must be a ScalesGoods or the cast throws ClassCastException; a patch's result, if
        // there is one, is returned uncast.
        return PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "0b384287805b1b7ced6f80a02306f26a", 4611686018427387904L, new Class[]{Object.class}, Object.class) ? PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "0b384287805b1b7ced6f80a02306f26a", new Class[]{Object.class}, Object.class) : LabelGoodsListItem.parseGoods((ScalesGoods) goods);
    }
}
