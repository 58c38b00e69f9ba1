/*
 * Ties an emitted yes/no result to the AccountGoods item chosen when the action was built, and
 * reports both to the fragment's onModifyPriceResult. The value from the stream is cast to
 * Boolean. No other work happens unless PatchProxy redirects call.
 */
package com.sankuai.erp.retail.business.cartv3;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

import rx.functions.Action1;

public final class ModifyPriceAction implements Action1 {
    public static ChangeQuickRedirect redirector;
    private final BaseCartFragmentV3 fragment;
    /**
     * Fixed at construction, so each result is reported against this goods item even if several
     * price changes are in flight with their own actions.
     */
    private final AccountGoods goods;

    public ModifyPriceAction(BaseCartFragmentV3 baseCartFragmentV3, AccountGoods accountGoods) {
        this.fragment = baseCartFragmentV3;
        this.goods = accountGoods;
    }

    @Override
    public void call(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, redirector, false, "6655f3c94250adeb842fddd762df4a0f", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, redirector, false, "6655f3c94250adeb842fddd762df4a0f", new Class[]{Object.class}, Void.TYPE);
        } else {
            // Anything other than a Boolean fails the cast with ClassCastException; a null value
            // passes the cast as null.
            this.fragment.onModifyPriceResult(this.goods, (Boolean) obj);
        }
    }
}
