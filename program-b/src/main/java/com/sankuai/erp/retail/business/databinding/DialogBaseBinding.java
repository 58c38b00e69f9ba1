/*
 * Abstract data-binding base for dialog layouts whose single bindable variable is a
 * BuyMaterialDialog; subclasses implement setDialog to store it and schedule a rebind.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.BuyMaterialDialog;

public abstract class DialogBaseBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeRedirect;

    @Bindable
    protected BuyMaterialDialog dialog;

    public DialogBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
) {
        super(bindingComponent, root, localFieldCount);
        // If PatchProxy takes over this call, it is dispatched through accessDispatch and the rest
        // of the body is skipped; either way the superclass has already been initialised by the
        // call above.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, changeRedirect, false, "37489ce2957af8803be8b57824c67d83", 6917529027641081856L,
                new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, changeRedirect, false, "37489ce2957af8803be8b57824c67d83",
        new Class[]{android.databinding.DataBindingComponent.class, View.class, int.class}, Void.TYPE);

            return;
        }    }
    /**
     * Subclasses reach this from setVariable when the id matches BR2.dialog.
     */
    public abstract void setDialog(BuyMaterialDialog dialog);

}
