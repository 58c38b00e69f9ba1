/*
 * Holds one total text view and a bindable OrderOperateViewModel for a title layout. A subclass
 * locates the view, passes it to the constructor and assigns viewModel.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public abstract class OrderTitleBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    public TextView textTotal;

    /**
     * localFieldCount is forwarded to ViewDataBinding to size its observed slots. textTotal is
     * stored only when no PatchProxy replacement takes over the constructor.
     */
    public OrderTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView textTotal) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), textTotal}, this, changeQuickRedirect, false, "d788ceab75b3bf857c91e4481484596e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), textTotal}, this, changeQuickRedirect, false, "d788ceab75b3bf857c91e4481484596e", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE);
            return;
        }
        this.textTotal = textTotal;
    }

    /**
     * Assigned by a subclass; protected access also lets bindings in this package reach it.
     */
    @Bindable
    protected OrderOperateViewModel viewModel;

}
