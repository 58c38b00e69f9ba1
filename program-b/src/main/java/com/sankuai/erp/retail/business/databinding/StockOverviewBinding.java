/*
 * Abstract data-binding base for a stock overview layout. It holds public references to a
 * guideline, an image, a linear layout, a recycler view and three text views, plus a bindable
 * StockOverViewModel. The constructor hands the local field count to ViewDataBinding and stores
 * each view it receives. How the view model is set, and what it does to the views, is left to
 * subclasses through setViewModel.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.viewmodel.StockOverViewModel;

public abstract class StockOverviewBinding extends ViewDataBinding {

    /**
     * Redirect consulted by PatchProxy.isSupport in the constructor. When a redirect takes the
     * call, accessDispatch runs instead of the field assignments.
     */
    public static ChangeQuickRedirect patchRedirect;
    public Guideline guideline;
    public ImageView imageView;
    public LinearLayout linearLayout;
    public RecyclerView recyclerView;
    public TextView titleText;
    public TextView subtitleText;
    public TextView footerText;
    @Bindable
    protected StockOverViewModel viewModel;
    public StockOverviewBinding(DataBindingComponent dataBindingComponent, View root, int localFieldCount
            , Guideline guideline
            , ImageView imageView
            , LinearLayout linearLayout
            , RecyclerView recyclerView
            , TextView titleText
            , TextView subtitleText
            , TextView footerText
    ) {
        // super must come first in Java. If the PatchProxy check below takes over, the return
        // skips the view assignments, and the fields keep their default null.
        super(dataBindingComponent, root, localFieldCount);
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), guideline, imageView, linearLayout, recyclerView, titleText, subtitleText, footerText}, this, patchRedirect, false, "eb572dc8df044e6b8a1c41ecf0a1c7c0", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, Guideline.class, ImageView.class, LinearLayout.class, RecyclerView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, root, new Integer(localFieldCount), guideline, imageView, linearLayout, recyclerView, titleText, subtitleText, footerText}, this, patchRedirect, false, "eb572dc8df044e6b8a1c41ecf0a1c7c0", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, Guideline.class, ImageView.class, LinearLayout.class, RecyclerView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.guideline = guideline;
        this.imageView = imageView;
        this.linearLayout = linearLayout;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }

    /**
     * Each concrete subclass decides how the model is stored and how rebinding is triggered.
     */
    public abstract void setViewModel(StockOverViewModel viewModel);

}
