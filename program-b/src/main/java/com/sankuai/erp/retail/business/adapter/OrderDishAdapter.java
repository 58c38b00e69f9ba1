/*
 * Fills a RecyclerView with OrderDishItemBean rows, each inflated from the
 * business_item_waimai_goods data-binding layout. The caller supplies the list through setDishes.
 * getItemCount returns its size, and onBindViewHolder takes the item at each position and hands it
 * to an OrderDishViewHolder. That holder sets the item on its binding as BR2.orderDishItem. Before
 * running its own body, each method lets PatchProxy dispatch the call to changeQuickRedirect when
 * that handler supports it, and then returns early.
 */
package com.sankuai.erp.retail.business.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.BR2;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean;

import java.util.List;

/**
 * @description: 订单详情适配
 */
public class OrderDishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The handler each PatchProxy check in this class consults before running the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stored as given, without copying; null until setDishes is called.
     */
    private List<OrderDishItemBean> dishes;

    public OrderDishAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26560c21aefdef5e30ac6427ec58cdc4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26560c21aefdef5e30ac6427ec58cdc4", new Class[0], Void.TYPE);
        } else {
            // Null at construction, so dishes.size() and dishes.get() only work once setDishes has
            // supplied a list.
            this.dishes = null;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "bea4cf1021eb9702610c4c75adbad44e", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "bea4cf1021eb9702610c4c75adbad44e", new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        // One layout serves every row because viewType is not used. Passing false for
        // attachToParent leaves adding the view to RecyclerView, which attaches rows itself.
        ViewDataBinding binding = DataBindingUtil.
                inflate(LayoutInflater.from(parent.getContext()),
                R.layout.business_item_waimai_goods,
                parent,
                false);
        // Wrapping the binding lets each bind reach the layout's variables through the same
        // ViewDataBinding object.
        return new OrderDishViewHolder(binding);
    }

    /**
     * Every holder comes from onCreateViewHolder as an OrderDishViewHolder, which is why the cast
     * holds. The item is read by position from dishes, so position must be below the count that
     * getItemCount last reported.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "5f121b7ef9a149033087610e2f5e54f8", 4611686018427387904L, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "5f121b7ef9a149033087610e2f5e54f8", new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ((OrderDishViewHolder) holder).bind(BR2.orderDishItem, dishes.get(position));
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c429fd2bfc1f9d996429f42dcc65ffde", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c429fd2bfc1f9d996429f42dcc65ffde", new Class[0], Integer.TYPE)).intValue();
        }
        // Zero for an empty list, in which case no row is ever bound.
        return dishes.size();
    }

    /**
     * Replaces the reference only. Nothing here calls a notify method, so the RecyclerView does
     * not redraw rows that are already visible.
     */
    public void setDishes(List<OrderDishItemBean> dishes) {
        this.dishes = dishes;
    }

    /**
     * Being an inner class, each holder refers back to its OrderDishAdapter, and the patch
     * dispatch passes OrderDishAdapter.this as the first argument.
     */
    private class OrderDishViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private ViewDataBinding binding;

        public OrderDishViewHolder(ViewDataBinding binding) {
            // Java requires the super call first, so the root view reaches RecyclerView before the
            // patch check, even when binding ends up unset.
            super(binding.getRoot());
            if (PatchProxy.isSupport(new Object[]{OrderDishAdapter.this, binding}, this, changeQuickRedirect, false, "5573323cf24682276b2206c805662c2c", 6917529027641081856L, new Class[]{OrderDishAdapter.class, ViewDataBinding.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{OrderDishAdapter.this, binding}, this, changeQuickRedirect, false, "5573323cf24682276b2206c805662c2c", new Class[]{OrderDishAdapter.class, ViewDataBinding.class}, Void.TYPE);
            } else {
                this.binding = binding;
            }
        }

        /**
         * The item is set under variableId; a layout without that variable ignores it.
         * executePendingBindings forces the update right away, so a reused row never shows the
         * previous dish for a frame.
         */
        public void bind(int variableId, OrderDishItemBean bean) {
            if (PatchProxy.isSupport(new Object[]{new Integer(variableId), bean}, this, changeQuickRedirect, false, "bbf05297c7d9f2737798e22ee8f91a2f", 4611686018427387904L, new Class[]{Integer.TYPE, OrderDishItemBean.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(variableId), bean}, this, changeQuickRedirect, false, "bbf05297c7d9f2737798e22ee8f91a2f", new Class[]{Integer.TYPE, OrderDishItemBean.class}, Void.TYPE);
                return;
            }
            binding.setVariable(variableId, bean);
            binding.executePendingBindings();
        }
    }
}
