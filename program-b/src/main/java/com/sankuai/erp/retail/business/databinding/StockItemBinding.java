/*
 * Abstract data-binding base holding public references to an ImageView and a TextView, which a
 * subclass finds in its layout and passes to the constructor. The constructor lets a Robust patch
 * take over through PatchProxy, and stores the two views only when no patch does. The class
 * declares no model variable and no binding logic, so concrete subclasses must supply
 * ViewDataBinding's abstract methods such as executeBindings.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class StockItemBinding extends ViewDataBinding {

    // views
    public android.widget.ImageView imageView;
    public android.widget.TextView textView;
    public static ChangeQuickRedirect changeQuickRedirect;

    public StockItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , android.widget.ImageView imageView
            , android.widget.TextView textView
    ) {
        super(bindingComponent, root, localFieldCount);
        // super must run first, as Java requires. A patch that takes over returns before the two
        // fields are assigned.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), imageView, textView}, this, changeQuickRedirect, false, "2be0d453264de5a3af09ec78b174b8d9", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, android.widget.ImageView.class, android.widget.TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), imageView, textView}, this, changeQuickRedirect, false, "2be0d453264de5a3af09ec78b174b8d9", new Class[]{DataBindingComponent.class, View.class, int.class, android.widget.ImageView.class, android.widget.TextView.class}, Void.TYPE);
            return;
        }
        this.imageView = imageView;
        this.textView = textView;
    }
}
