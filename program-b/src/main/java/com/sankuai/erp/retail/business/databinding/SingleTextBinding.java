/*
 * Abstract data binding for a layout with one title TextView, holding a @Bindable
 * SelectableItemViewModel slot; a concrete subclass supplies setViewModel, and the constructor
 * only wires up the base binding and stores the view.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.SelectableItemViewModel;

public abstract class SingleTextBinding extends ViewDataBinding {

    /**
     * Static redirect passed to the constructor's PatchProxy check.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Bindable
    protected SelectableItemViewModel viewModel;

	public TextView titleText;

	public SingleTextBinding(DataBindingComponent bindingComponent, View view, int localFieldCount,
							TextView titleText) {
        super(bindingComponent, view, localFieldCount);
        // The superclass call always runs first; when PatchProxy takes the call, it dispatches it
        // and returns before titleText is assigned, so the field stays null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, view, new Integer(localFieldCount), titleText}, this, patchRedirect, false, "ce4aa29e8dc412338473b30aef42a1e3", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, view, new Integer(localFieldCount), titleText}, this, patchRedirect, false, "ce4aa29e8dc412338473b30aef42a1e3", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class}, Void.TYPE);
            return;
        }
        this.titleText = titleText;
	}

	public abstract void setViewModel(SelectableItemViewModel model);
}
