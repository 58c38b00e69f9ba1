/*
 * Abstract binding base for a print dialog layout that keeps a close ImageView, three
 * LinearLayouts and the PluPrintDialog variable. A concrete subclass resolves the views from the
 * inflated root and passes them to the constructor. It implements setDialog to store the dialog
 * and schedule a rebind.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.hardware.dialog.PluPrintDialog;

public abstract class HardwareDialogBaseBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public ImageView closeImage;
    public LinearLayout containerLayout;
    public LinearLayout actionLayout;
    public LinearLayout selectLayout;

    @Bindable
    protected PluPrintDialog dialog;

    public abstract void setDialog(PluPrintDialog pluPrintDialog);

    /**
     * The int goes to ViewDataBinding as its count of observed local fields. When PatchProxy
     * reports a patch for this constructor, the call is forwarded through accessDispatch and the
     * four view fields stay unassigned.
     */
    public HardwareDialogBaseBinding(DataBindingComponent dataBindingComponent, View view, int i, ImageView closeImage, LinearLayout containerLayout, LinearLayout actionLayout, LinearLayout selectLayout) {
        super(dataBindingComponent, view, i);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(i), closeImage, containerLayout, actionLayout, selectLayout}, this, changeQuickRedirect, false, "72fef04fda3bc9fb7f86a9d0e4da07eb", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, LinearLayout.class, LinearLayout.class, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(i), closeImage, containerLayout, actionLayout, selectLayout}, this, changeQuickRedirect, false, "72fef04fda3bc9fb7f86a9d0e4da07eb", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, LinearLayout.class, LinearLayout.class, LinearLayout.class}, Void.TYPE);
            return;
        }
        this.closeImage = closeImage;
        this.containerLayout = containerLayout;
        this.actionLayout = actionLayout;
        this.selectLayout = selectLayout;
    }
}
