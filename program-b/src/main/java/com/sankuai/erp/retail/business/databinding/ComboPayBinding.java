/*
 * Abstract data-binding base that exposes two bindable view-model slots through abstract setters
 * and passes construction through to ViewDataBinding. Each PatchProxy check consults
 * changeQuickRedirect; when it reports support, the call is dispatched there and the normal body
 * returns.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.ComboPayCombinationViewModel;
import com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel;

public abstract class ComboPayBinding extends ViewDataBinding{
    /**
     * Static hook shared by every instance and read by each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Bindable
    protected ComboPayCombinationViewModel combinationViewModel;
    @Bindable
    protected ComboPayViewModel comboPayViewModel;

    /**
     * Implementations decide how the view-model is stored and when a rebind is requested.
     */
    public abstract void setComboPayViewModel(ComboPayViewModel viewModel);
    public abstract void setCombinationViewModel(ComboPayCombinationViewModel viewModel);

    public ComboPayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // Java runs super first, so the ViewDataBinding is already built here; the early return
        // only skips this empty remainder.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, changeQuickRedirect, false, "39a4f01ac7b8247bcc3c32c92c69300e", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, changeQuickRedirect, false, "39a4f01ac7b8247bcc3c32c92c69300e", new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class}, Void.TYPE);
            return;
        }
    }
}
