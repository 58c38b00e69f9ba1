/*
 * Holds typed references to the views of a dialog panel: two buttons, a divider, two images, two
 * constraint layouts and four text views. It also declares two bindable variables, a PayViewModel2
 * and a PayResultDialog, whose setters a concrete subclass must supply. The constructor only
 * stores the views it is given, unless PatchProxy takes over the call.
 */
package com.sankuai.erp.retail.business.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.ui.dialog.PayResultDialog;
import com.sankuai.erp.retail.business.viewmodel.PayViewModel2;

public abstract class DialogPanelBinding extends ViewDataBinding {
    /**
     * Looked up only in the constructor. When PatchProxy reports a replacement for it, the
     * replacement runs instead of the field assignments.
     */
    public static ChangeQuickRedirect patchRedirect;

    public Button cancelButton;
    public Button confirmButton;
    public View divider;
    public ImageView closeIcon;
    public ImageView arrowIcon;
    public ConstraintLayout contentLayout;
    public ConstraintLayout footerLayout;
    public TextView titleText;
    public TextView messageText;
    public TextView subtitleText;
    public TextView hintText;
    @Bindable
    protected PayViewModel2 viewModel;
    @Bindable
    protected PayResultDialog dialogHandler;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its table of observed fields
     * by it. The view arguments are stored as given, with no null checks.
     */
    public DialogPanelBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button cancelButton
            , Button confirmButton
            , View divider
            , ImageView closeIcon
            , ImageView arrowIcon
            , ConstraintLayout contentLayout
            , ConstraintLayout footerLayout
            , TextView titleText
            , TextView messageText
            , TextView subtitleText
            , TextView hintText) {
        super(bindingComponent, root, localFieldCount);
        // This check can only follow super, because Java requires the super call first. If a
        // replacement is dispatched, the method returns before any assignment, so all eleven view
        // fields stay null.
        if (PatchProxy.isSupport(new Object[]{bindingComponent, root, new Integer(localFieldCount), cancelButton, confirmButton, divider, closeIcon, arrowIcon, contentLayout, footerLayout, titleText, messageText, subtitleText, hintText}, this, patchRedirect, false, "76b850ca196bc8282a0b02d243721d60", 6917529027641081856L, new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, Button.class, Button.class, View.class, ImageView.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bindingComponent, root, new Integer(localFieldCount), cancelButton, confirmButton, divider, closeIcon, arrowIcon, contentLayout, footerLayout, titleText, messageText, subtitleText, hintText}, this, patchRedirect, false, "76b850ca196bc8282a0b02d243721d60", new Class[]{DataBindingComponent.class, View.class, Integer.TYPE, Button.class, Button.class, View.class, ImageView.class, ImageView.class, ConstraintLayout.class, ConstraintLayout.class, TextView.class, TextView.class, TextView.class, TextView.class}, Void.TYPE);
            return;
        }
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.divider = divider;
        this.closeIcon = closeIcon;
        this.arrowIcon = arrowIcon;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
    }

    /**
     * Both setters are abstract, so any concrete binding must implement them; this class never
     * writes viewModel or dialogHandler itself.
     */
    public abstract void setViewModel(PayViewModel2 viewModel);

    public abstract void setDialogHandler(PayResultDialog dialogHandler);

}
