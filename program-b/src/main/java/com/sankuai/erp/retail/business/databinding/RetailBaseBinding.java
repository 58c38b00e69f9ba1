/*
 * Serves as an abstract base for bindings that declare no views or variables of their own. It
 * passes the component, the root view and the count of observed fields to ViewDataBinding. After
 * super has run, the constructor lets PatchProxy, through the static patchRedirect, take over when
 * a replacement is registered, and returns without doing anything else.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class RetailBaseBinding extends ViewDataBinding {

    public static ChangeQuickRedirect patchRedirect;

    public RetailBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, patchRedirect, false, "176c28a0702203142ee384568c1e1b5b", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount)}, this, patchRedirect, false, "176c28a0702203142ee384568c1e1b5b", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE}, Void.TYPE);
            return;
        }
    }
}
