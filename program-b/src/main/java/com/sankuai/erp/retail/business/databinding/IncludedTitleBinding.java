/*
 * Abstract binding that owns a nested PayGuideBaseBinding2, held as toolbar, and a titleText view;
 * the constructor stores both and links the nested binding to this one.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class IncludedTitleBinding extends ViewDataBinding {

    public static ChangeQuickRedirect changeQuickRedirect;

    public IncludedTitleBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , PayGuideBaseBinding2 toolbar
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        // If this constructor is patched, the field stores and the setContainedBinding link below
        // are left to the patch.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), toolbar, titleText}, this, changeQuickRedirect, false, "08f798ad006db3ccd25d1432f9d0a50a", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, PayGuideBaseBinding2.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), toolbar, titleText}, this, changeQuickRedirect, false, "08f798ad006db3ccd25d1432f9d0a50a", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, PayGuideBaseBinding2.class, TextView.class}, Void.TYPE);
            return;
        }
        this.toolbar = toolbar;
        // Registers toolbar as a contained binding of this one, so the library routes its rebind
        // requests through this binding; this call reads the field, so it must follow the
        // assignment.
        setContainedBinding(this.toolbar);
        this.titleText = titleText;
    }
    public PayGuideBaseBinding2 toolbar;
    public TextView titleText;
}
