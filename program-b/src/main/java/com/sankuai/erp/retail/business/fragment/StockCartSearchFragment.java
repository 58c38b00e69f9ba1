/*
 * Adapts the cart search screen for stock work. A picked item is added to the activity-scoped
 * StockCartViewModel, which other fragments of the same activity share, and is then broadcast over
 * EventBus. The footer-loading hook instead posts an event asking for the add-goods dialog. Each
 * goods detail is forced to the regular type with its member price overwritten, and EventBus
 * registrations owned by this fragment are dropped when it is destroyed.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.ViewModelProviders;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel;
import com.sankuai.erp.retail.business.utils.PromotionPricer;

/**
 * 搜索商品页。
 */
public class StockCartSearchFragment extends CartSearchFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    public StockCartSearchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "492f95729f1fe4e705ffad6e4850fe64", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "492f95729f1fe4e705ffad6e4850fe64", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void showFooterLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "152522fb200760afef8b1fedc52efc52", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "152522fb200760afef8b1fedc52efc52", new Class[0], Void.TYPE);
            return;
        }
        // The event carries a null payload, so listeners get only the signal and no data.
        EventBus.post("event_key_stock_show_add_goods_dialog", (Object) null);
    }

    @Override
    public void onGoodsPicked(AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "390e69e90f33d235182ab3a5ca696e0c", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "390e69e90f33d235182ab3a5ca696e0c", new Class[]{AccountGoods.class}, Void.TYPE);
            return;
        }
        // ViewModelProviders.of(getActivity()) returns the activity's instance, so the goods land
        // in the same cart that other screens of that activity read. With no activity attached the
        // goods are not added, yet the event below is still posted.
        if (getActivity() != null) {
            StockCartViewModel cartViewModel = ViewModelProviders.of(getActivity())
                    .get(StockCartViewModel.class);
            cartViewModel.addGoods(goods);
        }
        EventBus.post("event_key_stock_cart_search_item", goods);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "afeecd13bac8925178f1dc7b8e116c35", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "afeecd13bac8925178f1dc7b8e116c35", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Runs after the base teardown and drops every subscription registered with this fragment
        // as owner.
        EventBus.unregisterAll(this);
    }

    @Override
    public void fillGoodsDetail(final AccountGoods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, changeQuickRedirect, false, "74b94ada5a0e8dbee63f9f567d0317b6", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, changeQuickRedirect, false, "74b94ada5a0e8dbee63f9f567d0317b6", new Class[]{AccountGoods.class}, Void.TYPE);
            return;
        }
        // A null item is ignored. Otherwise the object is changed in place, so the caller sees the
        // regular type and the overwritten member price.
        if (goods == null) {
            return;
        }
        PromotionPricer.applyGoodsType(goods, AccountGoods.Type.Regular);
        goods.setMemberPrice(-1L);
    }
}
