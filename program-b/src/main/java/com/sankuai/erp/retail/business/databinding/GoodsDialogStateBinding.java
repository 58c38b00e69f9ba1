/*
 * Declares the abstract data binding for a goods picker list row, holding one bindable
 * GoodsPickerDialog.ListItem named state. Subclasses such as GoodsItemBinding implement setState
 * and turn that item into view updates.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.GoodsPickerDialog;

public abstract class GoodsDialogStateBinding extends ViewDataBinding {
    /**
     * Static hook passed to PatchProxy.isSupport; each subclass keeps its own separate hook field.
     */
    public static ChangeQuickRedirect patchRedirect;
    @Bindable
    protected GoodsPickerDialog.ListItem state;

    public GoodsDialogStateBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        // If PatchProxy reports support, the call is also handed to accessDispatch; super has
        // already run and there is no return, so the constructor ends the same way in both cases.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, Integer.valueOf(localFieldCount)}, this, patchRedirect, false, "2e0c00d8df35eab438eaa4eac4c926ee", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, Integer.valueOf(localFieldCount)}, this, patchRedirect, false, "2e0c00d8df35eab438eaa4eac4c926ee", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public abstract void setState(GoodsPickerDialog.ListItem listItem);
}
