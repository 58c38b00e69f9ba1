/*
 * Abstract data-binding base for a layout whose bound views are a ConstraintLayout and an
 * ImageView. The constructor hands the binding component, root view and observed-field count up to
 * ViewDataBinding, then keeps the two views in public fields for callers to use directly.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ConstraintImageBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    public ImageView imageView;
    public ConstraintLayout rootLayout;

    public ConstraintImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ConstraintLayout rootLayout, ImageView imageView) {
        super(bindingComponent, root, localFieldCount);

        // super has already run by this point. When PatchProxy.isSupport returns true, the call
        // goes to accessDispatch and only the two field assignments below are skipped, so both
        // views stay null unless the dispatched code sets them.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, rootLayout, imageView}, this, patchRedirect, false, "c51a7921ad5c366a817379cf1c9fd2e9", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, ConstraintLayout.class, ImageView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, rootLayout, imageView}, this, patchRedirect, false, "c51a7921ad5c366a817379cf1c9fd2e9", new Class[]{DataBindingComponent.class, View.class, int.class, ConstraintLayout.class, ImageView.class}, void.class);
            return;
        }
        this.rootLayout = rootLayout;
        this.imageView = imageView;
    }
}
