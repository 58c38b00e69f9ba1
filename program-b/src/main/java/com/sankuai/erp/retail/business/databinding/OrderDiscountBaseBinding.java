/*
 * Abstract data-binding base for a discount row. It keeps the discount and name TextViews passed
 * in by the subclass and the bindable OrderDiscountItem. setDiscountItem is left abstract, so the
 * subclass stores the item and schedules the rebind.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.order.OrderDiscountItem;

public abstract class OrderDiscountBaseBinding extends ViewDataBinding {
    /**
     * Redirect slot read by PatchProxy before the constructor body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView discountText;

    public TextView nameText;

    @Bindable
    protected OrderDiscountItem discountItem;

    /**
     * _localFieldCount goes straight to ViewDataBinding as the number of observed fields;
     * OrderDiscountBinding passes 0.
     */
    public OrderDiscountBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
                                    TextView discountText, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        // When PatchProxy reports a redirect, the dispatched code replaces the body and both
        // TextView fields stay null.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), discountText, nameText}, this, changeQuickRedirect, false, "fbefd6cd8a8bd2748d8757214d9e2f60", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), discountText, nameText}, this, changeQuickRedirect, false, "fbefd6cd8a8bd2748d8757214d9e2f60", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.discountText = discountText;
        this.nameText = nameText;
    }

    /**
     * The implementation assigns discountItem, marks its dirty bit, notifies BR2.discountItem and
     * requests a rebind.
     */
    public abstract void setDiscountItem(OrderDiscountItem discountItem);

}
