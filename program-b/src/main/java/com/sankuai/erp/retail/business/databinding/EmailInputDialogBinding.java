/*
 * Holds direct references to the four views of an email entry dialog and declares the setter for
 * the ExportGoodsDialog it binds to, while a concrete subclass supplies the binding logic. The
 * constructor first hands the component, root and local field count to ViewDataBinding and then
 * stores the views. When PatchProxy.isSupport returns true, the call goes to
 * PatchProxy.accessDispatch instead, so all four view fields are left null.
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
import com.sankuai.erp.retail.business.goods.dialog.ExportGoodsDialog;

public abstract class EmailInputDialogBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    @Bindable
    protected ExportGoodsDialog mViewModel;
    public EmailAutoCompleteTextView emailInput;
    public RelativeLayout inputLayout;
    public TextView hintText;
    public View dividerView;
    public EmailInputDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , EmailAutoCompleteTextView emailInput
        , RelativeLayout inputLayout
        , TextView hintText
        , View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        if (PatchProxy.isSupport(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), emailInput, inputLayout, hintText, dividerView}, this, patchRedirect, false, "5c3c2a5b2ec0554a506669079dac4352", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EmailAutoCompleteTextView.class, RelativeLayout.class, TextView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{_bindingComponent, _root, new Integer(_localFieldCount), emailInput, inputLayout, hintText, dividerView}, this, patchRedirect, false, "5c3c2a5b2ec0554a506669079dac4352", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, EmailAutoCompleteTextView.class, RelativeLayout.class, TextView.class, View.class}, Void.TYPE);
        } else {
            this.emailInput = emailInput;
            this.inputLayout = inputLayout;
            this.hintText = hintText;
            this.dividerView = dividerView;
        }
    }
    /**
     * Abstract here, so storing the dialog and marking the binding for a rebind are left to the
     * subclass.
     */
    public abstract void setViewModel(ExportGoodsDialog ViewModel);
}
