/*
 * Typed base binding for the category-selection layout: it exposes the title TextView and the
 * ErpRecyclerView as public fields and offers static inflate methods. The methods inflate
 * R.layout.service_register_select_category through DataBindingUtil and cast the result to this
 * type. The three-argument inflate only supplies the default DataBindingComponent and delegates to
 * the four-argument one, and the constructor stores the views that the concrete subclass has
 * located.
 */
package com.sankuai.erp.base.service.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.R;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;

public abstract class ServiceRegisterSelectCategoryBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public, non-final fields filled once by the constructor from views the subclass found in the
     * layout.
     */
    public ErpRecyclerView recyclerView;
    public TextView titleView;

    /**
     * localFieldCount is the number of observed fields the subclass tracks and goes straight to
     * ViewDataBinding; the two views are stored only if no PatchProxy replacement takes the call.
     */
    public ServiceRegisterSelectCategoryBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ErpRecyclerView recyclerView, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), recyclerView, titleView}, this, changeQuickRedirect, false, "632a2cbb6105a6a5f1eed476e2468d2a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ErpRecyclerView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), recyclerView, titleView}, this, changeQuickRedirect, false, "632a2cbb6105a6a5f1eed476e2468d2a", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ErpRecyclerView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }

    /**
     * Uses DataBindingUtil.getDefaultComponent(), so whatever default binding component is set
     * applies. In the proxy argument array attachToRoot is boxed as a Byte of 1 or 0, while the
     * declared type stays Boolean.TYPE.
     */
    public static ServiceRegisterSelectCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b1024f3859ba34e2f03c71bd5dd557e1", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ServiceRegisterSelectCategoryBinding.class) ? (ServiceRegisterSelectCategoryBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "b1024f3859ba34e2f03c71bd5dd557e1", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ServiceRegisterSelectCategoryBinding.class) : inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated view is added to root; the cast assumes the binding
     * DataBindingUtil creates for this layout is a subclass of this type.
     */
    public static ServiceRegisterSelectCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent component) {
        return PatchProxy.isSupport(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "8c27dfd472d8d980ff5b37a775022fe6", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ServiceRegisterSelectCategoryBinding.class) ? (ServiceRegisterSelectCategoryBinding) PatchProxy.accessDispatch(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0), component}, null, changeQuickRedirect, true, "8c27dfd472d8d980ff5b37a775022fe6", new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE, DataBindingComponent.class}, ServiceRegisterSelectCategoryBinding.class) : (ServiceRegisterSelectCategoryBinding) DataBindingUtil.inflate(inflater, R.layout.service_register_select_category, root, attachToRoot, component);
    }
}
