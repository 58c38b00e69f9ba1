/*
 * Declares the abstract data binding for a hardware tip dialog, exposing its container and title
 * view and a bindable BaseTipDialog named dialog. Subclasses implement setDialog to push the
 * dialog into the layout.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.dialog.BaseTipDialog;

public abstract class HardwareDialogBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Public, so callers can reach the container and title view directly from the binding.
     */
    public FrameLayout container;
    @Bindable
    protected BaseTipDialog dialog;
    public TextView titleView;

    public HardwareDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout container, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy takes over, the constructor returns before storing container and
        // titleView, so both fields stay null in that case.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, Integer.valueOf(localFieldCount), container, titleView}, this, patchRedirect, false, "14c98b0d858460cefe993810f1ac02dd", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, FrameLayout.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, Integer.valueOf(localFieldCount), container, titleView}, this, patchRedirect, false, "14c98b0d858460cefe993810f1ac02dd", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, FrameLayout.class, TextView.class}, Void.TYPE);
            return;
        }
        this.container = container;
        this.titleView = titleView;
    }

    /**
     * Subclasses store the dialog in the bindable field and refresh the layout from it.
     */
    public abstract void setDialog(BaseTipDialog baseTipDialog);
}
