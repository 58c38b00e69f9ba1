/*
 * Abstract binding for the stock overview layout that holds nine views as public fields plus a
 * bindable StockOverViewModel. The constructor stores the views once. Supplying the model is left
 * to setStockOverViewModel, which a concrete subclass implements.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.stock.viewmodel.StockOverViewModel;

public abstract class StockOverBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected StockOverViewModel stockOverViewModel;
    public ConstraintLayout contentConstraint;
    public Guideline guideline;
    public LinearLayout linearContainer;
    public RecyclerView recyclerView;
    public ConstraintLayout rootConstraint;
    public TextView subtitleText;
    public TextView summaryText;
    public TextView titleText;
    public TextView valueText;

    /**
     * Views arrive with the root first and are stored exactly as given, with no null checks; a
     * subclass passes views it has already mapped.
     */
    public StockOverBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ConstraintLayout rootConstraint2, Guideline guideline2, ConstraintLayout contentConstraint2, LinearLayout linearContainer2, RecyclerView recyclerView2, TextView titleText2, TextView valueText2, TextView subtitleText2, TextView summaryText2) {
        super(bindingComponent, root, localFieldCount);
        // When a Robust patch handles this constructor, the early return skips every field
        // assignment below, leaving all nine views null unless the patch sets them.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), rootConstraint2, guideline2, contentConstraint2, linearContainer2, recyclerView2, titleText2, valueText2, subtitleText2, summaryText2}, this, changeQuickRedirect, false, "7651edb35c8c480bbb10d5925fbaf9ef", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ConstraintLayout.class, Guideline.class, ConstraintLayout.class, LinearLayout.class, RecyclerView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), rootConstraint2, guideline2, contentConstraint2, linearContainer2, recyclerView2, titleText2, valueText2, subtitleText2, summaryText2}, this, changeQuickRedirect, false, "7651edb35c8c480bbb10d5925fbaf9ef", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ConstraintLayout.class, Guideline.class, ConstraintLayout.class, LinearLayout.class, RecyclerView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.rootConstraint = rootConstraint2;
        this.guideline = guideline2;
        this.contentConstraint = contentConstraint2;
        this.linearContainer = linearContainer2;
        this.recyclerView = recyclerView2;
        this.titleText = titleText2;
        this.valueText = valueText2;
        this.subtitleText = subtitleText2;
        this.summaryText = summaryText2;
    }

    /**
     * There is no body here; the subclass decides how the model is stored and bound.
     */
    public abstract void setStockOverViewModel(StockOverViewModel stockOverViewModel2);
}
