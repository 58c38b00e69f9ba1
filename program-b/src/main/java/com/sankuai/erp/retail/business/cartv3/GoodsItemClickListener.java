/*
 * Adapts the cart goods adapter's action callback to one BaseCartFragmentV3. The adapter calls
 * onGoodsAction with a view, an int and the goods item. Unless PatchProxy reports a replacement
 * through redirector, all three values pass unchanged to the fragment's onGoodsOperate. No check
 * or conversion happens on the way.
 */
package com.sankuai.erp.retail.business.cartv3;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.adapter.CartGoodsAdapter;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;

public final class GoodsItemClickListener implements CartGoodsAdapter.OnGoodsActionListener {
    public static ChangeQuickRedirect redirector;
    /**
     * Fixed in the constructor, so a listener only ever reports to the fragment it was built with,
     * and it keeps that fragment reachable while the adapter holds it.
     */
    private final BaseCartFragmentV3 fragment;

    public GoodsItemClickListener(BaseCartFragmentV3 baseCartFragmentV3) {
        this.fragment = baseCartFragmentV3;
    }

    @Override
    public void onGoodsAction(View view, int i, AccountGoods accountGoods) {
        // A replacement found here takes the whole call; onGoodsOperate then does not run.
        if (PatchProxy.isSupport(new Object[]{view, new Integer(i), accountGoods}, this, redirector, false, "e38a613c5073527a85392b7bd4640a8b", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Integer(i), accountGoods}, this, redirector, false, "e38a613c5073527a85392b7bd4640a8b", new Class[]{View.class, Integer.TYPE, AccountGoods.class}, Void.TYPE);
        } else {
            this.fragment.onGoodsOperate(view, i, accountGoods);
        }
    }
}
