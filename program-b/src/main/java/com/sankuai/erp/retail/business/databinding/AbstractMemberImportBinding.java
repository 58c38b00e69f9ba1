/*
 * Declares the binding base for a member-import layout: it holds public references to the layout's
 * views and two bindable variables, a title string and a PayItemViewModel. It leaves the setters
 * for those variables to a concrete subclass. Construction first hands the data-binding component,
 * root view and observed-field count to ViewDataBinding. Then, unless PatchProxy takes over the
 * call, it copies each passed view into its field.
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

public abstract class AbstractMemberImportBinding extends ViewDataBinding {
    /**
     * Static hook passed to the PatchProxy check in the constructor; a subclass that declares a
     * field of the same name hides this one in its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Bindable
    protected String title;
    public LinearLayout container;
    public ImageView iconLeft;
    public ImageView iconRight;
    @Bindable
    protected PayItemViewModel viewModel;
    public LinearLayout titleLayout;
    public LinearLayout tipsLayout;
    public LinearLayout emailLayout;
    public View divider;
    public LinearLayout mailLayout;
    public TextView titleText;
    public TextView tipsText;
    public TextView emailHint;
    public TextView emailText;
    public TextView mailHint;
    public TextView submitText;
    public TextView cancelText;

    /**
     * The arguments after bindingCount are the views found in the inflated layout; each is stored
     * unchanged, so a null argument leaves its field null.
     */
    public AbstractMemberImportBinding(DataBindingComponent component, View view, int bindingCount, LinearLayout container, ImageView iconLeft, ImageView iconRight, LinearLayout titleLayout, LinearLayout tipsLayout, LinearLayout emailLayout, View divider, LinearLayout mailLayout, TextView titleText, TextView tipsText, TextView emailHint, TextView emailText, TextView mailHint, TextView submitText, TextView cancelText) {
        // Java requires the ViewDataBinding setup to run before anything else here; bindingCount
        // tells it how many observable fields the subclass registers.
        super(component, view, bindingCount);
        // When PatchProxy reports a replacement, the same arguments, with bindingCount boxed, go
        // to it, and the early return skips every assignment below, so all view fields stay null
        // unless the replacement sets them.
        if (PatchProxy.isSupport(new Object[]{component, view, new Integer(bindingCount), container, iconLeft, iconRight, titleLayout, tipsLayout, emailLayout, divider, mailLayout, titleText, tipsText, emailHint, emailText, mailHint, submitText, cancelText}, this, changeQuickRedirect, false, "c05987db84d41a56e29b009ba6a6f10f", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, ImageView.class, ImageView.class, LinearLayout.class, LinearLayout.class, LinearLayout.class, View.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{component, view, new Integer(bindingCount), container, iconLeft, iconRight, titleLayout, tipsLayout, emailLayout, divider, mailLayout, titleText, tipsText, emailHint, emailText, mailHint, submitText, cancelText}, this, changeQuickRedirect, false, "c05987db84d41a56e29b009ba6a6f10f", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, LinearLayout.class, ImageView.class, ImageView.class, LinearLayout.class, LinearLayout.class, LinearLayout.class, View.class, LinearLayout.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.container = container;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.titleLayout = titleLayout;
        this.tipsLayout = tipsLayout;
        this.emailLayout = emailLayout;
        this.divider = divider;
        this.mailLayout = mailLayout;
        this.titleText = titleText;
        this.tipsText = tipsText;
        this.emailHint = emailHint;
        this.emailText = emailText;
        this.mailHint = mailHint;
        this.submitText = submitText;
        this.cancelText = cancelText;
    }

    /**
     * Only declared here; the concrete binding supplies storage of the model and the rebind it
     * triggers.
     */
    public abstract void setViewModel(PayItemViewModel viewModel);

    /**
     * Takes a plain String; the parameter shares its name with the titleText view field, but
     * nothing in this class links the two.
     */
    public abstract void setTitleText(String titleText);
}
