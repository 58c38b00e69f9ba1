/*
 * Abstract ViewDataBinding base that keeps public references to five views of an item layout: an
 * icon ImageView, a container LinearLayout, an arrow ImageView, and title and subtitle TextViews,
 * all passed to its constructor.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ItemIconBinding extends ViewDataBinding {
    /**
     * Static redirect that the constructor's PatchProxy check passes along.
     */
    public static ChangeQuickRedirect patchRedirect;
    public ImageView arrowView;
    public LinearLayout containerLayout;
    public ImageView iconView;
    public TextView subtitleText;
    public TextView titleText;

    /**
     * localFieldCount goes to ViewDataBinding and sets how many observable slots a subclass can
     * register; the views arrive already located, in this argument order.
     */
    public ItemIconBinding(DataBindingComponent dataBindingComponent, View view, int localFieldCount, ImageView iconView, LinearLayout containerLayout, ImageView arrowView, TextView titleText, TextView subtitleText) {
        super(dataBindingComponent, view, localFieldCount);
        // If PatchProxy takes the call, the method returns early and all five view fields are left
        // null.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), iconView, containerLayout, arrowView, titleText, subtitleText}, this, patchRedirect, false, "40450a7ab5bf24a75049da3650422156", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, LinearLayout.class, ImageView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), iconView, containerLayout, arrowView, titleText, subtitleText}, this, patchRedirect, false, "40450a7ab5bf24a75049da3650422156", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, LinearLayout.class, ImageView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // The views are stored exactly as given, with no null checks.
        this.iconView = iconView;
        this.containerLayout = containerLayout;
        this.arrowView = arrowView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
