/*
 * Holds the views and the bindable view model of the original-refund payment layout: a total text,
 * a PayTypeRecyclerView, an input field, two text views and a container layout. The constructor
 * only stores the view references it is handed. Storing the view model and applying it to the
 * views are left to the class that implements setViewModel.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.originalrefund.OriginalRefundPayViewModel;
import com.sankuai.erp.retail.business.ui.widget.PayTypeRecyclerView;

public abstract class OriginalRefundPayBinding extends ViewDataBinding {
    /**
     * Patch hook for PatchProxy; a reported patch runs in place of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Holds the view model for the implementing class to read when it binds; nothing in this class
     * writes it.
     */
    @Bindable
    protected OriginalRefundPayViewModel mViewModel;

    /**
     * Public view handles, assigned once in the constructor and not reassigned here.
     */
    public TextView totalTextView;
    public PayTypeRecyclerView payTypeRecyclerView;
    public EditText inputEditText;
    public TextView firstTextView;
    public TextView secondTextView;
    public LinearLayout containerLayout;

    public OriginalRefundPayBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
                     , TextView totalTextView
                     , PayTypeRecyclerView payTypeRecyclerView
                     , EditText inputEditText
                     , TextView firstTextView
                     , TextView secondTextView
                     , LinearLayout containerLayout
            ) {
        super(bindingComponent, root, localFieldCount);
        // A constructor handled by a patch returns here, before the view fields below are
        // assigned.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), totalTextView, payTypeRecyclerView, inputEditText, firstTextView, secondTextView, containerLayout}, this, changeQuickRedirect, false, "fc2075a82b5e47647b6e598dd2dd88b4", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, PayTypeRecyclerView.class, EditText.class, TextView.class, TextView.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), totalTextView, payTypeRecyclerView, inputEditText, firstTextView, secondTextView, containerLayout}, this, changeQuickRedirect, false, "fc2075a82b5e47647b6e598dd2dd88b4", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, TextView.class, PayTypeRecyclerView.class, EditText.class, TextView.class, TextView.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        this.totalTextView = totalTextView;
        this.payTypeRecyclerView = payTypeRecyclerView;
        this.inputEditText = inputEditText;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.containerLayout = containerLayout;
    }
    /**
     * Left abstract for the concrete binding of this layout; this class never writes mViewModel
     * itself.
     */
    public abstract void setViewModel(OriginalRefundPayViewModel viewModel);

}
