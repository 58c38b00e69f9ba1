/*
 * Abstract binding for a screen made of a FrameLayout container and a title TextView, with a
 * bindable StockActivityViewModel that concrete subclasses receive through setViewModel.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.viewmodel.StockActivityViewModel;

public abstract class StockActivityBinding extends android.databinding.ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    @Bindable
    protected StockActivityViewModel viewModel;
    public android.widget.FrameLayout container;
    public android.widget.TextView titleView;

    public StockActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.FrameLayout container
            , android.widget.TextView titleView
    ) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy.isSupport reports a redirect, accessDispatch handles the call and the
        // two view fields are left unassigned.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), container, titleView}, this, patchRedirect, false, "617ad6b890313e7c3cbeb55b46f7602f", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, FrameLayout.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), container, titleView}, this, patchRedirect, false, "617ad6b890313e7c3cbeb55b46f7602f", new Class[]{android.databinding.DataBindingComponent.class, View.class, Integer.TYPE, FrameLayout.class, TextView.class}, Void.TYPE);
            return;
        }
        // Stores the views passed in by the subclass constructor, so code holding this base type
        // can reach them.
        this.container = container;
        this.titleView = titleView;
    }

    public abstract void setViewModel(StockActivityViewModel viewModel);

}
