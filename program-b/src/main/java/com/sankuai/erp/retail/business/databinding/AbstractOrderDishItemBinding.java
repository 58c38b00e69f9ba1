/*
 * Declares the abstract data binding for an ordered dish row: it holds the bound OrderDishItemBean
 * and the count, name and price text views that a concrete binding fills from it.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.data.bean.waimai.OrderDishItemBean;

public abstract class AbstractOrderDishItemBinding extends ViewDataBinding {

    /**
     * Redirect checked by PatchProxy; while it reports a patch for this constructor, the patched
     * code runs in place of the body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Written by the concrete subclass's setter and read there each time bindings execute.
     */
    @Bindable
    protected OrderDishItemBean orderDishItem;
    /**
     * The subclass constructor decides which inflated view lands in each of these three fields,
     * and it does not pass them in layout index order.
     */
    public TextView countView;
    public TextView nameView;
    public TextView priceView;

    public AbstractOrderDishItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView countView
        , TextView nameView
        , TextView priceView
    ) {
        super(bindingComponent, root, localFieldCount);
        // When a patch is active, the body returns right after super, so all three view fields
        // stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), countView, nameView, priceView}, this, patchRedirect, false, "6da1d98c12b25ede2904decd99ca7eab", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), countView, nameView, priceView}, this, patchRedirect, false, "6da1d98c12b25ede2904decd99ca7eab", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.countView = countView;
        this.nameView = nameView;
        this.priceView = priceView;
    }
}
