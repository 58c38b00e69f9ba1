/*
 * Declares the base binding for an email entry layout. The constructor stores five child views in
 * public fields that callers read directly. The hint text and an ImportGoodsDialog presenter are
 * held as bindable variables, and their setters are left abstract for a concrete subclass.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.EmailAutoCompleteTextView;
import com.sankuai.erp.retail.business.goods.dialog.ImportGoodsDialog;

public abstract class EmailInputBinding extends ViewDataBinding {
    /**
     * Redirect slot handed to PatchProxy by the constructor, which uses it to decide whether the
     * call is dispatched elsewhere.
     */
    public static ChangeQuickRedirect patchRedirect;
    public EmailAutoCompleteTextView emailInput;
    public TextView errorLabel;
    public TextView titleLabel;
    public View divider;
    public RelativeLayout container;
    @Bindable
    protected String hint;
    @Bindable
    protected ImportGoodsDialog presenter;

    public EmailInputBinding(final DataBindingComponent bindingComponent, final View root, final int localFieldCount, final EmailAutoCompleteTextView emailInput, final RelativeLayout container, final TextView titleLabel, final TextView errorLabel, final View divider) {
        super(bindingComponent, root, localFieldCount);
        // If PatchProxy reports a replacement for this constructor, the call is forwarded and
        // returns early, so none of the view fields below are assigned and they stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), emailInput, container, titleLabel, errorLabel, divider}, this, EmailInputBinding.patchRedirect, false, "ee1dbdc9125180b82734331fd40f9806", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EmailAutoCompleteTextView.class, RelativeLayout.class, TextView.class, TextView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), emailInput, container, titleLabel, errorLabel, divider}, this, EmailInputBinding.patchRedirect, false, "ee1dbdc9125180b82734331fd40f9806", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EmailAutoCompleteTextView.class, RelativeLayout.class, TextView.class, TextView.class, View.class}, Void.TYPE);
            return;
        }
        // The argument order differs from the field declaration order, since container comes
        // before titleLabel. Callers must therefore pass views by position exactly as the
        // signature lists them.
        this.emailInput = emailInput;
        this.container = container;
        this.titleLabel = titleLabel;
        this.errorLabel = errorLabel;
        this.divider = divider;
    }

    /**
     * Both setters are abstract; the protected bindable fields above are the storage an
     * implementation can write to.
     */
    public abstract void setPresenter(final ImportGoodsDialog presenter);

    public abstract void setHint(final String hint);
}
