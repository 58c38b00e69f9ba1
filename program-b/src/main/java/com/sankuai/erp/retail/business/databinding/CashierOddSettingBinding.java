/*
 * Holds typed references to seventeen views of one layout (two ImageViews, four ConstraintLayouts,
 * two LinearLayouts, seven TextViews and two plain Views) plus the CashierOddSettingViewModel
 * bound to them, so callers reach each view through a public field instead of looking it up. The
 * constructor first hands the binding component, root and local field count to ViewDataBinding,
 * then may pass the whole call to PatchProxy, and otherwise stores each view in its field. The
 * class is abstract: a concrete subclass must implement setViewModel.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.cashier.viewmodel.CashierOddSettingViewModel;

public abstract class CashierOddSettingBinding extends ViewDataBinding {
    /**
     * Static, so one redirect serves every instance; PatchProxy.isSupport consults it to decide
     * whether the constructor body runs here or is handed to PatchProxy.accessDispatch.
     */
    public static ChangeQuickRedirect patchRedirect;
    
    public ImageView mIconPrimary;

    public ImageView mIconSecondary;

    public ConstraintLayout mLayoutFirst;

    public ConstraintLayout mLayoutSecond;

    public ConstraintLayout mLayoutThird;

    public ConstraintLayout mLayoutFourth;

    public LinearLayout mContainerFirst;

    public LinearLayout mContainerSecond;

    public TextView mLabelFirst;

    public TextView mLabelSecond;

    public TextView mLabelThird;

    public TextView mLabelFourth;

    public TextView mLabelFifth;

    public TextView mLabelSixth;

    public TextView mLabelSeventh;

    public View mDividerFirst;

    public View mDividerSecond;

    @Bindable
    protected CashierOddSettingViewModel viewModel;

    public CashierOddSettingBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ImageView mIconPrimary
            , ImageView mIconSecondary
            , ConstraintLayout mLayoutFirst
            , ConstraintLayout mLayoutSecond
            , ConstraintLayout mLayoutThird
            , ConstraintLayout mLayoutFourth
            , LinearLayout mContainerFirst
            , LinearLayout mContainerSecond
            , TextView mLabelFirst
            , TextView mLabelSecond
            , TextView mLabelThird
            , TextView mLabelFourth
            , TextView mLabelFifth
            , TextView mLabelSixth
            , TextView mLabelSeventh
            , View mDividerFirst
            , View mDividerSecond
            ) {
        // Java requires super to run first, so the base ViewDataBinding is set up with root and
        // localFieldCount even when the redirect then takes over the rest of the body.
        super(bindingComponent, root, localFieldCount);
        // The arguments are boxed into an Object array, with localFieldCount wrapped as an
        // Integer, and paired with a Class array in the same order so the dispatcher can match the
        // signature; when isSupport returns true the return below skips every assignment, and the
        // view fields stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), mIconPrimary, mIconSecondary, mLayoutFirst, mLayoutSecond, mLayoutThird, mLayoutFourth, mContainerFirst, mContainerSecond, mLabelFirst, mLabelSecond, mLabelThird, mLabelFourth, mLabelFifth, mLabelSixth, mLabelSeventh, mDividerFirst, mDividerSecond}, this, patchRedirect, false, "d57bd9699ab8c94db0ce8d8482a4f88e", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, ConstraintLayout.class, ConstraintLayout.class, LinearLayout.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), mIconPrimary, mIconSecondary, mLayoutFirst, mLayoutSecond, mLayoutThird, mLayoutFourth, mContainerFirst, mContainerSecond, mLabelFirst, mLabelSecond, mLabelThird, mLabelFourth, mLabelFifth, mLabelSixth, mLabelSeventh, mDividerFirst, mDividerSecond}, this, patchRedirect, false, "d57bd9699ab8c94db0ce8d8482a4f88e", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, ConstraintLayout.class, ConstraintLayout.class, LinearLayout.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, View.class, View.class}, Void.TYPE);
            return;
        }
        
        // Each view goes into the field of the same name in parameter order, so adding a view
        // means adding a field, a parameter, an assignment here and matching entries in both
        // PatchProxy arrays above.
        this.mIconPrimary = mIconPrimary;
        this.mIconSecondary = mIconSecondary;
        this.mLayoutFirst = mLayoutFirst;
        this.mLayoutSecond = mLayoutSecond;
        this.mLayoutThird = mLayoutThird;
        this.mLayoutFourth = mLayoutFourth;
        this.mContainerFirst = mContainerFirst;
        this.mContainerSecond = mContainerSecond;
        this.mLabelFirst = mLabelFirst;
        this.mLabelSecond = mLabelSecond;
        this.mLabelThird = mLabelThird;
        this.mLabelFourth = mLabelFourth;
        this.mLabelFifth = mLabelFifth;
        this.mLabelSixth = mLabelSixth;
        this.mLabelSeventh = mLabelSeventh;
        this.mDividerFirst = mDividerFirst;
        this.mDividerSecond = mDividerSecond;
    }

    /**
     * Calls made through this abstract type reach the concrete binding, which decides how the new
     * view model is applied to the views.
     */
    public abstract void setViewModel(CashierOddSettingViewModel viewModel);

}
