/*
 * Abstract data-binding base for a layout with one ImageView and one TextView. It holds those two
 * views and a PayItemViewModel that concrete subclasses supply through setViewModel. The
 * constructor passes its first three arguments to ViewDataBinding and then either hands the call
 * to PatchProxy.accessDispatch, when PatchProxy.isSupport accepts it, or stores image and text
 * itself.
 */
package com.sankuai.erp.retail.business.databinding;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public abstract class ProductBaseBinding extends android.databinding.ViewDataBinding {
    /**
     * Static redirect slot shared by every instance; PatchProxy.isSupport consults it on each
     * constructor call.
     */
    public static ChangeQuickRedirect patchRedirect;

    @android.databinding.Bindable
    protected PayItemViewModel viewModel;
    public android.widget.ImageView image;
    public android.widget.TextView text;

    public ProductBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount, android.widget.ImageView image, android.widget.TextView text) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, image, text}, this, patchRedirect, false, "daa3c270c15b87e1a85c7ce641f0a80a", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, android.widget.ImageView.class, android.widget.TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, image, text}, this, patchRedirect, false, "daa3c270c15b87e1a85c7ce641f0a80a",
                    new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, android.widget.ImageView.class, android.widget.TextView.class}, Void.TYPE);
        } else {
            this.image = image;
            this.text = text;
        }
    }

    /**
     * getViewModel returns the protected field, so an implementation has to store its argument
     * there for the getter to see it.
     */
    public abstract void setViewModel(PayItemViewModel viewModel);

    public PayItemViewModel getViewModel() {
        return viewModel;
    }
}
