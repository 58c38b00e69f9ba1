/*
 * Abstract binding base for an order-operation layout. The constructor stores five views passed in
 * by a subclass as public fields, and a bindable OrderOperateViewModel is set through
 * setViewModel, which a subclass implements. When PatchProxy takes the constructor call, the five
 * fields are left unassigned here.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.widget.ErpRecyclerView;
import com.sankuai.erp.retail.business.ui.widget.WaimaiOrderOperateLayout;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

public abstract class WaimaiOrderOperateBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Public so callers can use the views straight from the binding; assigned once in the
     * constructor.
     */
    public ImageView imageView;
    public WaimaiOrderOperateLayout operateLayout;
    public ErpRecyclerView recyclerView;
    public TextView titleText;
    public TextView subtitleText;
    @Bindable
    protected OrderOperateViewModel viewModel;
    public WaimaiOrderOperateBinding(DataBindingComponent component, View root, int intElements, ImageView imageView, WaimaiOrderOperateLayout operateLayout, ErpRecyclerView recyclerView, TextView titleText, TextView subtitleText) {
        super(component, root, intElements);
        if (PatchProxy.isSupport(new Object[]{component, root, new Integer(intElements), imageView, operateLayout, recyclerView, titleText, subtitleText}, this, patchRedirect, false, "e0157763e39673d3129d0baa36b1a854", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, WaimaiOrderOperateLayout.class, ErpRecyclerView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, root, new Integer(intElements), imageView, operateLayout, recyclerView, titleText, subtitleText}, this, patchRedirect, false, "e0157763e39673d3129d0baa36b1a854", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, WaimaiOrderOperateLayout.class, ErpRecyclerView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Assigned after super and after the patch check, so these fields are filled only on the
        // unpatched path.
        this.imageView = imageView;
        this.operateLayout = operateLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
    /**
     * Declared abstract; the subclass decides how a new view model reaches the views.
     */
    public abstract void setViewModel(OrderOperateViewModel viewModel);

}
