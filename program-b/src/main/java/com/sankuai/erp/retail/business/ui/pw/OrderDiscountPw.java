/*
 * Popup listing an order's discount items in a vertical RecyclerView. The base constructor
 * inflates the discount layout and calls initViews, which builds the list around an empty backing
 * list and adapter. Callers then fill it through setDiscountItems. bindListeners and loadData are
 * empty, so the window shows nothing until items are set.
 */
package com.sankuai.erp.retail.business.ui.pw;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.adapter.OrderDetailDiscountAdapter;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;
import com.sankuai.erp.retail.business.ui.widget.FullyLinearLayoutManager;
import com.sankuai.erp.retail.business.ui.widget.MapItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单优惠明细
 */
public class OrderDiscountPw extends AbstractPopWindow {
    public static ChangeQuickRedirect patchRedirect42;
    /** 明细列表 */
    private RecyclerView recyclerView;

    /** 数据源 */
    private List<OrderDiscountItem> discountItems;

    /** 优惠适配器 */
    private OrderDetailDiscountAdapter adapter;

    public OrderDiscountPw(Activity activity, View anchorView, int width, int height) {
        super(activity, R.layout.business_pay_order_detail_discount_pw, anchorView, width, height);
        if (PatchProxy.isSupport(new Object[]{activity, anchorView, new Integer(width), new Integer(height)}, this, patchRedirect42, false, "66223aa74819a7b53efdb5b6b91830f4", 6917529027641081856L, new Class[]{Activity.class, View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, anchorView, new Integer(width), new Integer(height)}, this, patchRedirect42, false, "66223aa74819a7b53efdb5b6b91830f4", new Class[]{Activity.class, View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect42, false, "b9f50e7ba51e4d12fb63d8863883ea99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect42, false, "b9f50e7ba51e4d12fb63d8863883ea99", new Class[0], Void.TYPE);
            return;
        }
        // Runs from the base constructor, before this class's constructor body. The fields
        // assigned here have no initializers, so they keep these values afterwards.
        recyclerView = findView(R.id.list_pay_order_detail_discount);
        LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(recyclerView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // MapItemDecoration reads its spacing from a name-keyed map. getDimension converts dp_5 to
        // pixels as a float, which is truncated to int here.
        HashMap<String, Integer> decorationMap = new HashMap<>();
        // 设置分割线距离
        decorationMap.put("top_decoration", (int) AppUtils.getResources2().getDimension(R.dimen.dp_5));
        recyclerView.addItemDecoration(new MapItemDecoration(decorationMap));
        // Starts empty so the list shows no rows until setDiscountItems is called.
        discountItems = new ArrayList<>();
        adapter = new OrderDetailDiscountAdapter(discountItems);
        recyclerView.setAdapter(adapter);
    }

    public void setDiscountItems(List<OrderDiscountItem> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect42, false, "ec4b4268b7c43ac6d0a5e448be5d27bd", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect42, false, "ec4b4268b7c43ac6d0a5e448be5d27bd", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // adapter is only created in initViews; the check makes this call a no-op when that has
        // not happened.
        if (adapter != null) {
            adapter.setNewData(list);
        }
    }

    /**
     * No click or scroll handling is attached to the list.
     */
    @Override
    public void bindListeners() {
    }

    @Override
    public void loadData() {

    }
}
