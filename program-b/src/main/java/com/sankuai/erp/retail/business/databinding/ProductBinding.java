/*
 * Holds a PayItemViewModel and the image and text views of one item layout, and leaves
 * setViewModel to a concrete subclass that also schedules the view refresh. The constructor hands
 * the root and the count of observed fields to ViewDataBinding, then stores the two views unless
 * PatchProxy dispatches the call elsewhere.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public abstract class ProductBinding extends ViewDataBinding {
    /**
     * Static redirect handle passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected PayItemViewModel viewModel;
    public ImageView imageView;
    public TextView textView;

    public abstract void setViewModel(PayItemViewModel viewModel);

    public PayItemViewModel getViewModel() {
        return viewModel;
    }

    public ProductBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , ImageView imageView, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        // When PatchProxy.isSupport accepts this call, accessDispatch runs in its place, and the
        // constructor returns before the two view fields are assigned.
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), imageView, textView}, this, changeQuickRedirect, false, "b7df13d9003ccd8b7c7095539e7927ae", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), imageView, textView}, this, changeQuickRedirect, false, "b7df13d9003ccd8b7c7095539e7927ae", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.imageView = imageView;
        this.textView = textView;
    }

}
