/*
 * Declares the abstract binding for a refund pay-item layout: it holds references to fourteen
 * views of that layout and two bindable variables, a title string and a PayItemViewModel. The
 * constructor passes the component, root and local field count up to ViewDataBinding, then copies
 * each view argument into its public field, so callers reach views through fields instead of
 * looking them up. Setting the two variables is left to a concrete subclass through the abstract
 * setters, and that subclass decides how the data reaches these views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.viewmodel.PayItemViewModel;

public abstract class OriginalRefundBaseBinding extends ViewDataBinding {

    /**
     * Patch redirect handed to the PatchProxy check in the constructor; when that check reports
     * support, the patched body runs instead of the code that follows it.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Bindable title text that a subclass stores through setTitle and pushes into the views.
     */
    @Bindable
    protected String title;
    public View action;
    public TextView amountText;
    public LinearLayout footerLayout;
    public TextView discountText;
    public View divider;
    public ImageView leftIcon;
    public TextView pointsText;
    public TextView priceText;
    public TextView remarkText;
    public ImageView rightIcon;
    public LinearLayout topContainer;
    public TextView hintText;
    public TextView titleText;
    public TextView subtitleText;
    /**
     * Bindable pay item model, stored by the subclass through setViewModel.
     */
    @Bindable
    protected PayItemViewModel viewModel;

    public OriginalRefundBaseBinding(final DataBindingComponent bindingComponent, final View root,
                                        final int localFieldCount,
                                        final LinearLayout bottomContainer,
                                        final ImageView leftImage,
                                        final ImageView rightImage,
                                        final View divider,
                                        final View action,
                                        final LinearLayout topContainer,
                                        final TextView discount,
                                        final TextView warn,
                                        final TextView price,
                                        final TextView amount,
                                        final TextView points,
                                        final TextView title,
                                        final TextView remark,
                                        final TextView desc) {
        // The superclass is built first; localFieldCount tells ViewDataBinding how many observable
        // slots the subclass will register.
        super(bindingComponent, root, localFieldCount);
        // If a patch handles this constructor, it runs in place of the body and returns early, so
        // none of the view fields below are assigned.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), bottomContainer, leftImage, rightImage, divider, action, topContainer, discount, warn, price, amount, points, title, remark, desc}, this, patchRedirect, false, "96a4d577048011d5faad13dfdf4ad469", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, ImageView.class, ImageView.class, View.class, View.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), bottomContainer, leftImage, rightImage, divider, action, topContainer, discount, warn, price, amount, points, title, remark, desc}, this, patchRedirect, false, "96a4d577048011d5faad13dfdf4ad469", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, ImageView.class, ImageView.class, View.class, View.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        // Parameter names differ from field names: bottomContainer goes to footerLayout, leftImage
        // and rightImage to leftIcon and rightIcon, warn to hintText and desc to subtitleText, so
        // keep this mapping in step with the argument order a subclass passes.
        this.footerLayout = bottomContainer;
        this.leftIcon = leftImage;
        this.rightIcon = rightImage;
        this.divider = divider;
        this.action = action;
        this.topContainer = topContainer;
        this.discountText = discount;
        this.hintText = warn;
        this.priceText = price;
        this.amountText = amount;
        this.pointsText = points;
        this.titleText = title;
        this.remarkText = remark;
        this.subtitleText = desc;
    }

    /**
     * Left to a concrete subclass, which decides how the model reaches the view fields above.
     */
    public abstract void setViewModel(PayItemViewModel viewModel);

    /**
     * Left to a concrete subclass, which decides where the title text is shown.
     */
    public abstract void setTitle(String title);
}
