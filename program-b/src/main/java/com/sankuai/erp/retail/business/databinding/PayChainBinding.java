/*
 * Declares the typed view handles and two bindable view models for a pay screen layout. A concrete
 * subclass passes each located view into the constructor, which stores them in public fields so
 * callers can reach views without looking them up. The view model setters are abstract, so
 * assigning either model and refreshing the views is left to the subclass. Before doing any of
 * this, the constructor asks PatchProxy whether a patch is registered for it, and if so it
 * dispatches there instead of running its own body.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.widget.PayTypeRecyclerView;

public abstract class PayChainBinding extends ViewDataBinding {
    /**
     * Static hook that PatchProxy consults for this class. Because it is static, one value serves
     * every instance.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * View handles are public and non-final so the binding's owner reads them directly. Each one
     * is assigned only in the constructor below.
     */
    public ImageView previewImage;
    public ImageView closeImage;
    public ConstraintLayout headerLayout;
    public ConstraintLayout bodyLayout;
    public PayTypeRecyclerView payTypeList;
    public LinearLayout footerLayout;
    public ConstraintLayout actionLayout;
    /**
     * Filled from the constructor's membercardSwitch parameter. The field and parameter names
     * differ, so match them by position when changing the argument order.
     */
    public SwitchButton switchButton;
    public NestedScrollView scrollContainer;
    public TextView titleText;
    public TextView subtitleText;
    public TextView amountText;
    public TextView noteText;
    public TextView labelText;
    public TextView valueText;
    public TextView hintText;
    public TextView statusText;
    public TextView detailText;
    public TextView extraText;
    public TextView linkText;
    public LinearLayout tagLayout;
    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;

    @Bindable
    protected com.sankuai.erp.retail.business.pay.PayViewModel payViewModel; // Pay View Model
    @Bindable
    protected com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel payChain;// Pay Chain View Model

    /**
     * The super call must come first, as Java requires. localFieldCount tells ViewDataBinding how
     * many observable fields the subclass will track. The remaining parameters are the located
     * views, copied field by field below.
     */
    public PayChainBinding(DataBindingComponent dataBindingComponent, View view, int localFieldCount,
        ImageView previewImage, ImageView closeImage, ConstraintLayout headerLayout, ConstraintLayout bodyLayout, PayTypeRecyclerView payTypeList, LinearLayout footerLayout,
        ConstraintLayout actionLayout, SwitchButton membercardSwitch, NestedScrollView scrollContainer, TextView titleText, TextView subtitleText, TextView amountText, TextView noteText, TextView labelText, TextView valueText, TextView hintText, TextView statusText, TextView detailText, TextView extraText, TextView linkText, LinearLayout tagLayout, TextView firstText, TextView secondText, TextView thirdText) {
        super(dataBindingComponent, view, localFieldCount);
        // PatchProxy receives the full argument list and the parameter types. When it reports a
        // patch, accessDispatch runs that patch and the early return leaves every view field here
        // unassigned.
        if (PatchProxy.isSupport(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), previewImage, closeImage, headerLayout, bodyLayout, payTypeList, footerLayout, actionLayout, membercardSwitch, scrollContainer, titleText, subtitleText, amountText, noteText, labelText, valueText, hintText, statusText, detailText, extraText, linkText, tagLayout, firstText, secondText, thirdText}, this, patchRedirect, false, "b036867783e2e2d923e9c3b3556acfac", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, PayTypeRecyclerView.class, LinearLayout.class, ConstraintLayout.class, SwitchButton.class, NestedScrollView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dataBindingComponent, view, new Integer(localFieldCount), previewImage, closeImage, headerLayout, bodyLayout, payTypeList, footerLayout, actionLayout, membercardSwitch, scrollContainer, titleText, subtitleText, amountText, noteText, labelText, valueText, hintText, statusText, detailText, extraText, linkText, tagLayout, firstText, secondText, thirdText}, this, patchRedirect, false, "b036867783e2e2d923e9c3b3556acfac", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, ImageView.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, PayTypeRecyclerView.class, LinearLayout.class, ConstraintLayout.class, SwitchButton.class, NestedScrollView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, LinearLayout.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Plain stores with no null checks, so a view missing from the layout shows up as a null
        // field rather than an error at construction.
        this.previewImage = previewImage;
        this.closeImage = closeImage;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.payTypeList = payTypeList;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.switchButton = membercardSwitch;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.noteText = noteText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.detailText = detailText;
        this.extraText = extraText;
        this.linkText = linkText;
        this.tagLayout = tagLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Declared without a body, so what assigning either view model does to the views depends
     * entirely on the concrete binding class that extends this one.
     */
    public abstract void setPayViewModel(com.sankuai.erp.retail.business.pay.PayViewModel payViewModel);

    public abstract void setPayChain(com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel payChain);

}
