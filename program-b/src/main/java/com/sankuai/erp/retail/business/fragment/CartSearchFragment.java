/*
 * Shows cart search results and passes picked goods on. initView shows the result area, the
 * no-goods message and an add-goods button. Tapping that button calls showFooterLoading, which
 * reports a click and posts the add-goods event with no payload. A picked result is posted under
 * the cart search item key, and fillGoodsDetail prices goods through PromotionPricer. Each method
 * first asks PatchProxy whether a redirect is registered for it; if so, the call is dispatched
 * there and the body below does not run.
 */
package com.sankuai.erp.retail.business.fragment;

import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.utils.PromotionPricer;
import com.sankuai.erp.retail.business.viewmodel.ViewBindingAdapters;

/**
 * 购物车搜索结果fragment
 */

public class CartSearchFragment extends BaseSearchFragment {

    /**
     * Static redirect handle that PatchProxy checks on entry to each method of this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public CartSearchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "238ba6dcb28f0336ba8846c373db6552", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "238ba6dcb28f0336ba8846c373db6552", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6dcd7e1a0e79c6e191915ff6891b4b74", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6dcd7e1a0e79c6e191915ff6891b4b74", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Base setup runs first; the three views below are then found in the same root and set to
        // visible.
        super.initView(view);
        view.findViewById(R.id.search_result).setVisibility(View.VISIBLE);
        view.findViewById(R.id.search_no_goods_can).setVisibility(View.VISIBLE);
        TextView addGoodsTextView = (TextView) view.findViewById(R.id.search_add_goods);
        // Gives the add-goods button a 0.5 press alpha through the shared binding adapter.
        ViewBindingAdapters.setPressAlpha(addGoodsTextView, 0.5f);
        addGoodsTextView.setVisibility(View.VISIBLE);
        addGoodsTextView.setOnClickListener(new SingleClickListener() {
            // The anonymous listener has its own static redirect, checked separately from the
            // fragment's handle.
            public static ChangeQuickRedirect redirect;
            @Override
            public void onSingleClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, redirect, false, "69889d91555a198f0402a95dd8212b69", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, redirect, false, "69889d91555a198f0402a95dd8212b69", new Class[]{View.class}, Void.TYPE);
                } else {
                    showFooterLoading();
                }
            }
        });
    }

    public void showFooterLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a101729ad94e71789af1a26bb35022c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a101729ad94e71789af1a26bb35022c3", new Class[0], Void.TYPE);
            return;
        }
        // Reports the add-goods click against the page key built from this fragment.
        StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_lja6hliy", null, "c_lxqxyv2o");
        // The event carries only its key; the null payload means listeners get no data with it.
        EventBus.post("event_key_show_add_goods_dialog", (Object) null);
    }

    @Override
    public void onGoodsPicked(final AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{accountGoods}, this, changeQuickRedirect, false, "76463fd9d9c89af07c7b9f53b11952af", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountGoods}, this, changeQuickRedirect, false, "76463fd9d9c89af07c7b9f53b11952af", new Class[]{AccountGoods.class}, Void.TYPE);
        } else {
            // The picked goods are posted as the same instance, not copied, under the same key
            // ChooseGoodsCardFragment uses for cart selections.
            EventBus.post("event_key_cart_search_item", accountGoods);
        }
    }

    @Override
    public void fillGoodsDetail(final AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{accountGoods}, this, changeQuickRedirect, false, "5eb6403b0d6074bc9e6cb226a68759ba", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountGoods}, this, changeQuickRedirect, false, "5eb6403b0d6074bc9e6cb226a68759ba", new Class[]{AccountGoods.class}, Void.TYPE);
        } else {
            // Prices the goods in place through PromotionPricer; the two flags are passed as they
            // stand.
            PromotionPricer.updateGoodsPrice(accountGoods, false, true);
        }
    }
}
