/*
 * Adapts the shared search screen for refunds. The search tip is hidden, and a picked item is
 * broadcast over EventBus under the refund search key instead of being handled here. Each goods
 * detail is forced to the regular goods type and has its member price overwritten.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.utils.PromotionPricer;

/**
 * 退款搜索页。
 */
public class RefundSearchFragment extends BaseSearchFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RefundSearchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "209c3ac4bcd621f22b18bf9556d4011d", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "209c3ac4bcd621f22b18bf9556d4011d", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "d4da6b45cd551bf386e96f8d64e27f34", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d4da6b45cd551bf386e96f8d64e27f34", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Base setup runs first so the shared layout is in place before the tip is looked up and
        // hidden.
        super.initView(view);
        // 获得搜索提示控件并隐藏
        View searchTipLayout = view.findViewById(R.id.search_tip_layout);
        searchTipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGoodsPicked(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "0472f76107a71ca4c6ff4f3960bba494", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "0472f76107a71ca4c6ff4f3960bba494", new Class[]{AccountGoods.class}, Void.TYPE);
            return;
        }
        // The base implementation is not called, so picking only emits the event; whatever listens
        // on this key decides what happens to the item.
        EventBus.post("event_key_refund_search_item", goods);
    }

    @Override
    public void fillGoodsDetail(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "742f05d00e1e8bf4bc874af3c5915343", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "742f05d00e1e8bf4bc874af3c5915343", new Class[]{AccountGoods.class}, Void.TYPE);
            return;
        }
        // A null item is ignored rather than passed to PromotionPricer.
        if (goods == null) {
            return;
        }
        // The object is changed in place, so the caller's reference sees the regular type and the
        // overwritten member price after this returns.
        PromotionPricer.applyGoodsType(goods, AccountGoods.Type.Regular);
        goods.setMemberPrice(-1L);
    }
}
