/*
 * Holds the typed view references for a pay guide layout: an included child binding of type
 * PayGuideBaseBinding2 plus a content and a title text view. Subclasses build it from their mapped
 * view array, and the constructor makes this binding the container of the child so that parent and
 * child are rebound together.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class PayGuideBaseBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;

    public PayGuideBaseBinding2 guideBaseBinding;
    public TextView tvContent;
    public TextView tvTitle;

    public PayGuideBaseBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, PayGuideBaseBinding2 guideBaseBinding2, TextView tvContent2, TextView tvTitle2) {
        super(bindingComponent, root, localFieldCount);
        // When patchRedirect supplies a replacement, PatchProxy runs it instead and none of the
        // fields below are assigned.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), guideBaseBinding2, tvContent2, tvTitle2}, this, patchRedirect, false, "af286bf7905406eec9a719c5f0a85a4e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, PayGuideBaseBinding2.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), guideBaseBinding2, tvContent2, tvTitle2}, this, patchRedirect, false, "af286bf7905406eec9a719c5f0a85a4e", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, PayGuideBaseBinding2.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.guideBaseBinding = guideBaseBinding2;
        // Makes this binding the container of the child, so rebind requests from the child are
        // routed through this binding.
        setContainedBinding(this.guideBaseBinding);
        this.tvContent = tvContent2;
        this.tvTitle = tvTitle2;
    }
}
