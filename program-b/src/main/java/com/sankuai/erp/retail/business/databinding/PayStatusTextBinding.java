/*
 * Declares the label and value text views of a payment-status row and two bindable inputs, a
 * PayItemViewModel and a Boolean success flag. A concrete subclass implements the setters for
 * those inputs. The constructor passes the binding component, root view and observable slot count
 * to ViewDataBinding, then keeps both text views in public fields.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PayStatusTextBinding extends android.databinding.ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Bindable
    protected Boolean mSuccess;
    @Bindable
    protected com.sankuai.erp.retail.business.viewmodel.PayItemViewModel mViewModel;
    public TextView tvLabel;
    public TextView tvValue;

    public PayStatusTextBinding(android.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , TextView tvLabel
            , TextView tvValue
    ) {
        super(bindingComponent, root, localFieldCount);
        // On a redirect the call returns early, skipping the assignments below and leaving tvLabel
        // and tvValue null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), tvLabel, tvValue}, this, changeQuickRedirect, false, "e7efc2f9b815680f7bf32cb8c2e8c1e5", 6917529027641081856L, new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), tvLabel, tvValue}, this, changeQuickRedirect, false, "e7efc2f9b815680f7bf32cb8c2e8c1e5", new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.tvLabel = tvLabel;
        this.tvValue = tvValue;
    }

    /**
     * Implemented by the concrete subclass, which turns the item view model into the row's text.
     */
    public abstract void setViewModel(com.sankuai.erp.retail.business.viewmodel.PayItemViewModel viewModel);

    public abstract void setSuccess(Boolean success);
}
