/*
 * Shows a list of order discount items in a vertical RecyclerView and hides itself whenever that
 * list is empty. The view inflates its own layout when it is built and owns a single adapter.
 * setDiscounts pushes data into that adapter, and the getters and observer methods all delegate to
 * it, so callers can read totals or watch changes without touching the RecyclerView.
 */
package com.sankuai.erp.retail.business.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;
import com.sankuai.erp.retail.business.vicedisplay.adapter.DiscountItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscountLayout extends LinearLayout {

    private DiscountItemAdapter adapter;

    public DiscountLayout(Context context) {
        this(context, null);
    }

    public DiscountLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this
     * LinearLayout. The view starts GONE and stays hidden until setDiscounts leaves the adapter
     * holding a non-empty list.
     */
    private void initView() {
        LayoutInflater inflaterInflater = LayoutInflater.from(getContext());
        View constraintView = inflaterInflater.inflate(R.layout.business_view_discount, this, true);
        RecyclerView discountList = (RecyclerView) constraintView.findViewById(R.id.discount_list);

        adapter = new DiscountItemAdapter();
        discountList.setLayoutManager(new LinearLayoutManager(getContext()));
        discountList.setAdapter(adapter);
        setVisibility(GONE);
    }

    /**
     * 设置折扣信息
     *
     * @param defaultDatas 优惠项目
     */
    public void setDiscounts(List<OrderDiscountItem> defaultDatas, boolean isManual) {
        if (adapter != null) {
            adapter.setDiscounts(defaultDatas, isManual);
        }
        // Visibility is decided from what the adapter holds after the update, not from the
        // argument itself, so how the adapter stores the input decides whether the view shows.
        setVisibility(CollectionUtils.isAnyEmpty(getDiscountDatas()) ? GONE : VISIBLE);
    }

    /**
     * 获取当前的优惠信息
     *
     * @return 优惠项目
     */
    public List<OrderDiscountItem> getDiscountDatas() {
        // Falls back to a new empty list when there is no adapter, so this getter does not return
        // null on that branch.
        return adapter != null ? adapter.getDiscounts() : new ArrayList<>();
    }

    /**
     * 获取总优惠金额
     *
     * @return 总优惠金额
     */
    public long getTotalDiscountPrice(){
        // The total is a long taken from the adapter, and 0 when there is no adapter.
        return adapter != null ? adapter.getTotalDiscount() : 0;
    }

    /**
     * 注册数据变化监听
     * @param observer 优惠变化监听者
     */
    public void registerAdapterObserver(RecyclerView.AdapterDataObserver observer){
        // The observer is registered on the adapter, so it hears that adapter's change
        // notifications; pass the same instance to unregisterAdapterObserver to stop them.
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
    }


    /**
     * 反注册数据变化监听
     * @param observer 优惠变化监听者
     */
    public void unregisterAdapterObserver(RecyclerView.AdapterDataObserver observer){
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(observer);
        }
    }

}
