/*
 * Lists an order's goods in a RecyclerView, keeps a running refund count and total, and posts each
 * cart change on EventBus as OriginalRefundData. initView builds the adapter with a change
 * listener. bindOrder, which needs tipsView and cartAdapter and so must come after initView, then
 * stores the order and feeds its items to the adapter. One tipsHidden flag from shouldHideTips
 * decides whether the tips view shows, goes to the adapter, and is sent as allowRefund in each
 * event.
 */
package com.sankuai.erp.retail.business.originalrefund;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.MoneyUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.widget.TipPopup;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderCampaign;
import com.sankuai.erp.retail.business.data.bean.order.OrderGoodsItem;
import com.sankuai.erp.retail.business.data.bean.order.RealOrder;

import java.util.List;

public class OriginalRefundCartFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View tipsView;
    private RecyclerView cartList;
    private View rootView;
    private TextView guideTipsView;
    /**
     * True only when shouldHideTips accepts the bound order; false while no order is bound.
     */
    private boolean tipsHidden;
    /**
     * Null until bindOrder stores a non-null order; the cart listener reads order.orderBase from
     * it.
     */
    private RealOrder order;
    /**
     * Last payload posted by the cart listener; the shown code only writes it.
     */
    private OriginalRefundData changeEvent;
    private OriginalRefundCartAdapter cartAdapter;
    private TextView totalInfoView;

    public OriginalRefundCartFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd9ed85838cfa919c513217e74736eb3", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd9ed85838cfa919c513217e74736eb3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "0e40a3c5f833070054e3899786a629ea", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "0e40a3c5f833070054e3899786a629ea", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Inflated without a parent, so the root's XML layout params are not resolved against a
        // container.
        rootView = inflater.inflate(R.layout.business_fragment_original_refund_cart, null);
        return rootView;
    }

    public void bindOrder(RealOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "be28ccf1ba4524c0b345f1651f557a2a", 4611686018427387904L, new Class[]{RealOrder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "be28ccf1ba4524c0b345f1651f557a2a", new Class[]{RealOrder.class}, Void.TYPE);
            return;
        }
        // A null order returns at once, keeping the previous order, flag and adapter items.
        if (order == null) {
            return;
        }
        this.order = order;
        // Recomputed here because the value from initView was taken before any order was bound.
        tipsHidden = shouldHideTips(order);
        if (tipsHidden) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
        }
        // The adapter gets the same flag, so its rows follow the rule that hides the tips.
        cartAdapter.setItems(order.orderItems, tipsHidden);
    }

    @Override
    public void initView(View itemView) {
        if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "7ecf2b0616e89fa61949a68ab44ddf64", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "7ecf2b0616e89fa61949a68ab44ddf64", new Class[]{View.class}, Void.TYPE);
            return;
        }
        prepare();
        cartList = (RecyclerView) itemView.findViewById(R.id.original_refund_cart_list);
        totalInfoView = (TextView) itemView.findViewById(R.id.cart_total_info);
        tipsView = itemView.findViewById(R.id.original_refund_cart_tips);
        guideTipsView = (TextView) itemView.findViewById(R.id.original_refund_guide_tips);
        cartList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // If no order is bound yet, shouldHideTips returns false, so the tips show until bindOrder
        // recomputes the flag.
        tipsHidden = shouldHideTips(order);
        cartList.setAdapter(cartAdapter = new OriginalRefundCartAdapter(null, tipsHidden, new OriginalRefundCartAdapter.OnCartChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCartChanged(List<OrderGoodsItem> allItems) {
                OrderGoodsItem item;
                if (PatchProxy.isSupport(new Object[]{allItems}, this, changeQuickRedirect, false, "648c683ee55ac2193411d191e01fd561", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{allItems}, this, changeQuickRedirect, false, "648c683ee55ac2193411d191e01fd561", new Class[]{List.class}, Void.TYPE);
                    return;
                }
                // Example: a type-2 item with count 3 adds 1, and a type-1 item with count 2 adds
                // 2, giving a totalCount of 3.
                int totalCount = 0;
                long totalPrice = 0;
                for (int i = 0; i < allItems.size(); i++) {
                    item = allItems.get(i);
                    if (item.getCount() > 0) {
                        // items of type 2 count once, others by their quantity
                        if (item.getType() == 2) {
                            totalCount++;
                        } else {
                            // The sum is cast back to int after each addition.
                            totalCount = (int) (totalCount + item.getCount());
                        }
                    }
                    // Every item's total price is added, even when its count is not positive.
                    totalPrice += item.getTotalPrice();
                }
                // The guide tip shows only when no item has a positive count.
                guideTipsView.setVisibility(totalCount == 0 ? View.VISIBLE : View.GONE);
                totalInfoView.setText(getString(R.string.business_original_refund_refund_total_info,
                        totalCount, MoneyUtils.formatCents(totalPrice, false)));
                OriginalRefundData data = new OriginalRefundData();
                data.goodsItems = allItems;
                // allowRefund carries the same tipsHidden value that controls the tips view.
                data.allowRefund = tipsHidden;
                // Reads order.orderBase, so an order must be bound before the adapter reports a
                // change.
                data.order = order.orderBase;
                changeEvent = data;
                EventBus.post("event_original_refund_cart_change", data);
            }
        }));
        // Zero summary shown until the first onCartChanged call replaces it.
        totalInfoView.setText(R.string.business_original_refund_refund_total_info_zero);
        guideTipsView.setVisibility(View.VISIBLE);
        if (tipsHidden) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
        }
        tipsView.setOnClickListener(new ConfirmClickListener(this, itemView));
    }

    public final void showTips(View view, View anchor) {
        if (PatchProxy.isSupport(new Object[]{view, anchor}, this, changeQuickRedirect, false, "4cad101194aba3aef8bef486bd46ad13", 4611686018427387904L, new Class[]{View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, anchor}, this, changeQuickRedirect, false, "4cad101194aba3aef8bef486bd46ad13", new Class[]{View.class, View.class}, Void.TYPE);
            return;
        }
        // The popup gets no window when the fragment is detached from an activity, and it is shown
        // at iv_original_refund_cart_tips found inside view.
        new TipPopup.Builder()
                .setMessageIds(new int[]{R.string.business_original_refund_refund_tips_detail})
                .setWindow(getActivity() != null ? getActivity().getWindow() : null)
                .setMode(2)
                .build()
                .show(view.findViewById(R.id.iv_original_refund_cart_tips));
    }

    /**
     * Returns true only for a non-null order whose campaigns all have target 2 (or which has
     * none), with no orderVip and with oddment and autoOddment both 0. Example: a single campaign
     * with target 1 returns false at once.
     */
    private boolean shouldHideTips(RealOrder order) {
        if (PatchProxy.isSupport(new Object[]{order}, this, changeQuickRedirect, false, "75b74f32790181e3b0ec1f3577c06016", 4611686018427387904L, new Class[]{RealOrder.class}, Boolean.TYPE)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{order}, this, changeQuickRedirect, false, "75b74f32790181e3b0ec1f3577c06016", new Class[]{RealOrder.class}, Boolean.TYPE);
        }
        if (order == null) {
            return false;
        }
        if (!ListUtils.isEmpty(order.orderCampaigns)) {
            for (OrderCampaign campaign : order.orderCampaigns) {
                if (campaign.getCampaignTarget() != 2) {
                    return false;
                }
            }
        }
        if (order.orderVip != null) {
            return false;
        }
        // Assumes orderBase is non-null once the earlier checks pass.
        return order.orderBase.getOddment() == 0 && order.orderBase.getAutoOddment() == 0;
    }

    /**
     * Empty here; initView calls it before looking up any view.
     */
    public void prepare() {
    }
}
