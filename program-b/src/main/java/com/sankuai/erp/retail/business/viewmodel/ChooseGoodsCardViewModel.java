/*
 * Backs the goods-picking card: it wraps raw categories into selectable category items and reloads
 * goods whenever the selected category changes. The constructor subscribes to the
 * goods-or-category-changed bus event, and setCart rebuilds the category list when the cart is
 * null or empty. In that rebuild, updateAllGoodsCount selects the first item, which fires the
 * callback added in initData, so that callback resets the query and loads and searches goods.
 * initData must therefore run before the first empty cart arrives, or that first selection loads
 * nothing.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.Observable;
import android.databinding.ObservableField;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.viewmodel.command.CommandChannel;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategoryItem;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsItem;
import com.sankuai.erp.retail.business.utils.PromotionPricer;

import java.util.ArrayList;
import java.util.List;

public class ChooseGoodsCardViewModel extends AbstractChooseGoodsCardViewModel {
    /**
     * Patch hook read by the PatchProxy checks in this class; while it yields no patch, each
     * method runs its own body.
     */
    public static ChangeQuickRedirect changeRedirect;
    public CommandChannel<Callback2> command;

    /**
     * Left null by the constructor and public, and nothing in this class fills it, so
     * updateAllGoodsCount only produces items once other code assigns it.
     */
    public List<GoodsCategory> categories;

    public ChooseGoodsCardViewModel() {
        // When a patch is installed, the patched constructor runs and returns early, leaving
        // command, categories and logTag unset and the bus subscription unmade.
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "83c2894ef824f5dd0b39b7f08f7c57dd", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "83c2894ef824f5dd0b39b7f08f7c57dd", new Class[0], Void.TYPE);
            return;
        }
        this.command = new CommandChannel<>();
        this.categories = null;
        this.logTag = "ChooseGoodsCardViewModel";
        // Reload the cart whenever goods or categories change
        EventBus.register(this, "event_key_goods_or_category_changed").subscribe(EventBus.subscribe(new ChooseGoodsCardAction2(this), ErrorLogger.INSTANCE));
    }

    /**
     * Ignores its argument and passes the cart currently held back through setCart, so a null or
     * empty cart rebuilds the category list.
     */
    public final void refreshSelection(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeRedirect, false, "e2861a10dbf655cd320180f12d8fe4a0", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeRedirect, false, "e2861a10dbf655cd320180f12d8fe4a0", new Class[]{Object.class}, Void.TYPE);
        } else {
            setCart(this.cart.get());
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "9629e9c56b85cd8c96e25da4bf684fdc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "9629e9c56b85cd8c96e25da4bf684fdc", new Class[0], Void.TYPE);
        } else {
            // ObservableField only notifies when a different value is set, so setting the
            // already-selected item again does not reload goods.
            this.selectedCategory.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                public static ChangeQuickRedirect changeRedirect;

                @Override
                public void onPropertyChanged(Observable observable, int i) {
                    if (PatchProxy.isSupport(new Object[]{observable, new Integer(i)}, this, changeRedirect, false, "2d2a31ea56bdf9af9d44503b3b28f288", 4611686018427387904L, new Class[]{Observable.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{observable, new Integer(i)}, this, changeRedirect, false, "2d2a31ea56bdf9af9d44503b3b28f288", new Class[]{Observable.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Query parameters are reset, keeping pageSize and passing zero for both long
                    // arguments, before loadGoods and searchGoods run, so both calls see the reset
                    // values.
                    ChooseGoodsCardViewModel.this.setQueryParams(ChooseGoodsCardViewModel.this.pageSize, 0L, 0L);
                    ChooseGoodsCardViewModel.this.loadGoods();
                    ChooseGoodsCardViewModel.this.searchGoods();
                }
            });
        }
    }

    @Override
    public void bindGoodsItem(GoodsItem goodsItem) {
        if (PatchProxy.isSupport(new Object[]{goodsItem}, this, changeRedirect, false, "7777bffd74573d72687bc7707b71deaa", 4611686018427387904L, new Class[]{GoodsItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsItem}, this, changeRedirect, false, "7777bffd74573d72687bc7707b71deaa", new Class[]{GoodsItem.class}, Void.TYPE);
            return;
        }
        // Prices are recomputed through PromotionPricer only while goods loading is enabled;
        // otherwise the item is bound with its price unchanged.
        if (this.goodsLoadEnabled) {
            PromotionPricer.updateGoodsPrice(goodsItem.getAccountGoods(), false, true);
        }
    }

    @Override
    public void fillGoods(List<GoodsItem> list, int i) {
    }

    @Override
    public List<AccountGoods> getCartGoods(Cart cart) {
        // The cart's goods are all of its account goods lines, as returned by getAllAccountGoods.
        return PatchProxy.isSupport(new Object[]{cart}, this, changeRedirect, false, "cf6b022c025d96f441daad55f35fbf36", 4611686018427387904L, new Class[]{Cart.class}, List.class) ? (List) PatchProxy.accessDispatch(new Object[]{cart}, this, changeRedirect, false, "cf6b022c025d96f441daad55f35fbf36", new Class[]{Cart.class}, List.class) : cart.getAllAccountGoods();
    }

    @Override
    public void setCart(Cart cart) {
        if (PatchProxy.isSupport(new Object[]{cart}, this, changeRedirect, false, "826f78cfb2eed42c474e3ff3e3ab4c5c", 4611686018427387904L, new Class[]{Cart.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cart}, this, changeRedirect, false, "826f78cfb2eed42c474e3ff3e3ab4c5c", new Class[]{Cart.class}, Void.TYPE);
            return;
        }
        // super.setCart runs first; the category list is rebuilt only for a null or empty cart, so
        // a cart with items keeps the current list and selection.
        super.setCart(cart);
        if (cart == null || cart.isEmpty()) {
            updateAllGoodsCount();
        }
    }

    public void updateAllGoodsCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "d63bf02eb1bd61071aa403a1c074e400", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "d63bf02eb1bd61071aa403a1c074e400", new Class[0], Void.TYPE);
            return;
        }
        // Example: with categories [Fruit, Dairy] the list becomes two GoodsCategoryItem entries
        // in that order and the Fruit item is selected; when the check reports no categories, an
        // empty list is published and the selection is left as it was.
        List arrayList = new ArrayList();
        if (!CollectionUtils.isAnyEmpty(this.categories)) {
            for (GoodsCategory goodsCategory : this.categories) {
                arrayList.add(new GoodsCategoryItem(goodsCategory));
            }
            ((ObservableField) this.selectedCategory).set(arrayList.get(0));
        }
        // Published even when empty, so observers replace any earlier category list.
        this.goodsCategories.setValue(arrayList);
    }
}
