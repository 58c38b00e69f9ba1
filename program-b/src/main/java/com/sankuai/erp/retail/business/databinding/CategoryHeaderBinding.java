/*
 * Abstract data-binding base for a layout with one bound LinearLayout, containerLayout. A concrete
 * subclass passes in the view it has already located, and the constructor hands the rest to
 * ViewDataBinding and keeps the reference.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class CategoryHeaderBinding extends ViewDataBinding {
    /**
     * Static hook that every PatchProxy check in this class consults.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public LinearLayout containerLayout;
    
    public CategoryHeaderBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, LinearLayout containerLayout) {
        super(bindingComponent, root, localFieldCount);
        // If PatchProxy.isSupport reports true, the call goes to accessDispatch and returns early,
        // so containerLayout is left unset. Otherwise the view is stored below.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), containerLayout}, this, changeQuickRedirect, false, "5e50c215bb901ae1ed67b8dab5f36eab", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), containerLayout}, this, changeQuickRedirect, false, "5e50c215bb901ae1ed67b8dab5f36eab", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class}, Void.TYPE);
            return;
        }
        this.containerLayout = containerLayout;
    }
}
