/*
 * Abstract data binding base that holds one FrameLayout as its public rootFrame, set once by the
 * constructor; subclasses such as FrameOnlyBinding pass in the view they mapped from the layout.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseFrameBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FrameLayout rootFrame;

    public BaseFrameBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, FrameLayout rootFrame2) {
        super(bindingComponent, root, localFieldCount);
        // If a Robust patch is installed for this constructor, PatchProxy runs the patch instead,
        // and the early return means this body never assigns rootFrame.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), rootFrame2}, this, changeQuickRedirect, false, "ad8fa52894eeb6e39217fcf126e0e66f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, FrameLayout.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), rootFrame2}, this, changeQuickRedirect, false, "ad8fa52894eeb6e39217fcf126e0e66f", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, FrameLayout.class}, Void.TYPE);
            return;
        }
        this.rootFrame = rootFrame2;
    }
}
