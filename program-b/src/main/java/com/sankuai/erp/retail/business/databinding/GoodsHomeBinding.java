/*
 * Abstract binding base for a layout with a LinearLayout container and a plain divider View. Once
 * ViewDataBinding is set up, the constructor stores both as public fields for callers.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class GoodsHomeBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    public LinearLayout container;
    public View dividerView;

    public GoodsHomeBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout container, View dividerView) {
        super(bindingComponent, root, localFieldCount);

        // super runs first, so a true PatchProxy.isSupport dispatches to accessDispatch and skips
        // only storing container and dividerView.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, localFieldCount, container, dividerView}, this, patchRedirect, false, "afaa0ba24cc0d1be5a6742be1c1ca853", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, int.class, LinearLayout.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, localFieldCount, container, dividerView}, this, patchRedirect, false, "afaa0ba24cc0d1be5a6742be1c1ca853", new Class[]{DataBindingComponent.class, View.class, int.class, LinearLayout.class, View.class}, void.class);
            return;
        }
        this.container = container;
        this.dividerView = dividerView;
    }
}
