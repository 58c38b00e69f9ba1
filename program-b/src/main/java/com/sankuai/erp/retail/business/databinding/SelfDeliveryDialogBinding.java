/*
 * Declares the abstract data binding for a self-delivery dialog: twelve public view references
 * plus two bindable variables, a SelfDeliveryDialog named dialog and a DualTextViewModel named
 * viewModel. Subclasses implement setDialog and setViewModel and map those objects onto these
 * views.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.SelfDeliveryDialog;
import com.sankuai.erp.retail.business.viewmodel.DualTextViewModel;

public abstract class SelfDeliveryDialogBinding extends ViewDataBinding {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Fields are declared in a different order from the constructor parameters, so the assignments
     * in the constructor, not the field order, decide which view ends up in which field.
     */
    public TextView cancelView;
    public TextView confirmView;
    public LinearLayout formLayout;
    public ImageView iconView;
    @Bindable
    protected SelfDeliveryDialog dialog;
    public TextView errorView;
    public EditText nameInput;
    public EditText phoneInput;
    public View separator;
    public TextView subtitleView;
    public View topBar;
    public TextView titleView;
    @Bindable
    protected DualTextViewModel viewModel;
    public View bottomBar;

    /**
     * Views must be passed in this order: top bar, bottom bar, title, subtitle, form, name input,
     * phone input, icon, separator, confirm, cancel, error. Several share the View or TextView
     * type, so a swapped argument still compiles.
     */
    public SelfDeliveryDialogBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, View topBar2, View bottomBar2, TextView titleText, TextView subtitleText, LinearLayout formLayout2, EditText nameEdit, EditText phoneEdit, ImageView iconImage, View separatorLine, TextView confirmButton, TextView cancelButton, TextView errorText) {
        super(bindingComponent, root, localFieldCount);
        // When PatchProxy takes over, the constructor returns before any assignment, leaving all
        // twelve view fields null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, Integer.valueOf(localFieldCount), topBar2, bottomBar2, titleText, subtitleText, formLayout2, nameEdit, phoneEdit, iconImage, separatorLine, confirmButton, cancelButton, errorText}, this, patchRedirect, false, "a80f4d6df990047f84afb6916c3f67c1", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, View.class, TextView.class, TextView.class, LinearLayout.class, EditText.class, EditText.class, ImageView.class, View.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, Integer.valueOf(localFieldCount), topBar2, bottomBar2, titleText, subtitleText, formLayout2, nameEdit, phoneEdit, iconImage, separatorLine, confirmButton, cancelButton, errorText}, this, patchRedirect, false, "a80f4d6df990047f84afb6916c3f67c1", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, View.class, View.class, TextView.class, TextView.class, LinearLayout.class, EditText.class, EditText.class, ImageView.class, View.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.topBar = topBar2;
        this.bottomBar = bottomBar2;
        this.titleView = titleText;
        this.subtitleView = subtitleText;
        this.formLayout = formLayout2;
        this.nameInput = nameEdit;
        this.phoneInput = phoneEdit;
        this.iconView = iconImage;
        this.separator = separatorLine;
        this.confirmView = confirmButton;
        this.cancelView = cancelButton;
        this.errorView = errorText;
    }

    public abstract void setDialog(SelfDeliveryDialog selfDeliveryDialog);

    /**
     * A second abstract setter, so subclasses hold and bind the DualTextViewModel separately from
     * the dialog.
     */
    public abstract void setViewModel(DualTextViewModel dualTextViewModel);
}
