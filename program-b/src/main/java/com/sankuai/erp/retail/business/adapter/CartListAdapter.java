/*
 * Backs a ListView-style BaseAdapter with the CartManager3 singleton rather than a list of its
 * own, so the count and the cart at each position are read from it on every call. getView inflates
 * the cart row through data binding once per reused view and stores the binding as the view's tag.
 * It then fills that binding with the Cart at that position and whether that row is the selected
 * one. The selected row is tracked only as an index in selectedPosition, which is set from
 * outside.
 */
package com.sankuai.erp.retail.business.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.manager.CartManager3;
import com.sankuai.erp.retail.business.databinding.CartSummaryBinding;

public class CartListAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Index of the highlighted cart. It starts at 0, so the first row shows as selected until it
     * is changed. Setting it does not refresh the list; rows pick it up the next time getView runs
     * for them.
     */
    private int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public CartListAdapter(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "720931f3833ff389e9809655dd02c868", 6917529027641081856L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "720931f3833ff389e9809655dd02c868", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f17b3d7bc3f7383b831575e7ed66cab", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f17b3d7bc3f7383b831575e7ed66cab", new Class[0], Integer.TYPE)).intValue();
        }
        return CartManager3.getInstance().getCount();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a677e90f23237224c42492d79239bf10", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "a677e90f23237224c42492d79239bf10", new Class[]{Integer.TYPE}, Object.class);
        }
        return CartManager3.getInstance().getCart(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewDataBinding viewDataBinding;
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "4a5036c9e7bf53576472897cb9a0ccca", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "4a5036c9e7bf53576472897cb9a0ccca", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        // A new binding is inflated only when there is no view to reuse, because a reused view
        // already carries its binding in the tag.
        if (convertView == null) {
            viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(this.context), R.layout.business_cart_list_item, parent, false);
            convertView = viewDataBinding.getRoot();
            convertView.setTag(viewDataBinding);
        }
        Cart cart = (Cart) getItem(position);
        // If CartManager3 has no cart at this position, the row is returned without being rebound.
        if (cart == null) {
            return convertView;
        }
        Object tag = convertView.getTag();
        // Only a CartSummaryBinding tag gets filled; any other tag leaves the row as it was. The
        // selected flag is true for just one row: with selectedPosition 2, only the row at
        // position 2 gets true.
        if (tag instanceof CartSummaryBinding) {
            CartSummaryBinding cartSummaryBinding = (CartSummaryBinding) tag;
            cartSummaryBinding.setCart(cart);
            cartSummaryBinding.setSelected(Boolean.valueOf(position == this.selectedPosition));
        }
        return convertView;
    }
}
