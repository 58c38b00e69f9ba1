/*
 * Base binding for layouts that hold an AutoFitRecyclerView. It passes the binding component, root
 * view and observed-field count to ViewDataBinding and keeps the recycler view in a public field
 * for callers. RecyclerBinding supplies that view from its mapped bindings.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.AutoFitRecyclerView;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    public AutoFitRecyclerView recyclerView;

    public AbstractRecyclerBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, AutoFitRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy reports this constructor as redirected through changeQuickRedirect,
        // accessDispatch receives the arguments and the body returns before recyclerView is
        // assigned.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), recyclerView}, this, changeQuickRedirect, false, "146b7801b4d5fc60710a7f9aea785f51", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, AutoFitRecyclerView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), recyclerView}, this, changeQuickRedirect, false, "146b7801b4d5fc60710a7f9aea785f51", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, AutoFitRecyclerView.class}, Void.TYPE);
            return;
        }
        this.recyclerView = recyclerView;
    }
}
